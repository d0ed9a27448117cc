/*
 * Switches the payment card used for a subscription by posting the session token and one card
 * reference. requestRaw sets the token on the given Request and posts it. It then checks for a
 * required upgrade and adopts the returned session token; a false status shows a fixed error
 * dialog. The two factories build requests for either a Stripe card or a Realex card.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.cache.StoreManager;

import rx.Single;
import uk.co.hungrrr.edwardsbarinverurie.R;

public class UCUpdateSubscriptionPaymentCard extends UseCase<UCUpdateSubscriptionPaymentCard.Request, Boolean> {
    StoreManager storeCache;

    public UCUpdateSubscriptionPaymentCard(UseCaseDependencies dependencies) {
        super(dependencies, "updateSubscriptionPaymentCard.json");
        AppComponentHolder.getComponent().injectUpdateSubscriptionPaymentCard(this);
    }

    @Override
    public Single<Boolean> requestRaw(final Request request) {
        // The token is written onto the caller's Request before the request is logged and sent.
        request.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(request);

        return api.updateSubscriptionPaymentCard(runtimeUrl(), request)
                .map(response -> {
                    debugResponse(response);

                    // An upgrade requirement returns false before the session token is updated and
                    // without showing the error dialog.
                    if (this.weNeedNewerVersion(response)) {
                        return false;
                    }

                    this.updateSessionToken(response);

                    if (response.result.status) {
                        return true;
                    } else {
                        // The dialog uses fixed string resources only; nothing from the response's
                        // message is shown.
                        contextStack.showDialog(DialogRequest.of(R.string.subscription_payment_card_selection_error_dialog_title, R.string.subscription_payment_card_selection_error_dialog_body));
                        return false;
                    }
                });
    }

    /**
     * Only stripeId is set and realexReference stays null, so the request names a single card
     * provider.
     */
    public static Request createSelectStripeCardRequest(String stripeId) {
        final Request request = new Request();
        request.stripeId = stripeId;
        return request;
    }

    /**
     * The mirror of the Stripe factory: only realexReference is set and stripeId stays null.
     */
    public static Request createSelectRealexCardRequest(String realexReference) {
        final Request request = new Request();
        request.realexReference = realexReference;
        return request;
    }

    public static final class Request {
        public String sessionToken;

        public String stripeId;
        public String realexReference;
    }

    public static final class Result extends BaseResult {
    }

    public static final class Response extends BaseResponse {
        public Result result;
    }
}
