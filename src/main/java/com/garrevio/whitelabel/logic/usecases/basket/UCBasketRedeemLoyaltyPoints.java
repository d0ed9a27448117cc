/*
 * Asks the server to apply a number of loyalty points to the basket. The Integer input becomes the
 * request's points value alongside the session token. The result is true only on server success,
 * when the shared Basket is replaced. Any failure, whatever its message, shows the generic
 * unknown-error dialog and returns false. A version mismatch returns false without a dialog.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket.Basket;

import rx.Single;
import uk.co.hungrrr.edwardsbarinverurie.R;

public final class UCBasketRedeemLoyaltyPoints extends UseCase<Integer,Boolean> {

    public static final class Request {
        public String sessionToken;
        public int loyaltyPoints;
    }

    Basket basket;

    public UCBasketRedeemLoyaltyPoints(UseCaseDependencies dependencies) {
        super(dependencies, "redeemLoyaltyPoints.json");
        AppComponentHolder.getComponent().injectBasketRedeemLoyaltyPoints(this);
    }

    @Override
    public Single<Boolean> requestRaw(Integer data) {
        final Request requestData = new Request();
        // The Integer is unboxed here, so a null input throws before any request is built.
        requestData.loyaltyPoints = data;
        requestData.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(requestData);

        return api.basketRedeemLoyaltyPoints(runtimeUrl(), requestData).map(response -> {
            debugResponse(response);

            if (weNeedNewerVersion(response)) {
                return false;
            }

            // The token is refreshed before the status check, so failures still store the server's
            // new token.
            this.updateSessionToken(response);

            if (response.result.status) {
                basket.update(response.result.basket);
                return true;
            }
            else {
                // Unlike the quantity use cases, every failure, whatever its message, gets the
                // same generic dialog.
                contextStack.showDialog(DialogRequest.ofResources(R.string.error_unknown, R.string.error_unknown_body));
            }

            return false;
        });
    }
}
