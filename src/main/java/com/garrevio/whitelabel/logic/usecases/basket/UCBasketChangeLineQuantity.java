/*
 * Changes the quantity of an existing basket line, identified by its line id. Unlike the
 * item-based use case, the caller's Request object is sent as the body itself. Only the session
 * token is written into it first, so the caller's object is modified. The result is true only when
 * the server reports success and the shared Basket has been updated. INSUFFICIENT_STOCK also shows
 * a stock dialog.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.SessionTokenStore;
import com.garrevio.whitelabel.models.basket.Basket;

import rx.Single;
import uk.co.hungrrr.edwardsbarinverurie.R;

public final class UCBasketChangeLineQuantity extends UseCase<UCBasketChangeLineQuantity.Request,Boolean> {

    /**
     * Serves as both the caller's input and the JSON body. orderChannel always holds "android",
     * and sessionToken is overwritten by requestRaw.
     */
    public static final class Request {
        public String sessionToken;
        public int basketLineId;
        public int quantityChange;
        String orderChannel = "android";
    }

    Basket basket;
    SessionTokenStore session;

    public UCBasketChangeLineQuantity(UseCaseDependencies dependencies) {
        super(dependencies, "changeBasketLineQuantity.json");
        AppComponentHolder.getComponent().injectBasketChangeLineQuantity(this);
    }

    @Override
    public Single<Boolean> requestRaw(Request data) {
        // Replaces any token the caller put in the request. It uses the injected SessionTokenStore
        // rather than the lazy session from the base class.
        data.sessionToken = session.getSessionToken();

        debugRequest(data);

        return api.basketChangeLineQuantity(runtimeUrl(), data).map(response -> {
            debugResponse(response);

            if (weNeedNewerVersion(response)) {
                return false;
            }

            // The token is updated before the status check, so it is refreshed on failures too,
            // but not on a version mismatch.
            this.updateSessionToken(response);

            if (response.result.status) {
                basket.update(response.result.basket);
                return true;
            }
            else {
                // A null or other message returns false without a dialog.
                if ("INSUFFICIENT_STOCK".equals(response.result.message)) {
                    contextStack.showDialog(DialogRequest.ofResources(R.string.basket_dialog_insufficient_stock_title, R.string.basket_dialog_insufficient_stock_body));
                }
            }

            return false;
        });
    }
}
