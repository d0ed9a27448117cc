/*
 * Fetches the current session's basket from the server and copies it into the shared Basket. The
 * result is true only when the server reports success. A version mismatch or failure returns false
 * and leaves the local basket unchanged, with no dialog shown.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket.Basket;

import rx.Single;

public final class UCBasketGet extends UseCase<Void,Boolean> {

    public static final class Request {
        public String sessionToken;
    }

    Basket basket;

    public UCBasketGet(UseCaseDependencies dependencies) {
        super(dependencies, "getBasket.json");
        AppComponentHolder.getComponent().injectBasketGet(this);
    }

    @Override
    public Single<Boolean> requestRaw(Void data) {
        final Request requestData = new Request();
        requestData.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(requestData);

        return api.basketGet(runtimeUrl(), requestData).map(response -> {
            debugResponse(response);

            if (weNeedNewerVersion(response)) {
                return false;
            }

            // The token is refreshed before the status check, so a failed fetch still keeps any
            // new token.
            this.updateSessionToken(response);

            if (response.result.status) {
                basket.update(response.result.basket);
                return true;
            }

            return false;
        });
    }
}
