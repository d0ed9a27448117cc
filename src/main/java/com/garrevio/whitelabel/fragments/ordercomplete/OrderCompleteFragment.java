/*
 * Shows the confirmation screen for an order that has just been placed. It takes the requested
 * time, date, table, room and payment description from fragment arguments, and takes the rest from
 * injected state: the basket, the store and the business settings. onCreate reads the arguments.
 * onViewCreated builds the order summary from the basket and then clears the cart and the basket,
 * so every read of the basket has to come before that reset. The helper setup methods run after
 * the reset and use store data, arguments or other injected objects. onResume subscribes to driver
 * status changes and keeps the driver-location button in step with them.
 */
package com.garrevio.whitelabel.fragments.ordercomplete;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketAdapter;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.basket.DiscountsAdapter;
import com.garrevio.whitelabel.fragments.basket.DriverTipPresenter;
import com.garrevio.whitelabel.fragments.basket.SurchargesAdapter;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryStatus;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.hostcontract.HostController;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.qr.UCGetQrCodeForOrder;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketCoupon;
import com.garrevio.whitelabel.models.basket.DeliveryInfo;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.util.AppStoreHelper;
import com.garrevio.whitelabel.util.CartHelper;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.views.FacebookShareButton;
import com.garrevio.whitelabel.views.SimpleWebViewDialog;
import com.garrevio.whitelabel.views.StyledButton;
import com.garrevio.whitelabel.views.TextViewStyled;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.joda.time.LocalDate;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * View fields are only usable after ButterKnife.bind in onViewCreated, and injected fields only
 * after the inject call in onCreate.
 */
public final class OrderCompleteFragment extends BaseTabFragment {
    /**
     * Joda medium date style in the default locale, shared by every instance, used to turn the raw
     * order date argument into display text.
     */
    private static final org.joda.time.format.DateTimeFormatter dateFormatter = org.joda.time.format.DateTimeFormat.mediumDate();
    @BindView(R.id.tvThanksForOrderHeader) TextView tvThanksForOrderHeader;
    @BindView(R.id.tvThanksForOrderSubheader) TextView tvThanksForOrderSubheader;
    @BindView(R.id.tvOrderSummaryHeader) TextView tvOrderSummaryHeader;
    @BindView(R.id.recyclerViewDiscounts) RecyclerView recyclerViewDiscounts;
    @BindView(R.id.btRateOurApp) StyledButton btRateOurApp;
    @BindView(R.id.llDeliveryCostLayout) View deliveryCostRoot;
    @BindView(R.id.divDeliveryCost) View deliveryCostDivider;
    @BindView(R.id.tvDeliveryMethodName) TextView deliveryMethodName;
    @BindView(R.id.tvDeliveryMethodCost) TextView deliveryMethodCost;
    @BindView(R.id.llCouponLayout) View couponDeductCostRoot;
    @BindView(R.id.divCoupon) View couponDeductCostDivider;
    @BindView(R.id.tvCouponName) TextView couponName;
    @BindView(R.id.tvCouponDeductCost) TextView couponDeductCost;
    @BindView(R.id.tvCost) TextView bottomTotalCostView;
    @BindView(R.id.tvDeliveryMessage) TextViewStyled tvDeliveryMessage;
    @BindView(R.id.tvPleaseDontKillApp) TextView tvPleaseDontKillApp;
    @BindView(R.id.llRequestedTime) View llRequestedTime;
    @BindView(R.id.tvRequestedTime) TextView tvRequestedTime;
    @BindView(R.id.tvRequestedTimeLabel) TextView tvRequestedTimeLabel;
    @BindView(R.id.llRequestedTable) View llRequestedTable;
    @BindView(R.id.tvRequestedTable) TextView tvRequestedTable;
    @BindView(R.id.tvRequestedTableLabel) TextView tvRequestedTableLabel;
    @BindView(R.id.tvPaymentMethodDescription) TextView tvPaymentMethodDescription;
    @BindView(R.id.tvPaymentMethodLabel) TextView tvPaymentMethodLabel;
    @BindView(R.id.llPaymentMethod) View llPaymentMethod;
    @BindView(R.id.llTipJarContainer) LinearLayout llTipJarContainer;
    @BindView(R.id.tvTipJarText) TextViewStyled tvTipJarText;
    @BindView(R.id.btnViewDriverLocation) StyledButton btnViewDriverLocation;
    @BindView(R.id.llQrCodeContainer) LinearLayout llQrCodeContainer;
    @BindView(R.id.ivQrCode) ImageView ivQrCode;
    @BindView(R.id.progressQrCode) ProgressBar progressQrCode;
    @BindView(R.id.llMembersDiscountLayout) View llMembersDiscountLayout;
    @BindView(R.id.divMembersDiscount) View divMembersDiscount;
    @BindView(R.id.tvMembersDiscountName) TextView tvMembersDiscountName;
    @BindView(R.id.tvMembersDiscountCost) TextView tvMembersDiscountCost;
    @BindView(R.id.llReferFriendDiscountLayout) View llReferFriendDiscountLayout;
    @BindView(R.id.divReferFriendDiscount) View divReferFriendDiscount;
    @BindView(R.id.tvReferFriendDiscountName) TextView tvReferFriendDiscountName;
    @BindView(R.id.tvReferFriendDiscountCost) TextView tvReferFriendDiscountCost;
    @BindView(R.id.vgDriverTipPlaceholder) ViewGroup vgDriverTipPlaceholder;
    @BindView(R.id.divDriverTip) View divDriverTip;
    @BindView(R.id.tvLoyaltyDeductionName) TextView tvLoyaltyDeductionName;
    @BindView(R.id.tvLoyaltyDeductionCost) TextView tvLoyaltyDeductionCost;
    @BindView(R.id.divLoyaltyDeduction) View divLoyaltyDeduction;
    @BindView(R.id.llLoyaltyDeduction) View llLoyaltyDeduction;
    @BindView(R.id.tvLoyaltyPointsEarned) TextView tvLoyaltyPointsEarned;
    @BindView(R.id.btnRemoveLoyalty) View btnRemoveLoyalty;
    @BindView(R.id.tvSubscriptionDetails) TextView tvSubscriptionDetails;
    @BindView(R.id.facebookShareButton) FacebookShareButton facebookShareButton;
    @Inject BusinessSettings appConfig;
    @Inject StyleConfig appTheme;
    /**
     * Injected basket whose lines and totals this screen shows and which onViewCreated resets once
     * the summary views are filled.
     */
    @Inject Basket order;
    @Inject PastOrdersSubject loyalty;
    @Inject DriverLocationTracker driverLocationManager;
    @Inject UCMyOrdersGet myOrdersUseCase;
    @Inject UCGetDriverLocationForOrder driverLocationUseCase;
    @Inject UCGetQrCodeForOrder qrCodeUseCase;
    @Inject StoreManager sessionManager;
    @Inject Analytics analytics;
    @Inject HostController preferences;
    @Inject CartHelper cartHelper;
    @Inject Picasso picasso;
    /**
     * Created anew on each onViewCreated because it holds the driver tip placeholder views of the
     * current view hierarchy.
     */
    private DriverTipPresenter driverTipPresenter;

    // Order details when navigating here
    private String orderTime = null;
    /**
     * Holds the already formatted display date, not the raw argument; it stays null when no date
     * argument was given.
     */
    private String orderDate = null;
    private String orderTable = null;
    // Payment method details showing how customer paid for the order
    private String paymentMethodDescription = null;

    /**
     * Builds the arguments for this fragment on top of the base tab arguments. The time is always
     * stored, even when null, while date, table and room are stored only when non-null. Either way
     * onCreate reads them back with a null default.
     */
    public static Bundle createArguments(int tabIndex, String orderTime, String orderDate, String orderTable, String orderRoom) {
        Bundle bundle = createArguments(tabIndex);
        bundle.putString("orderTimePls", orderTime);
        if (orderDate != null)
            bundle.putString("orderDatePls", orderDate);
        if (orderTable != null)
            bundle.putString("orderTablePls", orderTable);
        if (orderRoom != null)
            bundle.putString("orderRoomPls", orderRoom);
        return bundle;
    }

    /**
     * Copies a prebuilt order bundle over the tab arguments, so any key in orderInfoBundle that
     * matches a tab argument key replaces it. The payment description is put last, so it wins over
     * any value of the same key inside orderInfoBundle.
     */
    public static Bundle createArgumentsWithBundle(Bundle orderInfoBundle, int tabIndex, String paymentMethodDescription) {
        Bundle bundle = createArguments(tabIndex);
        bundle.putAll(orderInfoBundle);
        bundle.putString("paymentMethodDescriptionPls", paymentMethodDescription);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before anything touches the @Inject fields, both here and in
        // onViewCreated.
        AppComponentHolder.getComponent().inject(this);

        orderTime = getArguments().getString("orderTimePls", null);
        orderTable = getArguments().getString("orderTablePls", null);
        String orderDateRaw = getArguments().getString("orderDatePls", null);
        if (orderDateRaw != null) {
            // Joda's LocalDate string constructor parses the ISO form, and a malformed value
            // throws from onCreate. The parsed date is stored as medium-style text, not as a date.
            orderDate = dateFormatter.print(new LocalDate(orderDateRaw));
        }
        paymentMethodDescription = getArguments().getString("paymentMethodDescriptionPls", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_complete_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first, because every bound view field is null until this call.
        ButterKnife.bind(this, view);

        // Flag this window as secure so its contents are hidden from screenshots and the app switcher
        try {
            // A NullPointerException here is swallowed so that the rest of the screen still
            // builds.
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (NullPointerException ignored) {
        }

        tvThanksForOrderHeader.setText(R.string.order_complete_thanks_for_order_header);
        tvThanksForOrderSubheader.setText(R.string.order_complete_thanks_for_order_subheader);
        tvOrderSummaryHeader.setText(R.string.order_complete_order_summary);
        btRateOurApp.setText(R.string.order_complete_button_rate_app);
        btnViewDriverLocation.setText(R.string.order_complete_button_view_driver_location);
        btnViewDriverLocation.setOnClickListener(this::onViewDriverLocationClicked);
        tvPleaseDontKillApp.setText(R.string.order_complete_do_not_kill_app);
        tvPaymentMethodLabel.setText(R.string.order_complete_payment_method);
        tvRequestedTimeLabel.setText(R.string.order_complete_requested_time);

        if (appConfig.facebookShareForOrderConfirmation) {
            facebookShareButton.setVisibility(View.VISIBLE);
            facebookShareButton.setActivityBase(getHostActivity());
        }

        // The basket list is filled here from the current basket contents, before the basket is
        // reset later in this method.
        BasketAdapter basketAdapter = setupBasketAdapter(view.findViewById(R.id.recyclerView));
        basketAdapter.enableEditing();
        basketAdapter.setGroupByCategory(false);
        basketAdapter.rebuildItems();
        DiscountsAdapter discountsAdapter = setupDiscountsAdapter(recyclerViewDiscounts);
        discountsAdapter.resetDiscounts();

        SurchargesAdapter surchargesAdapter = setupSurchargesAdapter(view.findViewById(R.id.recyclerViewSurcharges));
        surchargesAdapter.showExtraSurcharge();
        surchargesAdapter.loadDefaultSurcharges();

        // The payment row appears only for a non-empty description. Null and "" both hide it.
        if (paymentMethodDescription != null && !paymentMethodDescription.isEmpty()) {
            llPaymentMethod.setVisibility(View.VISIBLE);
            tvPaymentMethodDescription.setText(getString(R.string.order_complete_google_pay_label, paymentMethodDescription));
        } else {
            llPaymentMethod.setVisibility(View.GONE);
        }

        if (orderTime != null) {
            llRequestedTime.setVisibility(View.VISIBLE);
            // In date-only mode the row shows orderDate alone, even when orderDate is null, and
            // the time is not shown. Otherwise the date comes before the time with a single space,
            // for example "<date> 18:30", or the time alone when no date was passed.
            if (appConfig.showOrderDateOnly) {
                tvRequestedTime.setText(orderDate);
            } else {
                if (orderDate != null) {
                    tvRequestedTime.setText(orderDate + " " + orderTime);
                } else {
                    tvRequestedTime.setText(orderTime);
                }
            }
        } else {
            llRequestedTime.setVisibility(View.GONE);
        }

        // The label is always set: the configured table word is placed inside the requested-table
        // string, whether or not a table row ends up visible.
        tvRequestedTableLabel.setText(getString(R.string.order_complete_requested_table, getString(appConfig.getTableLabelResource(true))));
        // A table number replaces the requested time: the time row is hidden and the table row is
        // shown. setupRoomLabel, which runs later, can overwrite this row again.
        if (orderTable != null) {
            llRequestedTime.setVisibility(View.GONE);
            llRequestedTable.setVisibility(View.VISIBLE);
            tvRequestedTable.setText(orderTable);
        }

        // Members discount is shown only when it is above zero, with the basket's own description
        // if that is non-empty and the default label otherwise.
        if (order.membersDiscount > 0) {
            llMembersDiscountLayout.setVisibility(View.VISIBLE);
            divMembersDiscount.setVisibility(View.VISIBLE);
            tvMembersDiscountCost.setText(getString(R.string.price_discount, PriceFormatter.format(order.membersDiscount)));
            String membersDiscountDescription = getString(R.string.members_discount_default_label);
            if (order.membersDiscountDescription != null && !order.membersDiscountDescription.isEmpty()) {
                membersDiscountDescription = order.membersDiscountDescription;
            }
            tvMembersDiscountName.setText(membersDiscountDescription);
        } else {
            llMembersDiscountLayout.setVisibility(View.GONE);
            divMembersDiscount.setVisibility(View.GONE);
        }

        // Delivery charge
        DeliveryInfo deliveryInfo = order.delivery;
        // The delivery row is made visible only for delivery orders with a positive charge. There
        // is no else branch, so in every other case the row keeps whatever visibility the layout
        // gives it.
        if (deliveryInfo.deliveryCost > 0 && deliveryInfo.isForDelivery) {
            deliveryCostRoot.setVisibility(View.VISIBLE);
            deliveryCostDivider.setVisibility(View.VISIBLE);
            deliveryMethodName.setText(deliveryInfo.deliveryCost > 0 ? "Delivery" : "Free Delivery");
            deliveryMethodCost.setText(PriceFormatter.format(deliveryInfo.deliveryCost));
        }

        // Applies only to non-delivery orders while the host reports busy. The flag is cleared at
        // once, so the warning text appears on this pass and no later pass shows it for the same
        // busy state.
        if (!deliveryInfo.isForDelivery && preferences.isBusy()) {
            preferences.setBusy(false);
            tvPleaseDontKillApp.setVisibility(View.VISIBLE);
        } else {
            tvPleaseDontKillApp.setVisibility(View.GONE);
        }

        // The discounts list is visible only when the basket holds at least one discount. A null
        // array and an empty array both hide it.
        if (order.discounts != null && order.discounts.length > 0) {
            recyclerViewDiscounts.setVisibility(View.VISIBLE);
            discountsAdapter.resetDiscounts();
        } else {
            recyclerViewDiscounts.setVisibility(View.GONE);
        }

        // Driver tips
        final Store store = sessionManager.getSelectedStore();
        // Tips are offered only when a store is selected and that store has driver tips enabled. A
        // missing store counts as disabled.
        final boolean driverTipsEnabledForStore = store != null && store.isDriverTipsEnabled();
        driverTipPresenter = new DriverTipPresenter(getContext(), vgDriverTipPlaceholder, divDriverTip, false, false);
        driverTipPresenter.render(driverTipsEnabledForStore, order.delivery.isForDelivery, deliveryInfo.driverTip);

        // Coupon deduction:
        BasketCoupon coupon = order.getCoupon();
        // The coupon row is made visible only when a coupon exists, with its deduction prefixed by
        // "-". There is no else, so without a coupon the layout default stands.
        if (coupon != null) {
            couponDeductCostRoot.setVisibility(View.VISIBLE);
            couponDeductCostDivider.setVisibility(View.VISIBLE);
            couponName.setText(coupon.name);
            couponDeductCost.setText("-" + PriceFormatter.format(coupon.deductCost));
        }

        // An extra cost of zero is used when loyalty.filter is null.
        double totalSurcharges = loyalty.filter != null ? loyalty.filter.cost : 0;

        // Total shown = basket total + that extra cost. For example, 12.50 + 1.00 is formatted as
        // 13.50 by PriceFormatter.
        bottomTotalCostView.setText(PriceFormatter.format(order.getTotalCost() + totalSurcharges));

        // Loyalty deduction:
        if (order.loyaltyPoints != null && order.loyaltyPoints.loyaltyPoints > 0) {
            llLoyaltyDeduction.setVisibility(View.VISIBLE);
            divLoyaltyDeduction.setVisibility(View.VISIBLE);
            // The remove button is always hidden on this screen, so the deduction is shown
            // read-only.
            btnRemoveLoyalty.setVisibility(View.GONE);
            // Produces the configured points name with the points in brackets, for example "Stars
            // (40)" for name Stars and 40 points.
            tvLoyaltyDeductionName.setText(String.format("%s (%s)", appConfig.loyaltyPointsName, order.loyaltyPoints.loyaltyPoints));
            tvLoyaltyDeductionCost.setText("- " + PriceFormatter.format(order.loyaltyPoints.deductCost));
        } else {
            llLoyaltyDeduction.setVisibility(View.GONE);
            divLoyaltyDeduction.setVisibility(View.GONE);
        }

        // The count comes from loyalty.getSelectedIndex(). Only positive values show the "<name>
        // earned: <n>" line; otherwise the view keeps its layout visibility.
        int loyaltyPointsEarned = loyalty.getSelectedIndex();
        if (loyaltyPointsEarned > 0 ){
            String earnedPointstext = appConfig.loyaltyPointsName + " earned: " + loyaltyPointsEarned;
            tvLoyaltyPointsEarned.setText(earnedPointstext);
            tvLoyaltyPointsEarned.setVisibility(View.VISIBLE);
        }

        // Refer-a-friend discount
        if (order.loyaltyPoints != null && order.loyaltyPoints.deductCost > 0 && order.loyaltyPoints.referRewardAccumulated > 0) {
            llReferFriendDiscountLayout.setVisibility(View.VISIBLE);
            divReferFriendDiscount.setVisibility(View.VISIBLE);

            // Name fallback: the basket's loyalty name first, then the configured points name,
            // then the generic string resource.
            String referFriendDiscountName = order.loyaltyPoints.loyaltyPointsName != null ? order.loyaltyPoints.loyaltyPointsName
                    : appConfig.loyaltyPointsName != null ? appConfig.loyaltyPointsName
                    : getString(R.string.loyalty_generic_name);

            tvReferFriendDiscountName.setText(referFriendDiscountName);
            tvReferFriendDiscountCost.setText("- " + PriceFormatter.format(order.loyaltyPoints.deductCost));
        } else {
            llReferFriendDiscountLayout.setVisibility(View.GONE);
            divReferFriendDiscount.setVisibility(View.GONE);
        }

        // Everything above that reads the basket must run before these two resets. Moving summary
        // code below them would show the emptied basket.
        cartHelper.reset();
        // Reset the basket
        order.reset();

        setTabTitle(getTabIndex(), getString(R.string.order_complete_toolbar_title));

        // Scrolls the root back to the top, so the thanks header is visible first.
        view.scrollTo(0, 0);

        // The tip jar, subscription and room helpers run after the header texts and the table row
        // are set, so they can override them.
        updateDeliveryMessage();
        setupTipJar();
        setupSubscriptionMessage();

        analytics.trackScreen("Order Complete");

        setupRoomLabel();

        setupQrCode();
    }

    /**
     * Button handler that starts driver location tracking for the current order.
     */
    private void onViewDriverLocationClicked(View ignored) {
        requestDriverLocation();
    }

    /**
     * The QR block is shown only when QR codes are enabled in config and loyalty.countHint is
     * non-null. While loading, the tinted spinner is visible and the image is INVISIBLE, so it
     * still keeps its layout space.
     */
    private void setupQrCode() {
        if (appConfig.qrCodeEnabled && loyalty.countHint != null) {
            int qrIndicatorColour = appTheme.colorBaseLighter.getColor();
            progressQrCode.getIndeterminateDrawable().setColorFilter(qrIndicatorColour, PorterDuff.Mode.SRC_IN);
            progressQrCode.setVisibility(View.VISIBLE);
            ivQrCode.setVisibility(View.INVISIBLE);
            llQrCodeContainer.setVisibility(View.VISIBLE);
            // The fetched URL goes to loadQrCode, and noOp fills the third callback slot so that
            // path does nothing.
            qrCodeUseCase.requestAsync(loyalty.countHint).subscribe(this::loadQrCode, false, OrderCompleteFragment::noOp);
        } else {
            llQrCodeContainer.setVisibility(View.GONE);
            progressQrCode.setVisibility(View.GONE);
            ivQrCode.setVisibility(View.GONE);
        }
    }

    /**
     * Empty callback passed to the QR request.
     */
    private static void noOp() {
    }

    /**
     * Loads the fetched QR image URL with Picasso and makes the image clickable so the same URL
     * opens in a dialog.
     */
    private void loadQrCode(String url) {
        ivQrCode.setVisibility(View.VISIBLE);
        final Callback callback = new Callback() {
            @Override
            public void onSuccess() {
                // On success the spinner goes away and the image fades in. Alpha runs from 0 to 1
                // over 1800 ms with an accelerating curve, so most of the change happens near the
                // end.
                progressQrCode.setVisibility(View.GONE);
                ivQrCode.setVisibility(View.VISIBLE);
                // Fade the QR code in once it has loaded
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                valueAnimator.setInterpolator(new androidx.interpolator.view.animation.FastOutLinearInInterpolator());
                valueAnimator.addUpdateListener((ValueAnimator animation) -> this.updateAlpha(animation));
                valueAnimator.setDuration(1800);
                valueAnimator.start();
            }

            // Copies each animated float frame into the image's alpha.
            private void updateAlpha(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                ivQrCode.setAlpha(value);
            }

            // Load errors are ignored, so the spinner stays visible.
            @Override
            public void onError() {
            }
        };
        picasso.load(url).into(ivQrCode, callback);
        // The click listener captures the URL, so tapping opens the same QR URL that was loaded.
        ivQrCode.setOnClickListener((View view) -> this.onQrCodeClicked(url, view));
    }

    /**
     * Opens the QR URL in a web view dialog titled "QR". The completion callback is set after show
     * and closes the dialog.
     */
    private void onQrCodeClicked(String qrCodeUrl, View ignored) {
        SimpleWebViewDialog simpleWebViewDialog = SimpleWebViewDialog.newInstance(qrCodeUrl, "QR");
        simpleWebViewDialog.show(getChildFragmentManager(), "simpleStorePicker");
        simpleWebViewDialog.setOnCompleteCallback(simpleWebViewDialog::closeDialog);

    }

    /**
     * A room argument hides the time row and shows the table row. In a room order the label
     * becomes the room word plus ": " and the value is the room id. Otherwise the charge-to-room
     * string combines orderTable, which may be null, with the room id.
     */
    private void setupRoomLabel() {
        String roomId = getArguments().getString("orderRoomPls");
        if (roomId != null) {
            llRequestedTime.setVisibility(View.GONE);
            llRequestedTable.setVisibility(View.VISIBLE);
            if (sessionManager.isRoomOrder()) {
                tvRequestedTableLabel.setText(getString(R.string.room_cap) + ": ");
                tvRequestedTable.setText(roomId);
            } else {
                tvRequestedTable.setText(getString(R.string.order_complete_charge_room, orderTable, roomId));
            }
        }
    }

    /**
     * When businessId equals 267, the header and subheader are replaced with fixed subscription
     * texts and tvSubscriptionDetails keeps its layout visibility. For any other business the
     * details view is hidden.
     */
    private void setupSubscriptionMessage() {
        if (appConfig.businessId == 267) {
            tvThanksForOrderHeader.setText("Subscription Order Complete");
            tvThanksForOrderSubheader.setText("Thanks for choosing to order with us.");
        } else {
            tvSubscriptionDetails.setVisibility(View.GONE);
        }
    }

    /**
     * The tip jar shows only for a selected store with a non-empty tip jar URL. Without a
     * configured name, the display name is the store name plus ".TipJar.".
     */
    private void setupTipJar() {
        Store store = sessionManager.getSelectedStore();
        if (store != null && store.tipJarUrl != null && !store.tipJarUrl.isEmpty()) {
            String tipJarStoreName;

            if (store.tipJarStoreName == null) {
                tipJarStoreName = store.name + ".TipJar.";
            } else {
                tipJarStoreName = store.tipJarStoreName;
            }

            // A custom message is joined directly to the name with no separator, and the default
            // sentence ends with a space before the name.
            String textToSpan = (store.tipJarMessage == null) ? "If you'd like to say thank you to our amazing team visit: " + tipJarStoreName : store.tipJarMessage + tipJarStoreName;

            // Bold the tip jar name at the end of the message
            int spanStart = textToSpan.length() - tipJarStoreName.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(textToSpan);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), spanStart, textToSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTipJarText.setText(ssb);
            llTipJarContainer.setVisibility(View.VISIBLE);
            llTipJarContainer.setOnClickListener(v -> openTipJar(store, v));
        } else {
            llTipJarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the store's tip jar URL to whatever activity handles ACTION_VIEW for it.
     */
    private void openTipJar(Store store, View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(store.tipJarUrl)));
    }

    /**
     * The store's delivery message shows only when a store is selected, its message is non-empty
     * and the basket's delivery info says it is for delivery.
     */
    private void updateDeliveryMessage() {
        Store store = sessionManager.getSelectedStore();
        if (store != null && store.deliveryMessage != null && !store.deliveryMessage.isEmpty() && order.delivery.isForDelivery) {
            tvDeliveryMessage.setText(store.deliveryMessage);
            tvDeliveryMessage.setVisibility(View.VISIBLE);
        } else {
            tvDeliveryMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status subscription goes into the base class's subscriptions collection. The Action1
        // cast picks the subscribe overload that takes a single-argument callback.
        subscriptions.add(driverLocationManager.observeStatus()
                .subscribe((rx.functions.Action1<Integer>) this::onDriverStateChanged));
        // Refreshes right away, so the button matches the tracker's current state without waiting
        // for a status emission.
        updateDriverLocationButton();
    }

    /**
     * Only a status value of 0 refreshes the button. Every other value is ignored.
     */
    private void onDriverStateChanged(Integer status) {
        if (status.equals(0)) {
            updateDriverLocationButton();
        }
    }

    private void updateDriverLocationButton() {
        DeliveryStatus status = driverLocationManager.getDriverStatus();
        // The button is visible only while the tracker reports EN_ROUTE and is gone in every other
        // state.
        btnViewDriverLocation.setVisibility(status == DeliveryStatus.EN_ROUTE ? View.VISIBLE : View.GONE);
    }

    public void requestDriverLocation() {
        driverLocationManager.startDelivery(driverLocationUseCase);
    }

    /**
     * All three list setups follow the same pattern: nested scrolling is disabled on Lollipop and
     * newer, then a vertical linear layout and a new adapter are attached. This one builds the
     * basket adapter from the injected basket, with null as its third argument.
     */
    private BasketAdapter setupBasketAdapter(RecyclerView recyclerView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recyclerView.setNestedScrollingEnabled(false);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        BasketAdapter basketAdapter = new BasketAdapter(getContext(), order, null);
        recyclerView.setAdapter(basketAdapter);
        return basketAdapter;
    }

    private SurchargesAdapter setupSurchargesAdapter(RecyclerView recyclerView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recyclerView.setNestedScrollingEnabled(false);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The surcharges adapter is created with a null argument. The caller then loads its
        // default surcharges.
        SurchargesAdapter surchargesAdapter = new SurchargesAdapter(null);
        recyclerView.setAdapter(surchargesAdapter);
        return surchargesAdapter;
    }

    private DiscountsAdapter setupDiscountsAdapter(RecyclerView recyclerView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recyclerView.setNestedScrollingEnabled(false);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The discounts adapter gets no arguments. onViewCreated fills it through resetDiscounts.
        DiscountsAdapter adapter = new DiscountsAdapter();
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @OnClick
    void onRateOurApp() {
        AppStoreHelper.openStoreListing(getContext());
    }

    @Override
    public boolean onBackPressed() {
        replaceWith(BasketFragment.class);
        return true;
    }
}
