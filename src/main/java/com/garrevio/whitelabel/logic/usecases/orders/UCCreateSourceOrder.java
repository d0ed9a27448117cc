/*
 * Places an order for the selected store, then updates local order, basket, member and delivery
 * tracking state from the reply. requestRaw fails at once when no store is selected. Otherwise it
 * completes the caller's Request with session, device, register and channel values, marks the
 * basket as not loaded and sends the request. A successful reply with a business order id logs the
 * purchase, records points, may replace a subscription basket and sets up driver tracking. A
 * failed reply refreshes the basket, shows a dialog chosen from the reply and clears the pending
 * order state.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;
import com.garrevio.whitelabel.logic.usecases.square.UCGetSquareCards;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.models.PaymentSurcharge;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import javax.inject.Inject;

import rx.Single;
import uk.co.hungrrr.edwardsbarinverurie.R;

public final class UCCreateSourceOrder extends UseCase<UCCreateSourceOrder.Request, UCCreateSourceOrder.Response> {

    /**
     * Compared with the reply message on failure to pick the printer fault dialog instead of the
     * generic one.
     */
    public static final String POS_PRINTER_FAULT = "POS_PRINTER_FAULT";
    public static final String MESSAGE_ORDER_GENERATED = "Order generated";

    public static final String DIGITAL_WALLET_GOOGLE_PAY = "google_pay";

    public static final class Request {
        public String sessionToken;
        public int storeId;
        public String orderTime;
        public String orderDate;
        public String orderMessage;
        /**
         * These are sent as integers under snake case keys, while most neighbouring fields keep
         * their Java names.
         */
        @SerializedName("is_table_order_to_room") public int isTableOrderToRoom;
        @SerializedName("is_table_order_to_customplace") public int isTableOrderToCustomPlace;
        public String selectedCustomPlaceName;
        public String selectedTable;
        public String selectedCustomplaceSub;
        public String selectedRoomName;
        public int selectedCustomPlaceTypeId;
        /**
         * The Java name differs from its JSON key, selectedCustomPlaceTypeName.
         */
        @SerializedName("selectedCustomPlaceTypeName") public String selectedCustomPlaceTypeNameSingular;
        public String jsonDescription;
        public String paymentGateway;
        public String registerId;
        public Boolean asap;
        public String source;
        public String stripeReturnURL;
        public String deviceIdentifier;
        public Boolean substitutionsAllowed;
        public boolean client3DSecure2Enabled;
        public boolean orderCompleteCheck;
        public String orderChannel;
        public String digitalWallet;

        public boolean returnSources;
    }

    public static final class Result extends BaseResult {
        public int orderId;
        /**
         * May be null; requestRaw treats a status-true reply with a null value as having no
         * business order, and records orderId as anchorId instead.
         */
        public Integer businessOrderId;

        public JBasket basket;

        public int pointsEarned;

        public boolean store_time_slot_full;

        public UCGetRealexCards.JRealexCard[] realexCards;

        public UCGetStripeCustomer.JStripePaymentMethod[] stripePaymentMethods;
        public UCGetStripeCustomer.Result stripeCustomer;

        public UCGetSquareCards.JSquareCard[] squareCards;
    }

    public static final class Response extends BaseResponse {
        public Result result;
    }

    @Inject
    WhitelabelApp app;

    @Inject
    Basket basket;

    @Inject
    PastOrdersSubject ordersCache;

    @Inject
    StoreManager storeCache;

    @Inject
    MemberSession userDetailsCache;

    @Inject
    BusinessSettings businessProfile;

    @Inject
    DriverLocationTracker deliveryLocationCache;

    @Inject
    Analytics analytics;

    public UCCreateSourceOrder(UseCaseDependencies dependencies) {
        super(dependencies, "createSourceOrder.json");
        AppComponentHolder.getComponent().injectCreateSourceOrder(this);
    }

    @Override
    public Single<Response> requestRaw(Request request) {

        // The store check comes before any write, so a missing store returns an error Single
        // without touching the request, the basket or the caches.
        Store store = storeCache.getSelectedStore();
        if (store != null) {
            request.storeId = store.storeId;
        } else {
            return Single.error(new NullPointerException("no store selected"));
        }

        request.sessionToken = sessionLazy.get().getSessionToken();
        request.deviceIdentifier = constants.deviceIdentifier;
        request.registerId = userDetailsCache.getSelectedPostcode();

        // These values overwrite anything the caller set. paymentGateway and selectedTable stay as
        // the caller gave them and are read later when the reply is handled.
        request.orderChannel = "android";
        request.orderCompleteCheck = true;

        // Cleared before the call; this method sets it back to true only in the branch that has a
        // business order id.
        basket.loaded = false;

        debugRequest(request);
        return api.createSourceOrder(runtimeUrl(), request)
                .map(response -> {
                    debugResponse(response);
                    // A too-old app version maps to null, which skips the session token update and
                    // every state change below.
                    if (weNeedNewerVersion(response)) return null;
                    updateSessionToken(response);

                    if (response.result.status) {
                        // The surcharge for the chosen gateway is kept on ordersCache so it can be
                        // read back for the analytics cost a few lines down.
                        ordersCache.filter = basket.getPaymentGatewaySurcharge(request.paymentGateway);
                        // countHint changes only for a positive order id; an id of zero or below
                        // leaves the previous value in place.
                        if (response.result.orderId > 0) {
                            ordersCache.countHint = response.result.orderId;
                        }

                        if (response.result.businessOrderId != null) {
                            // Only a real business order marks the customer as having ordered before.
                            userDetailsCache.setPreviouslyOrdered(true);

                            PaymentSurcharge surcharge = ordersCache.filter;
                            // The purchase is logged with the surcharge cost, or with 0 when
                            // filter is null.
                            analytics.logPurchase(response.result.businessOrderId,
                                    basket,
                                    storeCache.getSelectedStore(),
                                    surcharge != null ? surcharge.cost : 0);

                            ordersCache.select(response.result.pointsEarned);

                            // Subscription orders come back with a fresh basket.
                            if (response.result.basket != null &&
                                    businessProfile.orderTimeModel == OrderTimeModel.SUBSCRIPTION) {
                                // Only subscription businesses whose reply carries a basket take
                                // this path; the basket is cleared first and then filled from the
                                // reply.
                                basket.clear(false);
                                basket.update(response.result.basket);
                            }

                            // reset runs before the two setters so it cannot undo the pending
                            // order id and phone they store.
                            deliveryLocationCache.reset();
                            deliveryLocationCache.setPendingOrderId(response.result.businessOrderId);
                            deliveryLocationCache.setPendingPhone(store.contactPhoneNumber);

                            basket.loaded = true; // Reset above.
                        } else {
                            ordersCache.anchorId = response.result.orderId;
                        }
                        // Returning here keeps filter, anchorId and the tracker values just set;
                        // the tail of the lambda is reached only when status is false.
                        return response;
                    } else {
                        // A failed reply may carry a basket, which is applied to the local basket
                        // before any dialog is shown.
                        if (response.result.basket != null)
                            basket.update(response.result.basket);

                        // The time slot dialog does not depend on the message check below, so one
                        // reply can show both dialogs.
                        if (response.result.store_time_slot_full) {
                            contextStack.showDialog(DialogRequest.ofResources(R.string.select_time_fragment_time_slot_no_longer_available_dialog_title, R.string.select_time_fragment_time_slot_no_longer_available_dialog_content));
                        }

                        String responseMessage = response.result.message;

                        if (POS_PRINTER_FAULT.equals(responseMessage)) {
                            String title = app.getString(R.string.pos_printer_error_title);
                            String businessTypePlural = app.getString(businessProfile.getBusinessTypeResource(false));
                            // Recover with phone number (if we have one) or default message.
                            String contactPhoneNumber = store.contactPhoneNumber;
                            String content;
                            // Table orders get the table text whatever the phone is; otherwise the
                            // phone text needs a non-empty number. For example, with no table and
                            // a null phone, pos_printer_error_no_phone_body is chosen.
                            if (request.selectedTable != null) {
                                content = app.getString(R.string.pos_printer_error_table_body, businessTypePlural);
                            } else if (contactPhoneNumber != null && !contactPhoneNumber.isEmpty()) {
                                content = app.getString(R.string.pos_printer_error_body, businessTypePlural, contactPhoneNumber);
                            } else {
                                content = app.getString(R.string.pos_printer_error_no_phone_body, businessTypePlural);
                            }
                            contextStack.showDialog(DialogRequest.of(title, content));
                        } else if (responseMessage != null && !responseMessage.isEmpty() && !response.result.status) {
                            String title = app.getString(R.string.pos_printer_error_title);
                            String content = app.getString(R.string.store_not_able_to_accept_orders_atm);

                            contextStack.showDialog(DialogRequest.of(title, content));
                        }
                    }

                    // Clear the pending order state after a failed order.
                    ordersCache.filter = null;
                    ordersCache.anchorId = null;
                    deliveryLocationCache.reset();
                    // The failed response is still emitted as a value, not as an error, so
                    // subscribers must check result.status themselves.
                    return response;
                });
    }
}
