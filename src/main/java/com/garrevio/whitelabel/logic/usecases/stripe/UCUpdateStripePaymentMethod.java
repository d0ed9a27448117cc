/*
 * Adds, replaces or detaches a saved Stripe payment method for a store through one backend call.
 * The three factories differ only in which identifiers they set: add sets paymentMethodIdentifier,
 * delete sets detachPaymentMethodIdentifier, and update sets both. requestRaw adds the session
 * token and sends the request; an outdated-version reply maps to null, and any other reply
 * refreshes the token and is returned unchanged. getErrorMessage turns a Stripe error code into a
 * sentence that can be shown to the user.
 */
package com.garrevio.whitelabel.logic.usecases.stripe;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.payment.PaymentMethodSubject;

import javax.inject.Inject;

import rx.Single;

public class UCUpdateStripePaymentMethod extends UseCase<UCUpdateStripePaymentMethod.Request, UCUpdateStripePaymentMethod.Response>
{
    public UCUpdateStripePaymentMethod(UseCaseDependencies dependencies)
    {
        super(dependencies, "updateStripePaymentMethod.json");
        AppComponentHolder.getComponent().injectUpdateStripePaymentMethod(this);
    }

    @Inject
    StoreManager storeCache;

    @Inject
    PaymentMethodSubject paymentsMethodsCache;

    @Override
    public Single<Response> requestRaw(Request parameters)
    {
        parameters.sessionToken = sessionLazy.get().getSessionToken();
        debugRequest(parameters);

        return api.updateStripePaymentMethod(runtimeUrl(), parameters)
                .map((Response response) -> {

                    debugResponse(response);

                    // Null goes to subscribers instead of an error, so callers must check for it
                    // before reading result.
                    if (weNeedNewerVersion(response)) return null;
                    updateSessionToken(response);

                    // result.status is not checked here; callers decide what a false status means.
                    return response;
                });
    }

    public static Request createAddCardRequest(int storeId, String paymentMethodIdentifier)
    {
        Request request = new Request();
        request.storeId = storeId;
        request.paymentMethodIdentifier = paymentMethodIdentifier;

        return request;
    }

    /**
     * Sets both identifiers in one request, so a single call carries the new method and the one to
     * detach.
     */
    public static Request createUpdateCardRequest(int storeId, String paymentMethodIdentifier, String detachPaymentMethodIdentifier)
    {
        Request request = new Request();
        request.storeId = storeId;
        request.paymentMethodIdentifier = paymentMethodIdentifier;
        request.detachPaymentMethodIdentifier = detachPaymentMethodIdentifier;

        return request;
    }

    /**
     * paymentMethodIdentifier stays null, so only the method to detach is sent.
     */
    public static Request createDeleteCardRequest(int storeId, String detachPaymentMethodIdentifier)
    {
        Request request = new Request();
        request.storeId = storeId;
        request.detachPaymentMethodIdentifier = detachPaymentMethodIdentifier;

        return request;
    }

    /**
     * Codes are matched exactly and case-sensitively. For example, "invalid_expiry_year" gives
     * "The expiry date is invalid.", while an unlisted code such as "expired_card" falls to
     * default and gets the same generic text as null.
     */
    public static String getErrorMessage(String code)
    {
        // Needed because a switch on a null String throws a NullPointerException.
        if (code == null) return "An issue was detected whilst trying to associate your card details.";

        switch (code)
        {
            case "incorrect_number":
            case "invalid_number":
                return "The card number is invalid.";

            case "invalid_expiry_month":
            case "invalid_expiry_year":
                return "The expiry date is invalid.";

            case "invalid_cvc":
                return "The security code is invalid.";

            case "incorrect_zip":
                return "The billing address is not compatible with this card. Please review address.";

            case "card_declined":
                return "The card was declined.";

            default:
                return "An issue was detected whilst trying to associate your card details.";
        }
    }

    public final static class Request
    {
        public String sessionToken; // " : "string",
        public int storeId; // " : "integer",
        public String paymentMethodIdentifier;
        public String detachPaymentMethodIdentifier;
    }

    public final static class Response extends BaseResponse
    {
        public Result result;
    }

    public final static class Result extends BaseResult
    {

    }
}
