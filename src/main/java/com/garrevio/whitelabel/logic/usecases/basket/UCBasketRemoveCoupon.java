/*
 * Removes the coupon from the current session's basket. The Integer input is never read; the body
 * carries only the session token. On server success, the shared Basket is replaced and the result
 * is true. On any failure, the generic unknown-error dialog is shown and the result is false. A
 * version mismatch returns false silently.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket.Basket;

import rx.Single;
import uk.co.hungrrr.edwardsbarinverurie.R;

public final class UCBasketRemoveCoupon extends UseCase<Integer,Boolean> {

    public static final class Request {
        public String sessionToken;
    }

    Basket basket;

    public UCBasketRemoveCoupon(UseCaseDependencies dependencies) {
        super(dependencies, "removeCoupon.json");
        AppComponentHolder.getComponent().injectBasketRemoveCoupon(this);
    }

    @Override
    public Single<Boolean> requestRaw(Integer data) {
        final Request requestData = new Request();
        // The data parameter is not used, so any value, null included, produces the same request.
        requestData.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(requestData);

        return api.basketRemoveCoupon(runtimeUrl(), requestData).map(response -> {
            debugResponse(response);

            if (weNeedNewerVersion(response)) {
                return false;
            }

            // The token is updated before the status branch, so both outcomes refresh it.
            this.updateSessionToken(response);

            if (response.result.status) {
                basket.update(response.result.basket);
                return true;
            }
            else {
                contextStack.showDialog(DialogRequest.ofResources(R.string.error_unknown, R.string.error_unknown_body));
            }

            return false;
        });
    }
}
