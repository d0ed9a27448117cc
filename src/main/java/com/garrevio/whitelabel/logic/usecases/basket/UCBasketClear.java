/*
 * Clears the server basket for the current session. Both input and output are Void, and the mapped
 * result is null on every path, including a version mismatch. Callers can therefore tell only
 * completion from an error, not whether the server accepted the clear. The local Basket is
 * replaced whenever the response carries a basket.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket.Basket;

import rx.Single;

public final class UCBasketClear extends UseCase<Void,Void> {

    public static final class Request {
        public String sessionToken;
    }

    Basket basket;

    public UCBasketClear(UseCaseDependencies dependencies) {
        super(dependencies, "clearBasket.json");
        AppComponentHolder.getComponent().injectBasketClear(this);
    }

    @Override
    public Single<Void> requestRaw(Void data) {
        final Request requestData = new Request();
        requestData.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(requestData);

        // The status flag is never read, so success and failure take the same path.
        return api.basketClear(runtimeUrl(), requestData).map(response -> {
            debugResponse(response);

            if (weNeedNewerVersion(response)) {
                return null;
            }

            this.updateSessionToken(response);

            // If the response has no basket, the local Basket keeps its previous contents.
            if (response.result.basket != null) {
                basket.update(response.result.basket);
            }

            return null;
        });
    }
}
