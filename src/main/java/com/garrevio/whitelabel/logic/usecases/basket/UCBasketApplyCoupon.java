/*
 * Applies a coupon code to the server-side basket and emits whether it was accepted. requestRaw
 * sends the code with the device identifier, the current session token and the member's
 * previous-order flag. On success the shared Basket is updated from the returned basket and true
 * is emitted. On failure the server's message code is mapped to a localised title and body, shown
 * as a dialog through contextStack when a mapping exists, and false is emitted. The fields are
 * filled by injection in the constructor, and requestRaw depends on them.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.SessionTokenStore;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.PriceFormatter;

import rx.Single;
import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * The input is the coupon code the user typed, and the output is true only when the server
 * accepted it.
 */
public final class UCBasketApplyCoupon extends UseCase<String, Boolean> {
    /**
     * Package-private so the injector in this package can assign them directly.
     */
    SessionTokenStore session;
    Basket basket;
    WhitelabelApp app;
    StoreManager storeCache;
    BusinessSettings businessProfile;
    MemberSession userDetailsCache;
    /**
     * Message codes the server returns in result.message; each one is matched exactly,
     * case-sensitively, in the switch below.
     */
    private static final String REFER_FRIEND_CODE = "REFER_FRIEND_CODE";
    private static final String ALREADY_USED_FOR_THIS_DEVICE = "ALREADY_USED_FOR_THIS_DEVICE";
    private static final String NO_ITEM_CORRESPONDENCE = "NO_ITEM_CORRESPONDENCE";
    private static final String CODE_EXPIRED = "CODE_EXPIRED";
    private static final String MIN_SPEND_NOT_MET = "MIN_SPEND_NOT_MET";
    private static final String NO_REDEMPTIONS_LEFT = "NO_REDEMPTIONS_LEFT";
    private static final String CODE_NOT_RECOGNISED = "CODE_NOT_RECOGNISED";
    private static final String FOR_COLLECTION_ONLY = "FOR_COLLECTION_ONLY";
    private static final String INVALID_TIME = "INVALID_TIME";
    private static final String INVALID_DAY = "INVALID_DAY";
    private static final String INVALID_ZONE = "INVALID_ZONE";
    private static final String NOT_NEW_CUSTOMER = "NOT_NEW_CUSTOMER";
    private static final String NOT_SELECTED_STORE_COMPATIBLE = "NOT_SELECTED_STORE_COMPATIBLE";
    private static final String NO_PRODUCTS_MATCHED = "NO_PRODUCTS_MATCHED";
    private static final String USED_ON_DEVICE_WITH_THIS_COUPON =
            "USED_ON_DEVICE_WITH_THIS_COUPON";

    public UCBasketApplyCoupon(UseCaseDependencies dependencies) {
        super(dependencies, "applyCoupon.json");
        // Injection must finish here, because requestRaw reads session, userDetailsCache, basket,
        // app and businessProfile.
        AppComponentHolder.getComponent().injectBasketApplyCoupon(this);
    }

    @Override
    public Single<Boolean> requestRaw(final String inputCouponCode) {
        Request request = new Request();
        request.couponCode = inputCouponCode;
        request.deviceIdentifier = constants.deviceIdentifier;
        request.sessionToken = session.getSessionToken();
        request.orderPlacedPreviously = userDetailsCache.isPreviouslyOrdered();

        debugRequest(request);

        return api.basketApplyCoupon(runtimeUrl(), request).map(response -> {
            debugResponse(response);

            // An outdated app version yields false with no dialog and no token update.
            if (weNeedNewerVersion(response)) return false;

            // The token is refreshed before the status check, so both accepted and rejected
            // coupons store the server's latest token.
            updateSessionToken(response);

            if (response.result.status) {
                // The accepted coupon is reflected in the shared basket model, not only in the
                // returned boolean.
                basket.update(response.result.basket);
                return true;
            }

            String title = null;
            String body = null;

            String error = response.result.message;
            // A null or empty message skips the switch, so the user sees no dialog even though
            // false is still emitted.
            if (error != null && error.length() > 0) {
                // A code not listed here leaves title null, so unknown codes also end silently
                // with false.
                switch (error) {
                    case ALREADY_USED_FOR_THIS_DEVICE:
                        title = app.getString(R.string.basket_coupon_already_used_title);
                        body = app.getString(R.string.basket_coupon_already_used_body);
                        break;
                    case NO_ITEM_CORRESPONDENCE:
                        title = app.getString(R.string.basket_coupon_no_item_correspondence_title);
                        body = app.getString(R.string.basket_coupon_no_item_correspondence_body);
                        break;
                    case CODE_EXPIRED:
                        title = app.getString(R.string.basket_coupon_code_expired_title);
                        body = app.getString(R.string.basket_coupon_code_expired_body);
                        break;
                    case MIN_SPEND_NOT_MET:
                        title = app.getString(R.string.basket_coupon_min_spend_not_met_title);
                        // Only this case reads result.coupon, so it relies on the server sending
                        // the coupon object with min_spend alongside this code. The formatted
                        // price is inserted into the body text.
                        String cost = PriceFormatter.format(response.result.coupon.min_spend);
                        body = app.getString(R.string.basket_coupon_min_spend_not_met_body, cost);
                        break;
                    case NO_REDEMPTIONS_LEFT:
                        title = app.getString(R.string.basket_coupon_no_redemptions_left_title);
                        body = app.getString(R.string.basket_coupon_no_redemptions_left_body);
                        break;
                    case CODE_NOT_RECOGNISED:
                        title = app.getString(R.string.basket_coupon_code_not_recognised_title);
                        body = app.getString(R.string.basket_coupon_code_not_recognised_body);
                        break;
                    case FOR_COLLECTION_ONLY:
                        title = app.getString(R.string.basket_coupon_for_collection_only_title);
                        body = app.getString(R.string.basket_coupon_for_collection_only_body);
                        break;
                    case INVALID_DAY:
                        title = app.getString(R.string.basket_coupon_invalid_day_title);
                        body = app.getString(R.string.basket_coupon_invalid_day_body);
                        break;
                    case INVALID_TIME:
                        title = app.getString(R.string.basket_coupon_invalid_time_title);
                        body = app.getString(R.string.basket_coupon_invalid_time_body);
                        break;
                    case INVALID_ZONE:
                        title = app.getString(R.string.basket_coupon_invalid_zone_title);
                        body = app.getString(R.string.basket_coupon_invalid_zone_body);
                        break;
                    case NOT_NEW_CUSTOMER:
                        title = app.getString(R.string.basket_coupon_not_new_customer_title);
                        body = app.getString(R.string.basket_coupon_not_new_customer_body);
                        break;
                    case NOT_SELECTED_STORE_COMPATIBLE:
                        title =
                                app.getString(
                                        R.string.basket_coupon_not_compatible_with_selected_store_title);

                        // The body is filled with the business type string that businessProfile
                        // resolves for the argument false.
                        body =
                                app.getString(
                                        R.string.basket_coupon_not_compatible_with_selected_store_body,
                                        app.getString(businessProfile.getBusinessTypeResource(false)));
                        break;
                    // Deliberately shares the strings of NO_ITEM_CORRESPONDENCE, so both codes
                    // look the same to the user.
                    case NO_PRODUCTS_MATCHED:
                        title = app.getString(R.string.basket_coupon_no_item_correspondence_title);
                        body = app.getString(R.string.basket_coupon_no_item_correspondence_body);
                        break;
                    case USED_ON_DEVICE_WITH_THIS_COUPON:
                        title = app.getString(R.string.basket_coupon_code_used_on_device_title);
                        body = app.getString(R.string.basket_coupon_code_used_on_device_body);
                        break;
                    case REFER_FRIEND_CODE:
                        title = app.getString(R.string.basket_coupon_refer_friend_error_title);
                        // The body names the business's loyalty points, taken from
                        // businessProfile.loyaltyPointsName.
                        body =
                                app.getString(
                                        R.string.basket_coupon_refer_friend_error_body,
                                        businessProfile.loyaltyPointsName);
                        break;
                }
            }

            // The body is shown with the title, and every case that sets a title also sets a body.
            if (title != null) {
                contextStack.show(DialogRequest.of(title, body));
            }
            return false;
        });
    }

    /**
     * Holds only the minimum spend needed to word the MIN_SPEND_NOT_MET message.
     */
    static final class JFailedCoupon {
        double min_spend;
    }

    public static final class Result extends BaseResult {
        public JBasket basket;
        JFailedCoupon coupon;
    }

    public static final class Request {
        /**
         * Fixed channel value sent with every request; it is not set anywhere in requestRaw.
         */
        String orderChannel = "android";
        public String sessionToken;
        String couponCode;
        String deviceIdentifier;
        /**
         * Copied from userDetailsCache.isPreviouslyOrdered() on each request.
         */
        public boolean orderPlacedPreviously;
    }

    public static final class Response extends BaseResponse {
        public Result result;
    }
}
