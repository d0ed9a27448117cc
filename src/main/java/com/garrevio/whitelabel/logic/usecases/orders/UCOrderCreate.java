/*
 * Places an order for the current session and folds the server's answer back into shared app
 * state, emitting whether the order was accepted. requestRaw copies the caller's Request, the
 * session token, the device identifier and the member's selected postcode into an ApiRequest and
 * posts it. The mapping step then does one of three things: it records the outcome on the injected
 * PastOrdersSubject and MemberSession, it shows a printer-fault dialog, or it replaces the
 * injected Basket with the server's copy.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.PaymentMethod2;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import rx.Single;
import uk.co.hungrrr.edwardsbarinverurie.R;

public final class UCOrderCreate extends UseCase<UCOrderCreate.Request, Boolean> {


    MemberSession userDetailsCache;

    PastOrdersSubject ordersCache;

    Basket basket;

    StoreManager storeCache;

    public UCOrderCreate(UseCaseDependencies dependencies) {
        super(dependencies, "createOrder.json");
        // Injection runs inside the constructor, so userDetailsCache, ordersCache and basket are
        // already set before requestRaw can read them.
        AppComponentHolder.getComponent().injectOrderCreate(this);
    }

    @Override
    public Single<Boolean> requestRaw(Request request) {

        ApiRequest apiRequest = new ApiRequest();
        apiRequest.storeId = 0;
        apiRequest.sessionToken = sessionLazy.get().getSessionToken();
        apiRequest.deviceIdentifier = constants.deviceIdentifier;
        apiRequest.registerId = userDetailsCache.getSelectedPostcode();

        apiRequest.orderMessage = request.orderMessage;
        apiRequest.orderTime = request.orderTime;
        apiRequest.orderDate = request.orderDate;
        // paymentGateway must be non-null, because its apiValue is read here without a check and
        // is used again for the surcharge lookup on success.
        apiRequest.paymentGateway = request.paymentGateway.apiValue;

        // substitutionsAllowed stays null unless substitutions are allowed, so false is never sent
        // as a value.
        if (request.allowSubstitutions) {
            apiRequest.substitutionsAllowed = true;
        }

        debugRequest(apiRequest);
        return api.orderCreate(runtimeUrl(), apiRequest).map(response -> {
            debugResponse(response);

            // Returns false before updateSessionToken runs, so a version mismatch leaves the
            // stored token unchanged.
            if (weNeedNewerVersion(response)) return false;
            updateSessionToken(response);

            // Only a failed status that comes with a basket goes to the else branch, which
            // replaces the local basket and emits false; every other combination is handled here.
            if (response.result.status || response.result.basket == null) {
                if (response.result.status) {
                    this.ordersCache.filter = basket.getPaymentGatewaySurcharge(apiRequest.paymentGateway);
                    // With a businessOrderId, the member is flagged as having ordered and the
                    // earned points are selected. Without one, orderId goes into both anchorId and
                    // countHint, so an orderId of 42 sets both to 42.
                    if (response.result.businessOrderId != null) {
                        this.userDetailsCache.setPreviouslyOrdered(true);
                        this.ordersCache.select(response.result.pointsEarned);
                    } else {
                        this.ordersCache.anchorId = response.result.orderId;
                        this.ordersCache.countHint = response.result.orderId;
                    }

                    //printer error
                } else if ("POS_PRINTER_FAULT".equals(response.result.message)) {
                    this.contextStack.push(DialogRequest.ofResources(R.string.pos_printer_error_title, R.string.pos_printer_error_body));
                    // Both failure paths clear filter and anchorId; only the message check decides
                    // whether a dialog is pushed first.
                    this.ordersCache.filter = null;
                    this.ordersCache.anchorId = null;

                } else {
                    this.ordersCache.filter = null;
                    this.ordersCache.anchorId = null;
                }
            } else {
                this.basket.update(response.result.basket);
                return false;
            }
            // Reached only when status is true or no basket came back, so this emits true on
            // success and false for the printer fault and other failures.
            return response.result.status;
        });
    }

    public static final class ApiRequest {
        public String orderChannel = "android";
        String sessionToken;
        String deviceIdentifier;
        int storeId;
        String registerId;
        Boolean substitutionsAllowed;
        String orderMessage;
        String orderTime;
        String orderDate;
        String paymentGateway;
    }

    public static final class Request {
        public String orderMessage;
        public String orderTime;
        public String orderDate;
        public PaymentMethod2 paymentGateway;
        public boolean allowSubstitutions;
    }

    public static final class Response extends BaseResponse {
        public Result result;

        public static final class Result extends BaseResult {
            public int orderId;
            /**
             * Boxed so that an absent id stays null; requestRaw picks its success path by checking
             * for null.
             */
            public Integer businessOrderId;
            public int pointsEarned;
            public JBasket basket;
        }
    }
}
