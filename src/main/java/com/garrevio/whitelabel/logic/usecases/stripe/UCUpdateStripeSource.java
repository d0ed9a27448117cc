/*
 * Adds, replaces or detaches a saved Stripe card source for a store through one backend call. The
 * three factories differ only in which identifiers they set: add sets sourceIdentifier, delete
 * sets detachSourceIdentifier, and update sets both. requestRaw adds the session token and sends
 * the request; an outdated-version reply maps to null, and any other reply refreshes the token and
 * is returned whole so that result.error stays readable. getErrorMessage maps Stripe error codes
 * to messages for the user.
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

public class UCUpdateStripeSource extends UseCase<UCUpdateStripeSource.Request, UCUpdateStripeSource.Response>
{
    public UCUpdateStripeSource(UseCaseDependencies dependencies)
    {
        super(dependencies, "updateStripeSource.json");
        AppComponentHolder.getComponent().injectUpdateStripeSource(this);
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

        return api.updateStripeSource(runtimeUrl(), parameters)
                .map((Response response) -> {

                    debugResponse(response);

                    // Subscribers get null here instead of an error, so they must check for it
                    // before reading result.error.
                    if (weNeedNewerVersion(response)) return null;
                    updateSessionToken(response);

                    // Returned regardless of result.status; callers inspect the status and error
                    // themselves.
                    return response;
                });
    }

    public static Request createAddCardRequest(int storeId, String sourceIdentifier)
    {
        Request request = new Request();
        request.storeId = storeId;
        request.sourceIdentifier = sourceIdentifier;

        return request;
    }

    public static Request createUpdateCardRequest(int storeId, String sourceIdentifier, String detachSourceIdentifier)
    {
        Request request = new Request();
        request.storeId = storeId;
        request.sourceIdentifier = sourceIdentifier;
        request.detachSourceIdentifier = detachSourceIdentifier;

        return request;
    }

    /**
     * sourceIdentifier stays null, so only the source to detach is sent.
     */
    public static Request createDeleteCardRequest(int storeId, String detachSourceIdentifier)
    {
        Request request = new Request();
        request.storeId = storeId;
        request.detachSourceIdentifier = detachSourceIdentifier;

        return request;
    }

    /**
     * Same mapping as UCUpdateStripePaymentMethod.getErrorMessage, but kept as a separate copy, so
     * a change to one does not reach the other. Matching is exact: "card_declined" gives "The card
     * was declined.", and anything unlisted gives the generic message.
     */
    public static String getErrorMessage(String code)
    {
        // Guards the switch, which would throw a NullPointerException on a null String.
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
        public String sourceIdentifier;
        public String detachSourceIdentifier;
    }

    public final static class Response extends BaseResponse
    {
        public Result result;
    }

    public final static class Result extends BaseResult
    {
        /**
         * Its code field is a String and can be passed straight to getErrorMessage, which also
         * handles null.
         */
        public Error error;
    }

    /**
     * Inside UCUpdateStripeSource, an unqualified Error refers to this class rather than
     * java.lang.Error.
     */
    public static final class Error
    {
        public String code;
        public String type;
    }
}
