/*
 * Verifies payment for an order that has already been created, applies the result to shared app
 * state and emits the full Response, so callers can read fields such as the client secret.
 * requestRaw needs a selected store, fetches a nonce, writes it and the session token onto the
 * caller's Request and posts that Request. A success with a positive businessOrderId updates the
 * member, basket, analytics, orders and driver tracker; a failure shows any server message and
 * resets the tracker.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import rx.Single;
import uk.co.hungrrr.edwardsbarinverurie.R;

public final class UCOrderVerifyPayment extends UseCase<UCOrderVerifyPayment.Request, UCOrderVerifyPayment.Response> {

    WhitelabelApp app;

    PastOrdersSubject ordersCache;

    DriverLocationTracker deliveryLocationCache;

    Basket basket;

    Analytics analytics;

    StoreManager storeCache;

    BusinessSettings businessProfile;

    AppConfig constants;

    MemberSession userDetailsCache;

    public UCOrderVerifyPayment(UseCaseDependencies dependencies) {
        super(dependencies, "verifyPayment.json");
        AppComponentHolder.getComponent().injectOrderVerifyPayment(this);
    }

    @Override
    public Single<Response> requestRaw(Request request) {
        final Store store = this.storeCache.getSelectedStore();
        // Fails the Single immediately when no store is selected; the store captured here later
        // supplies the phone number for the tracker.
        if (store == null)
            return Single.error(new NullPointerException("no store selected"));

        // Changes the caller's Request in place; the nonce is written onto the same object later.
        request.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(request);
        // The verify call is chained on the nonce call, so it is sent only after a nonce arrives,
        // and a nonce error fails the whole Single.
        return api.getNonce(nonceUrl())
                .flatMap(noncetresponse -> {
                    request.nonce = noncetresponse.result.nonce;
                    return api.orderVerifyPayment(runtimeUrl(), request);
                }).map(response -> {
                    debugResponse(response);

                    updateSessionToken(response);
                    if (response.result.status) {
                        // A success with a businessOrderId of 0 or below skips every state update
                        // and only returns the response.
                        if (response.result.businessOrderId > 0) {
                            userDetailsCache.setPreviouslyOrdered(true);
                                // Only under the subscription order-time model is the basket
                                // cleared and refilled from the server's copy, before analytics
                                // reads it.
                                if (response.result.basket != null && businessProfile.orderTimeModel == OrderTimeModel.SUBSCRIPTION) {
                                    basket.clear(false);
                                    basket.update(response.result.basket);
                                }
                            // Reads the selected store again here, while the phone number below
                            // comes from the store captured at the start.
                            analytics.trackOrder(response.result.businessOrderId, basket, storeCache.getSelectedStore(), request.paymentGatewaySurcharge);
                            ordersCache.select(response.result.pointsEarned);
                            // reset runs before the pending id and phone are set, so it clears the
                            // old tracker state without wiping the new values.
                            deliveryLocationCache.reset();
                            deliveryLocationCache.setPendingOrderId(response.result.businessOrderId);
                            deliveryLocationCache.setPendingPhone(store.contactPhoneNumber);
                            ordersCache.anchorId = null;
                        }
                    } else {
                        //handle error
                        String message = response.result.message;
                        // A null or empty message skips the dialog, but the tracker is reset on
                        // every failure.
                        if (message != null && !message.isEmpty()) {
                            contextStack.push(DialogRequest.of(app.getString(R.string.order_verify_payment_error_title), message));
                        }
                        deliveryLocationCache.reset();
                    }

                    return response;
                });
    }

    public static final class Request {
        public int orderId;
        public double paymentGatewaySurcharge;
        public String paymentGatewaySourceRef;
        public String paymentGatewayRef;
        /**
         * sessionToken and nonce are both overwritten by requestRaw, so any values the caller sets
         * are replaced.
         */
        public String sessionToken;
        public String nonce;
        public String stripePaymentIntentId;
        public String CVC;
        public String googlePayToken;
        public Boolean googlePay;
        public String stripeReturnURL;
        public JCardForm form;
        public boolean checkStripeSource;
        public boolean client3DSecure2Enabled;
        public Boolean useStripeSDK;
        public Boolean savePaymentMethod;
    }

    public static final class JCardForm {
        public String cardnumber;
        public String cvc;
        public String expirydate_mm;
        public String expirydate_yy;
    }

    public static final class Response extends BaseResponse {
        public Result result;

        public static final class Result extends BaseResult {
            public int orderId;
            /**
             * A primitive int, so it defaults to 0, which fails the positive check in requestRaw.
             */
            public int businessOrderId;
            public int pointsEarned;
            public boolean card_deleted;
            public JBasket basket;
            public String stripePaymentIntentClientSecret;
        }
    }
}
