/*
 * Asks the backend to create a Stripe setup intent for a store and payment method, and returns the
 * whole Response, whose result holds the intent's client secret and status. createRequest sets
 * only storeId and paymentMethod. requestRaw then adds the session token, the return URL from the
 * injected AppConfig and a fixed usage of "on_session" before sending. A reply that calls for a
 * newer app version maps to null. Any other reply refreshes the session token and is passed on
 * unchanged.
 */
package com.garrevio.whitelabel.logic.usecases.stripe;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.payment.PaymentMethodSubject;

import javax.inject.Inject;

import rx.Single;

public class UCCreateStripeSetupIntent extends UseCase<UCCreateStripeSetupIntent.Request, UCCreateStripeSetupIntent.Response>
{
    public UCCreateStripeSetupIntent(UseCaseDependencies dependencies)
    {
        super(dependencies, "createStripeSetupIntent.json");
        // Must complete before requestRaw is called, because constants is read there and stays
        // null until the component injects it.
        AppComponentHolder.getComponent().injectCreateStripeSetupIntent(this);
    }

    @Inject
    StoreManager storeCache;

    @Inject
    PaymentMethodSubject paymentsMethodsCache;

    @Inject
    AppConfig constants;

    public final static String NEXT_ACTION_REDIRECT_TO_URL = "redirect_to_url";

    @Override
    public Single<Response> requestRaw(Request parameters)
    {
        parameters.sessionToken = sessionLazy.get().getSessionToken();
        // Both values overwrite whatever the caller put in the request, so the return URL always
        // comes from configuration and usage is always "on_session".
        parameters.stripeReturnURL = constants.stripeReturnUrl;
        parameters.usage = "on_session";

        debugRequest(parameters);

        return api.createStripeSetupIntent(runtimeUrl(), parameters)
                .map((Response response) -> {

                    debugResponse(response);
                    // Subscribers receive a null value here rather than an error, so they must
                    // check for it.
                    if (weNeedNewerVersion(response)) return null;

                    updateSessionToken(response);
                    // Passed on even when result.status is false; unlike UCGetStripeCustomer,
                    // callers must inspect the status themselves.
                    return response;
                });
    }

    public static Request createRequest(int storeId, String paymentMethod)
    {
        Request request = new Request();
        request.storeId = storeId;
        request.paymentMethod = paymentMethod;
        return request;
    }

    public final static class Request
    {
        public String sessionToken; // " : "string",
        public int storeId; // " : "integer",
        public String usage;
        public String stripeReturnURL;
        public String paymentMethod;
    }

    public final static class Response extends BaseResponse
    {
        public Result result;
    }

    public final static class Result extends BaseResult
    {
        public JSetupIntent setupIntent;
    }

    /**
     * Only client_secret and status of the setup intent are read into this class; the snake_case
     * names match the JSON keys.
     */
    public final static class JSetupIntent
    {
        public String client_secret;
        public String status;
    }

    public final static class JPaymentMethodOptions
    {

    }

    public final static class JPaymentMethodOptionsCard
    {

    }

    public final static class JMetaData
    {

    }

    public final static class JNextAction
    {

    }

    public final static class JNextActionRedirectToURL
    {

    }
}
