/*
 * Deletes one basket line by its id. The Integer input becomes lineId, and the token comes from
 * the injected SessionTokenStore. The result is true only on server success, when the shared
 * Basket is replaced. Failures and version mismatches return false without any dialog.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.SessionTokenStore;
import com.garrevio.whitelabel.models.basket.Basket;

import rx.Single;

public final class UCBasketRemoveLine extends UseCase<Integer,Boolean> {

    public static final class Request {
        public String sessionToken;
        public int lineId;
    }

    Basket basket;
    SessionTokenStore session;

    public UCBasketRemoveLine(UseCaseDependencies dependencies) {
        super(dependencies, "removeBasketLine.json");
        AppComponentHolder.getComponent().injectBasketRemoveLine(this);
    }

    @Override
    public Single<Boolean> requestRaw(Integer data) {
        final Request requestData = new Request();
        // Auto-unboxing means a null line id throws here, before any request is sent.
        requestData.lineId = data;
        requestData.sessionToken = session.getSessionToken();

        debugRequest(requestData);

        return api.basketRemoveLine(runtimeUrl(), requestData).map(response -> {
            debugResponse(response);

            if (weNeedNewerVersion(response)) {
                return false;
            }

            // The token is refreshed before the status check, so a failed removal still stores the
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
