/*
 * Drives the checkout step where the customer picks an order time, adds a note and chooses how to
 * pay. On view creation it injects dependencies, creates an OrderTimePresenter that receives this
 * fragment (the public getters near the end expose the picker views), and shows or hides each
 * payment button from the basket total, order type and store settings. A payment click runs
 * startPayment, which checks basket conflicts and the time selection, then verifyLoyaltyPoints,
 * then createOrder, which sends the order request and keeps the completion-screen arguments in
 * orderBundle. onOrderCreated then finishes directly or routes to a gateway screen, a saved-card
 * picker, card entry or the Google Pay flow run by OrderStateViewModel. Basket emissions without
 * lines or with conflicts, and every login-state emission, send the user back to the basket.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.google.android.material.snackbar.Snackbar;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.EditTextHelper;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.basket.RoomFilterAdapter;
import com.garrevio.whitelabel.fragments.checkout.PaymentGatewayFragment;
import com.garrevio.whitelabel.fragments.checkout.SelectPaymentCardFragment;
import com.garrevio.whitelabel.fragments.checkout.UserDetailsFragment;
import com.garrevio.whitelabel.fragments.dialogs.RealexPaymentFragment;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.fragments.stripe.CardPaymentCheckoutFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UCGetOrderPrepTime;
import com.garrevio.whitelabel.logic.usecases.UCGetUberDeliveryEstimate;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.get_rooms.UCGetStoreRooms;
import com.garrevio.whitelabel.logic.usecases.orders.UCCreateSourceOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;
import com.garrevio.whitelabel.logic.usecases.square.UCGetSquareCards;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.models.ButtonStyle;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.PaymentGateway;
import com.garrevio.whitelabel.models.PaymentMethod2;
import com.garrevio.whitelabel.models.PaymentProcessor;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket.LoyaltyInfo;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.business.TimeSegment;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.models.payment.RealexCard;
import com.garrevio.whitelabel.models.payment.SquareCard;
import com.garrevio.whitelabel.models.payment.StripePaymentMethod;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.StyleLookup;
import com.garrevio.whitelabel.views.TextViewStyled;
import com.stripe.android.model.PaymentMethod;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

import sqip.CardEntry;
import sqip.CardEntryActivityResult;
import sqip.InAppPaymentsSdk;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Tab fragment; the inherited subscriptions container receives the basket and login subscriptions
 * added in onResume.
 */
public final class OrderTimeFragment extends BaseTabFragment {
    @BindView(R.id.rvSubscriptionItems)
    RecyclerView rvSubscriptionItems;

    @BindView(R.id.llDatePicker)
    View llDatePicker;

    @BindView(R.id.llTimeAndDatePickers)
    View llTimeAndDatePickers;

    @BindView(R.id.tvSelectedDate)
    TextView tvSelectedDate;

    @BindView(R.id.llTimePeriod)
    View llTimePeriod;

    @BindView(R.id.tvSelectTime)
    TextView tvSelectTime;

    @BindView(R.id.divDatePicker)
    View divDatePicker;

    @BindView(R.id.divAdditionalInfo)
    View divAdditionalInfo;

    @BindView(R.id.etAdditionalInformation)
    EditTextSimple etAdditionalInformation;

    @BindView(R.id.llProgressBarContainer)
    View llProgressBarContainer;

    @BindView(R.id.llDateProgressBarContainer)
    View llDateProgressBarContainer;

    @BindView(R.id.tvTimePeriod)
    TextView tvTimePeriod;

    @BindView(R.id.ivDatePickerArrow)
    ImageViewStyled ivDatePickerArrow;

    @BindView(R.id.ivTimePickerArrow)
    ImageViewStyled ivTimePickerArrow;

    @BindView(R.id.tvItemCount)
    TextView topTotalItemCountView;

    @BindView(R.id.tvTotalCost)
    TextView topTotalCostView;

    @BindView(R.id.llTopTotalCostContainer)
    RelativeLayout llTopTotalCostContainer;

    @BindView(R.id.llButtonLayout)
    LinearLayout llButtonLayout;

    /**
     * Payment buttons. Their visibility and labels are rewritten by several methods in turn
     * (updatePaymentButtons, updateTotals, updateCheckInButton, updateCheckInState,
     * updateSurchargeLabels), so the label a user sees depends on which ran last.
     */
    @BindView(R.id.bPayWithStripe)
    Button stripeButton;

    @BindView(R.id.bPayPal)
    Button paypalButton;

    @BindView(R.id.llPaypalImages)
    View llPaypalImages;

    @BindView(R.id.bPayWithSquare)
    Button squareButton;

    @BindView(R.id.bPayWithRealex)
    Button realexButton;

    @BindView(R.id.bPayCash)
    Button cashButton;

    @BindView(R.id.bPayWithWiPay)
    Button wiPayButton;

    @BindView(R.id.bPayLoyaltyPoints)
    Button bPayLoyaltyPoints;

    @BindView(R.id.bChargeRoom)
    Button chargeRoomBtn;

    @BindView(R.id.bManualPayment)
    Button bManualPayment;

    @BindView(R.id.bEvoPay)
    Button bEvoPay;

    @BindView(R.id.tvDeliveryMessage)
    TextViewStyled tvDeliveryMessage;

    @BindView(R.id.llSubscriptionContainer)
    LinearLayout llSubscriptionContainer;

    @BindView(R.id.llOrderPrepTimeContainer)
    LinearLayout llOrderPrepTimeContainer;

    @BindView(R.id.tvOrderPrepMessage)
    TextView tvOrderPrepMessage;

    @BindView(R.id.tvOrderEstimateTitle)
    TextView tvOrderEstimateTitle;

    @BindView(R.id.viewOrderPrepTimeDivider)
    View viewOrderPrepTimeDivider;

    @BindView(R.id.viewDeliveryMessageSpacing)
    View viewDeliveryMessageSpacing;

    @BindView(R.id.acceptedCardsLayoutRoot)
    View acceptedCardsLayoutRoot;

    @BindView(R.id.acceptedCardsImagesRoot)
    View acceptedCardsImagesRoot;

    /**
     * Its checked state is always sent as substitutionsAllowed in createOrder, even when its row
     * is hidden.
     */
    @BindView(R.id.cbAllowSubstitutions)
    CheckBox cbAllowSubstitutions;

    @BindView(R.id.tvAllowSubstitutions)
    TextView tvAllowSubstitutions;

    @BindView(R.id.llAllowSubstitutions)
    LinearLayout llAllowSubstitutions;

    @BindView(R.id.vgSubscriptionInfoRoot)
    ViewGroup vgSubscriptionInfoRoot;

    @BindView(R.id.tvSubscriptionInfoHeader)
    TextView tvSubscriptionInfoHeader;

    @BindView(R.id.tvSubscriptionInfoContent)
    TextView tvSubscriptionInfoContent;

    /**
     * Empty container; onViewCreated inflates one of two Google Pay button layouts into it.
     */
    @BindView(R.id.googlePayButtonRoot)
    FrameLayout googlePayButtonRoot;

    @BindView(R.id.ivGooglePayIcon)
    ImageView ivGooglePayIcon;

    /**
     * The inflated Google Pay button, looked up by id after inflation; stays null if onViewCreated
     * returns early for a missing store.
     */
    View googlePayButton;

    @Inject
    StoreManager storeManager;

    @Inject
    TitleStack titleStack;

    @Inject
    PastOrdersSubject pastOrdersSubject;

    @Inject
    UCCreateSourceOrder createSourceOrder;

    @Inject
    UCGetStoreRooms getStoreRooms;

    @Inject
    UCOrderVerifyPayment orderVerifyPayment;

    @Inject
    UCBasketGet basketGet;

    @Inject
    AppConfig appConfig;

    @Inject
    BusinessSettings businessSettings;

    @Inject
    AppStyleStore appStyleStore;

    @Inject
    MemberSession memberSession;

    /**
     * Shared basket: read for totals and lines, and written here for note and isFlagged, so other
     * screens see those changes.
     */
    @Inject
    Basket basket;

    @Inject
    Analytics analytics;

    @Inject
    StyleConfig styleConfig;

    @Inject
    AddressForm addressForm;

    @Inject
    UCGetOrderPrepTime getOrderPrepTime;

    @Inject
    UCGetUberDeliveryEstimate getUberDeliveryEstimate;

    /**
     * Owns date and time selection; created only after a selected store exists, so every payment
     * path assumes it is non-null.
     */
    private OrderTimePresenter orderTimePresenter;
    /**
     * Set at the start of createOrder and read by onOrderCreated to choose where to go once the
     * order exists.
     */
    private PaymentMethod2 selectedPaymentMethod;

    /**
     * Store captured once in onViewCreated; some methods instead read
     * storeManager.getSelectedStore() again each time.
     */
    private Store selectedStore;
    /**
     * Copied once from basket.delivery.isForDelivery and not updated afterwards; used for cash
     * button rules and passed to the presenter.
     */
    private boolean isDelivery = false;
    /**
     * Arguments for the completion screen, built in createOrder and passed to every payment
     * screen; Google Pay may rebuild it with the card summary.
     */
    private Bundle orderBundle = null;
    /**
     * Source of the Google Pay availability signal and runner of the Google Pay payment.
     */
    private OrderStateViewModel orderStateViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.checkout_order_time, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views must be bound and fields injected first, since every step below reads one or the
        // other.
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);

        // Labels start from resources here; later steps in this method may replace the cash and
        // loyalty labels, so this has to come first.
        stripeButton.setText(R.string.select_time_fragment_button_card);
        paypalButton.setText(R.string.select_time_fragment_button_paypal);
        realexButton.setText(R.string.select_time_fragment_button_card);
        squareButton.setText(R.string.select_time_fragment_button_card);
        cashButton.setText(R.string.select_time_fragment_button_cash);
        chargeRoomBtn.setText(R.string.select_time_fragment_button_charge_to_room);
        wiPayButton.setText(R.string.select_time_fragment_button_wipay);

        // The loyalty button starts with the cash label; updatePaymentButtons replaces it only
        // when the basket total is zero or less.
        bPayLoyaltyPoints.setText(R.string.select_time_fragment_button_cash);

        ivDatePickerArrow.setIcon(R.drawable.vector_down_arrow, true);
        ivTimePickerArrow.setIcon(R.drawable.vector_down_arrow, true);

        final EditTextHelper editTextHelper = new EditTextHelper(getContext());
        editTextHelper.applyStyle(etAdditionalInformation);

        MDTintHelper.setTint(cbAllowSubstitutions, styleConfig.colorBaseLighter.get());

        // Substitutions default to allowed.
        cbAllowSubstitutions.setChecked(true);

        // The row is only shown when the basket allows substitutions.
        llAllowSubstitutions.setVisibility(basket.hasSubstitutionAllowed() ? View.VISIBLE : View.GONE);

        // A non-empty business-wide text replaces the default label; null or empty falls back to
        // the resource string.
        if (businessSettings.globalSubstitutionOptionText != null && !businessSettings.globalSubstitutionOptionText.isEmpty()) {
            tvAllowSubstitutions.setText(businessSettings.globalSubstitutionOptionText);
        } else {
            tvAllowSubstitutions.setText(R.string.select_time_allow_substitutions);
        }

        // Without a selected store the method stops after logging, so orderTimePresenter,
        // orderStateViewModel, googlePayButton and the totals are never set up.
        selectedStore = storeManager.getSelectedStore();

        if (selectedStore == null) {
            timber.log.Timber.e(new IllegalStateException("no selectedStore in OrderTimeFragment!"));

            return;
        }

        // Must be read before the presenter and updatePaymentButtons, which both use it.
        isDelivery = basket.delivery.isForDelivery;

        // The presenter gets navigateToBasket as the callback it can use to leave checkout.
        orderTimePresenter = new OrderTimePresenter(this, selectedStore, isDelivery, this::navigateToBasket);

        // Runs before the Google Pay button exists; it only touches the bound payment buttons and
        // card images.
        updatePaymentButtons(businessSettings, selectedStore);

        // A style of white gets the no-shadow layout; any other value, a string fromString cannot
        // parse, or no setting at all gets the black layout.
        if (businessSettings.appleAndGooglePayButtonStyle != null) {
            final ButtonStyle buttonStyle = ButtonStyle.fromString(businessSettings.appleAndGooglePayButtonStyle);

            if (buttonStyle != null && buttonStyle == ButtonStyle.white) {
                googlePayButtonRoot.addView(getLayoutInflater().inflate(R.layout.buy_with_googlepay_button_no_shadow, googlePayButtonRoot, false));
            } else {
                googlePayButtonRoot.addView(getLayoutInflater().inflate(R.layout.black_buy_with_googlepay_button, googlePayButtonRoot, false));
            }
        } else {
            googlePayButtonRoot.addView(getLayoutInflater().inflate(R.layout.black_buy_with_googlepay_button, googlePayButtonRoot, false));
        }

        // Both layouts must contain a view with id bGooglePay for this lookup and listener to
        // work.
        googlePayButton = googlePayButtonRoot.findViewById(R.id.bGooglePay);
        googlePayButton.setOnClickListener(this::onGooglePayClicked);

        // Hidden until the view model's canPay value says Google Pay is usable.
        setGooglePayVisible(false);

        // The store's placeholder is used whenever it is non-null, even if empty; only null falls
        // back to the default hint.
        final String customHint = selectedStore.basketNotePlaceholderText != null
                ? selectedStore.basketNotePlaceholderText
                : getString(R.string.select_time_fragment_hint_additional_information);

        etAdditionalInformation.setFormattedHint(customHint, true);

        // Orders with a subscription type get the notes title instead of the time title.
        setTabTitle(getTabIndex(), basket.subscriptionType != null
                ? getString(R.string.select_time_fragment_title_notes)
                : getString(R.string.select_time_fragment_title));

        analytics.trackScreen("Time Table and Payment");

        // Has to run after googlePayButton is assigned, because the canPay observer calls
        // setGooglePayVisible, which uses that view.
        initOrderState();

        // updateTotals rewrites the cash label through updateCashButtonText, so any label set
        // earlier for the cash button is replaced here.
        updateTotals();
        updateDeliveryMessage();

        // Runs after updateTotals so the pay-on-receipt label wins for those businesses.
        if (appConfig.payOnReceiptBusinessIds.contains(businessSettings.businessId)) {
            cashButton.setText(getString(R.string.select_time_fragment_button_cash_pay_on_receipt));
        }

        setupSubscriptionItems();

        // The two loaders depend on different order types (collection or table versus delivery),
        // so at most one of them sends a request; both fill the same container.
        loadOrderPrepTime();
        loadUberDeliveryEstimate();
    }

    private void onGooglePayClicked(View view) {
        payWithGooglePay();
    }

    /**
     * Asks for an estimate only when the store enables checkout delivery estimates and the order
     * type is DELIVERY; errors go to a no-op handler, so on failure the container keeps whatever
     * visibility it had.
     */
    private void loadUberDeliveryEstimate() {
        final Store store = storeManager.getSelectedStore();

        final boolean ready = store.uberShowCheckoutDeliveryEstimate && storeManager.orderType == OrderType.DELIVERY;

        if (ready) {
            getUberDeliveryEstimate.requestAsync(null)
                    .subscribe(this::onUberEstimateLoaded, false, OrderTimeFragment::ignoreUberError);
        }
    }

    /**
     * Shows when the status is true and either the minimum delivery time is non-zero or the
     * message is at most three characters. For example status true, minimum 0 and message "45"
     * shows; minimum 0 with a long message hides. When the minimum is non-zero the message length
     * is not read.
     */
    private void onUberEstimateLoaded(UCGetUberDeliveryEstimate.Response response) {
        final boolean show = response.getResult().getStatus()
                && (response.getResult().getEstimatedMinDelivery() != 0 || response.getResult().getMessage().length() <= 3);

        if (!show) {
            hideOrderPrepTime();

            return;
        }

        // Reuses the prep-time container with a delivery-specific title and the message text.
        llOrderPrepTimeContainer.setVisibility(View.VISIBLE);
        viewOrderPrepTimeDivider.setVisibility(View.VISIBLE);

        tvOrderEstimateTitle.setText(getString(R.string.order_time_fragment_order_delivery_time_for_uber_container_title));
        tvOrderPrepMessage.setText(response.getResult().getMessage());
    }

    /**
     * Requests a prep time only when the business enables it and the order type is COLLECTION or
     * TABLE; errors are ignored, leaving the container as it was.
     */
    private void loadOrderPrepTime() {
        final OrderType orderType = storeManager.orderType;

        final boolean ready = businessSettings.showPrepTimeForCollectionTableOrders
                && (orderType == OrderType.COLLECTION || orderType == OrderType.TABLE);

        if (ready) {
            getOrderPrepTime.requestAsync(null)
                    .subscribe(this::onOrderPrepTimeLoaded, false, OrderTimeFragment::ignorePrepTimeError);
        }
    }

    /**
     * Hides when the status is false, or when the prep time is 0 and the message is shorter than
     * three characters. For example prepTime 0 with message "20 mins" still shows; prepTime 0 with
     * an empty message hides.
     */
    private void onOrderPrepTimeLoaded(UCGetOrderPrepTime.Response response) {
        final boolean hide = !response.getResult().getStatus()
                || (response.getResult().getPrepTime() == 0 && response.getResult().getMessage().length() < 3);

        if (hide) {
            hideOrderPrepTime();

            return;
        }

        llOrderPrepTimeContainer.setVisibility(View.VISIBLE);
        viewOrderPrepTimeDivider.setVisibility(View.VISIBLE);

        tvOrderEstimateTitle.setText(getString(R.string.order_time_fragment_order_prep_time_container_title));
        tvOrderPrepMessage.setText(response.getResult().getMessage());
    }

    /**
     * Shared by both loaders to collapse the container and its divider together.
     */
    private void hideOrderPrepTime() {
        llOrderPrepTimeContainer.setVisibility(View.GONE);
        viewOrderPrepTimeDivider.setVisibility(View.GONE);
    }

    private void initOrderState() {
        // Needs selectedStore, so it is only reached after the store check in onViewCreated.
        orderStateViewModel = new OrderStateViewModel(this, basket, storeManager, selectedStore, businessSettings);
        // Bound to the view lifecycle, so the observer stops when the view is destroyed and no
        // visibility change reaches a released view.
        orderStateViewModel.getCanPay().observe(getViewLifecycleOwner(), this::setGooglePayVisible);
    }

    @SuppressWarnings("ConstantConditions")
    private void setupSubscriptionItems() {
        // The subscription list is shown only for the business whose id equals this constant;
        // every other business gets the container hidden.
        final int SUBSCRIPTION_BUSINESS_ID = 267;

        if (businessSettings.businessId == SUBSCRIPTION_BUSINESS_ID) {
            llSubscriptionContainer.setVisibility(View.VISIBLE);

            final StringListAdapter adapter = new StringListAdapter();

            final List<String> items = new ArrayList<>();

            // Each line becomes "shortDescription X quantity", so a line "Coffee" with quantity 2
            // reads "Coffee X 2".
            for (int i = 0; i < basket.lines.length; i++) {
                final BasketLine basketLine = basket.lines[i];

                items.add(basketLine.shortDescription + " X " + basketLine.quantity);
            }

            rvSubscriptionItems.setLayoutManager(new LinearLayoutManager(getContext()));
            rvSubscriptionItems.setAdapter(adapter);

            // Items are set after the adapter is attached to the list.
            adapter.setItems(items);
        } else {
            llSubscriptionContainer.setVisibility(View.GONE);
        }
    }

    private void updateDeliveryMessage() {
        // All four checks must pass: a store, a non-null and non-empty message, and a delivery
        // basket; otherwise the message and its spacer collapse.
        final Store store = storeManager.getSelectedStore();

        if (store != null
                && store.deliveryMessage != null
                && !store.deliveryMessage.isEmpty()
                && basket.delivery.isForDelivery) {
            tvDeliveryMessage.setText(store.deliveryMessage);

            tvDeliveryMessage.setVisibility(View.VISIBLE);
            viewDeliveryMessageSpacing.setVisibility(View.VISIBLE);
        } else {
            tvDeliveryMessage.setVisibility(View.GONE);
            viewDeliveryMessageSpacing.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the header count and cost and the cash label; called on view creation and on each
     * basket emission that has lines.
     */
    private void updateTotals() {
        final int count = basket.getTotalQuantity();
        final double cost = basket.getTotalCost();

        // When the store's shouldHidePriceForFree returns true for the cost, the header is hidden
        // and the cash button takes the cash dialog title instead of its usual label.
        if (storeManager.getSelectedStore().shouldHidePriceForFree(cost)) {
            llTopTotalCostContainer.setVisibility(View.GONE);

            cashButton.setText(R.string.cash_confirmation_dialog_title);
        } else {
            llTopTotalCostContainer.setVisibility(View.VISIBLE);

            updateCashButtonText();

            final String costString = PriceFormatter.format(cost);

            // The plural form is chosen by count and count is also the format argument, so 1 gives
            // the singular text and 3 the plural text with "3".
            topTotalItemCountView.setText(getResources().getQuantityString(R.plurals.total_items, count, count));
            topTotalCostView.setText(getString(R.string.total_cost_header, costString));
        }
    }

    /**
     * Later rules override earlier ones: custom or default text, then the table text for TABLE
     * orders, then the custom-place text for CUSTOM_PLACE_ORDER or ROOM_ORDER. A table order with
     * both general and table texts set ends with the table text.
     */
    private void updateCashButtonText() {
        final Store selectedStore = storeManager.getSelectedStore();

        if (selectedStore.payWithCashButtonText != null && !selectedStore.payWithCashButtonText.isEmpty()) {
            cashButton.setText(selectedStore.payWithCashButtonText);
        } else {
            cashButton.setText(R.string.select_time_fragment_button_cash);
        }

        if (storeManager.orderType == OrderType.TABLE && selectedStore.payWithCashButtonTableText != null && !selectedStore.payWithCashButtonTableText.isEmpty()) {
            cashButton.setText(selectedStore.payWithCashButtonTableText);
        }

        if ((storeManager.orderType == OrderType.CUSTOM_PLACE_ORDER || storeManager.orderType == OrderType.ROOM_ORDER) &&
                selectedStore.payWithCashButtonCustomPlaceText != null && !selectedStore.payWithCashButtonCustomPlaceText.isEmpty()) {
            cashButton.setText(selectedStore.payWithCashButtonCustomPlaceText);
        }
    }

    /**
     * Two modes split on the basket total: above zero it offers the configured payment buttons;
     * zero or less it hides them and offers a single completion button. Both modes end with the
     * check-in override.
     */
    private void updatePaymentButtons(BusinessSettings businessSettings, @NonNull Store selectedStore) {
        final LoyaltyInfo info = basket.loyaltyPoints;

        if (basket.getTotalCost() > 0.0) {
            final boolean isTableOrder = storeManager.isTableOrderAvailable();
            final boolean isRoomOrder = storeManager.isRoomOrder();
            final boolean isCustomPlaceOrder = storeManager.isCustomPlaceOrder();

            // Cash starts hidden and any one matching order-type rule below shows it.
            cashButton.setVisibility(View.GONE);

            if (isTableOrder && selectedStore.tableOrdersAcceptCashPayments) {
                cashButton.setVisibility(View.VISIBLE);
            }

            if (isRoomOrder && selectedStore.roomOrdersAcceptCashPayments) {
                cashButton.setVisibility(View.VISIBLE);
            }

            if (isCustomPlaceOrder && selectedStore.customPlaceOrdersAcceptCashPayments) {
                cashButton.setVisibility(View.VISIBLE);
            }

            if (storeManager.isCollection() && selectedStore.acceptsCashPayments) {
                cashButton.setVisibility(View.VISIBLE);
            }

            if (isDelivery && selectedStore.acceptsCashPayments) {
                cashButton.setVisibility(View.VISIBLE);
            }

            // Applied last so it overrides every rule above: a table order at a store with table
            // cash enabled but acceptsCashPayments false ends hidden, as does a delivery when the
            // store is cash-on-collection only.
            if (!selectedStore.acceptsCashPayments || (isDelivery && selectedStore.cashCollectionOnly)) {
                cashButton.setVisibility(View.GONE);
            }

            // The accepted-card images show when at least one of the three card processors is
            // configured.
            final boolean acceptsCards = selectedStore.hasStripeKey() || selectedStore.hasRealexMerchant() || selectedStore.hasSquareApplicationId();

            acceptedCardsLayoutRoot.setVisibility(acceptsCards ? View.VISIBLE : View.GONE);
            acceptedCardsImagesRoot.setVisibility(acceptsCards ? View.VISIBLE : View.GONE);

            stripeButton.setVisibility(selectedStore.hasStripeKey() ? View.VISIBLE : View.GONE);
            squareButton.setVisibility(selectedStore.hasSquareApplicationId() ? View.VISIBLE : View.GONE);

            wiPayButton.setVisibility(selectedStore.hasWiPay() ? View.VISIBLE : View.GONE);
            realexButton.setVisibility(selectedStore.hasRealexMerchant() ? View.VISIBLE : View.GONE);

            paypalButton.setVisibility(selectedStore.hasPaypalClientId() ? View.VISIBLE : View.GONE);
            llPaypalImages.setVisibility(selectedStore.hasPaypalClientId() ? View.VISIBLE : View.GONE);

            // When enabled only the label is changed, with the store's text replacing the default
            // when non-empty; the button's visibility is left as it already was.
            if (selectedStore.isEvoPayEnabled) {
                bEvoPay.setText("Pay with Card");

                if (selectedStore.evoPayButtonText != null && !selectedStore.evoPayButtonText.isEmpty()) {
                    bEvoPay.setText(selectedStore.evoPayButtonText);
                }
            } else {
                bEvoPay.setVisibility(View.GONE);
            }

            // Order matters: check-in may hide card buttons and force cash visible, and
            // updateSurchargeLabels runs last because it only relabels buttons that are visible at
            // that point.
            updateChargeToRoomButton(selectedStore);
            updateCheckInButton(selectedStore);
            updateManualPaymentButton(selectedStore);

            updateSurchargeLabels();
        } else {
            bEvoPay.setVisibility(View.GONE);
            cashButton.setVisibility(View.GONE);
            acceptedCardsLayoutRoot.setVisibility(View.GONE);
            acceptedCardsImagesRoot.setVisibility(View.GONE);
            stripeButton.setVisibility(View.GONE);
            squareButton.setVisibility(View.GONE);
            wiPayButton.setVisibility(View.GONE);
            realexButton.setVisibility(View.GONE);
            llPaypalImages.setVisibility(View.GONE);
            paypalButton.setVisibility(View.GONE);
            bManualPayment.setVisibility(View.GONE);

            // The loyalty label embeds the business's points name, or "Points" when none is set.
            final String loyaltyButtonText = getString(R.string.select_time_fragment_button_loyalty_points,
                    businessSettings.loyaltyPointsName != null ? businessSettings.loyaltyPointsName : "Points");

            if(isPayNowBusiness()){
                bPayLoyaltyPoints.setText(R.string.select_time_fragment_button_pay_now);
            }else {
                bPayLoyaltyPoints.setText(loyaltyButtonText);
            }
            // The checks below decide the final label: with points deducted it is the loyalty
            // label, otherwise "Complete Transaction"; a coupon also shows a short toast.
            boolean isUsingPoints = basket.loyaltyPoints != null && basket.loyaltyPoints.deductCost > 0;
            boolean isUsingCoupon = basket.getCoupon() != null;
            if (isUsingCoupon) {
                Toast.makeText(requireContext(), "Coupon is used", Toast.LENGTH_SHORT).show();
                bPayLoyaltyPoints.setText("Complete Transaction");
            }
            if (!isUsingPoints && !isUsingCoupon) {
                bPayLoyaltyPoints.setText("Complete Transaction");
            }
            if (isUsingPoints) {
                bPayLoyaltyPoints.setText(loyaltyButtonText);
            }
            bPayLoyaltyPoints.setVisibility(View.VISIBLE);
        }

        // Runs in both modes so a single check-in ticket always ends with only the "Check In" cash
        // button among the card and cash options.
        updateCheckInState();
    }

    private void updateManualPaymentButton(Store selectedStore) {
        // Hidden first so it stays hidden unless one branch below matches the order type and its
        // store flag.
        bManualPayment.setVisibility(View.GONE);

        if (!selectedStore.acceptsManualPayments) {
            return;
        }

        // Each order type has its own enable flag; collection and delivery share one text field,
        // and every branch falls back to "Pay by Card" when the text is null or empty.
        if (storeManager.orderType == OrderType.COLLECTION && selectedStore.acceptsManualPaymentsForCollectionOrders) {
            String buttonText = selectedStore.manualPaymentButtonTextForCollectionAndDelivery;

            if (buttonText == null || buttonText.isEmpty()) {
                buttonText = "Pay by Card";
            }

            bManualPayment.setVisibility(View.VISIBLE);
            bManualPayment.setText(buttonText);
        } else if (storeManager.orderType == OrderType.DELIVERY && selectedStore.acceptsManualPaymentsForDeliveryOrders) {
            String buttonText = selectedStore.manualPaymentButtonTextForCollectionAndDelivery;

            if (buttonText == null || buttonText.isEmpty()) {
                buttonText = "Pay by Card";
            }

            bManualPayment.setVisibility(View.VISIBLE);
            bManualPayment.setText(buttonText);
        } else if (storeManager.orderType == OrderType.TABLE && selectedStore.acceptsManualPaymentsForTableOrders) {
            String buttonText = selectedStore.manualPaymentButtonTextForTable;

            if (buttonText == null || buttonText.isEmpty()) {
                buttonText = "Pay by Card";
            }

            bManualPayment.setVisibility(View.VISIBLE);
            bManualPayment.setText(buttonText);
        } else if (storeManager.orderType == OrderType.CUSTOM_PLACE_ORDER && selectedStore.acceptsManualPaymentsForTableCustomPlaceOrders) {
            String buttonText = selectedStore.manualPaymentButtonTextForCustomPlace;

            if (buttonText == null || buttonText.isEmpty()) {
                buttonText = "Pay by Card";
            }

            bManualPayment.setVisibility(View.VISIBLE);
            bManualPayment.setText(buttonText);
        } else if (storeManager.orderType == OrderType.ROOM_ORDER && selectedStore.acceptsManualPaymentsForTableRoomOrders) {
            String buttonText = selectedStore.manualPaymentButtonTextForRoom;

            if (buttonText == null || buttonText.isEmpty()) {
                buttonText = "Pay by Card";
            }

            bManualPayment.setVisibility(View.VISIBLE);
            bManualPayment.setText(buttonText);
        }
    }

    /**
     * Order types not listed leave the flag false. When the type's hide-card flag is set, card,
     * PayPal and WiPay buttons are hidden and the cash button is shown relabelled "Check In";
     * EvoPay, manual payment and charge-to-room are not touched.
     */
    private void updateCheckInButton(Store selectedStore) {
        boolean isCheckInEnabled = false;

        switch (storeManager.orderType) {
            case TABLE:
                isCheckInEnabled = selectedStore.hideCardPaymentForTableOrdering;
                break;
            case COLLECTION:
                isCheckInEnabled = selectedStore.hideCardPaymentForCollection;
                break;
            case DELIVERY:
                isCheckInEnabled = selectedStore.hideCardPaymentForDelivery;
                break;
            case ROOM_ORDER:
                isCheckInEnabled = selectedStore.hideCardPaymentForRoomOrdering;
                break;
            case CUSTOM_PLACE_ORDER:
                isCheckInEnabled = selectedStore.hideCardPaymentForCustomPlace;
        }

        if (isCheckInEnabled) {
            acceptedCardsLayoutRoot.setVisibility(View.GONE);
            acceptedCardsImagesRoot.setVisibility(View.GONE);
            stripeButton.setVisibility(View.GONE);
            squareButton.setVisibility(View.GONE);
            realexButton.setVisibility(View.GONE);
            llPaypalImages.setVisibility(View.GONE);
            paypalButton.setVisibility(View.GONE);
            wiPayButton.setVisibility(View.GONE);

            cashButton.setVisibility(View.VISIBLE);
            cashButton.setText("Check In");
        }
    }

    private void updateChargeToRoomButton(Store selectedStore) {
        boolean show = false;

        // Each order type reads its own hide flag; an order type not listed leaves show false.
        switch (storeManager.orderType) {
            case TABLE:
                show = !selectedStore.hideChargeToRoomForTableOrdering;
                break;
            case COLLECTION:
                show = !selectedStore.hideChargeToRoomForCollection;
                break;
            case DELIVERY:
                show = !selectedStore.hideChargeToRoomForDelivery;
                break;
            case ROOM_ORDER:
                show = !selectedStore.hideChargeToRoomForRoomOrdering;
                break;
            case CUSTOM_PLACE_ORDER:
                show = !selectedStore.hideChargeToRoomForCustomPlace;
        }

        // Shown only when the store accepts charge to room and the current order type does not
        // hide it.
        chargeRoomBtn.setVisibility(show && selectedStore.acceptsChargeToRoom ? View.VISIBLE : View.GONE);
    }

    private void updateCheckInState() {
        // Applies only when the basket has exactly one line and that line is a check-in ticket;
        // then the cash button becomes the only one of these payment options, labelled "Check In".
        if (basket.lines != null && basket.lines.length == 1) {
            final BasketLine line = basket.lines[0];

            if (line != null && line.isCheckInTicket()) {
                cashButton.setVisibility(View.GONE);
                acceptedCardsLayoutRoot.setVisibility(View.GONE);
                acceptedCardsImagesRoot.setVisibility(View.GONE);
                stripeButton.setVisibility(View.GONE);
                squareButton.setVisibility(View.GONE);
                realexButton.setVisibility(View.GONE);
                llPaypalImages.setVisibility(View.GONE);
                paypalButton.setVisibility(View.GONE);
                cashButton.setVisibility(View.VISIBLE);
                cashButton.setText("Check In");
            }
        }
    }

    /**
     * True only for the two fixed business ids compared here.
     */
    private boolean isPayNowBusiness() {
        return businessSettings.businessId == 181 || businessSettings.businessId == 409;
    }

    /**
     * Only visible buttons are relabelled, and only when their surcharge is above zero; a zero
     * surcharge leaves the current label. Stripe, Square and Realex share the card surcharge
     * string, so a 0.50 surcharge gives each the same text with PriceFormatter's 0.50.
     */
    private void updateSurchargeLabels() {
        if (cashButton.getVisibility() == View.VISIBLE) {
            final double surcharge = basket.getSurchargeFor(PaymentMethod2.CASH);

            if (surcharge > 0.0) {
                cashButton.setText(getString(R.string.select_time_cash_with_surcharge, PriceFormatter.format(surcharge)));
            }
        }

        if (stripeButton.getVisibility() == View.VISIBLE) {
            final double surcharge = basket.getSurchargeFor(PaymentMethod2.STRIPE);

            if (surcharge > 0.0) {
                stripeButton.setText(getString(R.string.select_time_card_with_surcharge, PriceFormatter.format(surcharge)));
            }
        }

        if (squareButton.getVisibility() == View.VISIBLE) {
            final double surcharge = basket.getSurchargeFor(PaymentMethod2.SQUARE);

            if (surcharge > 0.0) {
                squareButton.setText(getString(R.string.select_time_card_with_surcharge, PriceFormatter.format(surcharge)));
            }
        }

        if (realexButton.getVisibility() == View.VISIBLE) {
            final double surcharge = basket.getSurchargeFor(PaymentMethod2.REALEX);

            if (surcharge > 0.0) {
                realexButton.setText(getString(R.string.select_time_card_with_surcharge, PriceFormatter.format(surcharge)));
            }
        }

        if (paypalButton.getVisibility() == View.VISIBLE) {
            final double surcharge = basket.getSurchargeFor(PaymentMethod2.PAYPAL);

            if (surcharge > 0.0) {
                paypalButton.setText(getString(R.string.select_time_paypal_with_surcharge, PriceFormatter.format(surcharge)));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The note is copied into the shared basket on pause so it survives leaving the screen;
        // onResume writes it back.
        basket.note = etAdditionalInformation.getText().toString();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscriptions are added on every resume into the inherited container.
        subscriptions.add(basket.observeOnMainThread().subscribe(this::onBasketUpdated));
        subscriptions.add(memberSession.observeLoggedIn().subscribe(this::onLoggedInChanged));

        // Only the visible tab checks for removed items, so a hidden tab does not raise the
        // dialog.
        if (getUserVisibleHint()) {
            checkBasketChanged();
        }

        // Restores the note saved in onPause.
        etAdditionalInformation.setText(basket.note);
    }

    /**
     * The parameter is the emitted basket, while updateTotals and the other helpers read the
     * injected basket field.
     */
    private void onBasketUpdated(Basket basket) {
        // An emptied basket or one with checkout conflicts leaves checkout.
        if (basket.hasLines()) {
            updateTotals();
            updateDeliveryMessage();
            // Runs after updateTotals because updateTotals resets the cash label and would
            // otherwise remove the cash surcharge text.
            updateSurchargeLabels();

            if (getUserVisibleHint()) {
                checkBasketChanged();
            }

            if (basket.hasCheckoutConflicts()) {
                navigateToBasket();
            }
        } else {
            navigateToBasket();
        }
    }

    /**
     * Navigates on every emission, whatever the value.
     */
    private void onLoggedInChanged(@SuppressWarnings("unused") Boolean loggedIn) {
        navigateToBasket();
    }

    /**
     * Entry for every non-Google Pay button; googlePay is always false here.
     */
    private void requestPayment(PaymentMethod2 paymentMethod, String analyticsEvent) {
        startPayment(paymentMethod, analyticsEvent, false);
    }

    /**
     * Gate for every payment: conflicts leave checkout, then place-based orders must have a
     * default date, then a time must be chosen, then cash may be refused for time-restricted
     * items. Only after these does verifyLoyaltyPoints run.
     */
    private void startPayment(PaymentMethod2 paymentMethod, String analyticsEvent, boolean googlePay) {
        if (basket.hasCheckoutConflicts()) {
            navigateToBasket();

            return;
        }

        // selectDefaultDate is only called for the matching order type because of short-circuit
        // evaluation; a false result shows a not-available dialog and stops.
        if (storeManager.isTableOrderAvailable() && !orderTimePresenter.selectDefaultDate()) {
            final String dialogTitle = getString(businessSettings.getTableLabelResource(true));
            final String dialogTitleText = getString(businessSettings.getTableLabelResource(false));
            final String businessTypeTextPlural = getString(businessSettings.getBusinessTypeResource(false));

            showDialog(
                    getString(R.string.select_time_fragment_table_time_not_available_dialog_title, dialogTitle),
                    getString(R.string.select_time_fragment_table_time_not_available_dialog_body, dialogTitleText, businessTypeTextPlural),
                    null
            );

            return;
        } else if (storeManager.isRoomOrder() && !orderTimePresenter.selectDefaultDate()) {
            final String businessTypeTextPlural = getString(businessSettings.getBusinessTypeResource(false));

            showDialog(
                    getString(R.string.select_time_fragment_table_time_not_available_dialog_title, "Rooms"),
                    getString(R.string.select_time_fragment_table_time_not_available_dialog_body, "room", businessTypeTextPlural),
                    null
            );

            return;
        } else if (storeManager.isCustomPlaceOrder() && !orderTimePresenter.selectDefaultDate()) {
            // Custom place orders build the dialog from the fulfilment option's singular name,
            // lower-cased for the body.
            final String dialogTitle = storeManager.fulfilmentOption.getSingular();
            final String dialogTitleText = storeManager.fulfilmentOption.getSingular().toLowerCase();
            final String businessTypeTextPlural = getString(businessSettings.getBusinessTypeResource(false));

            showDialog(
                    getString(R.string.select_time_fragment_table_time_not_available_dialog_title, dialogTitle),
                    getString(R.string.select_time_fragment_table_time_not_available_dialog_body, dialogTitleText, businessTypeTextPlural),
                    null
            );

            return;
        }

        if (orderTimePresenter.hasSelection()) {
            // Table orders skip the picker refresh and the cash time check.
            if (storeManager.isTableOrderAvailable()) {
                verifyLoyaltyPoints(paymentMethod, googlePay);

                analytics.trackEvent(analyticsEvent);
            } else {
                // When the picker is still open it is refreshed and the payment stops, so the user
                // must press the button again; no analytics event is sent in that case.
                if (orderTimePresenter.isPickerVisible()) {
                    orderTimePresenter.refreshPicker();

                    return;
                }

                if (paymentMethod == PaymentMethod2.CASH) {
                    // Cash is refused when the basket has time-restricted items, the store has a
                    // restriction segment, and the segment's end does not contain now plus
                    // earlyCashPaymentsTimeRestrictionEndMins. With 30 minutes at 21:40, the check
                    // is made for 22:10.
                    final TimeSegment timeSegment = selectedStore.saleTimeRestriction;

                    final boolean restrict = basket.hasTimeSaleRestriction()
                            && timeSegment != null
                            && !timeSegment.endContains(UiUtils.now().plusMinutes(selectedStore.earlyCashPaymentsTimeRestrictionEndMins));

                    if (restrict) {
                        showDialog(R.string.order_time_restricted_items_cash_payment, R.string.order_time_restricted_items_cash_payment_body);
                    } else {
                        verifyLoyaltyPoints(paymentMethod, googlePay);
                    }
                } else {
                    verifyLoyaltyPoints(paymentMethod, googlePay);
                }

                // Sent after the branch above, so it is also sent when the cash restriction dialog
                // is shown.
                analytics.trackEvent(analyticsEvent);
            }
        } else {
            showDialog(R.string.select_time_dialog_time_not_chosen_title, R.string.select_time_dialog_time_not_chosen_body);
        }
    }

    /**
     * Offered when card payment is chosen without a complete billing address; the positive button
     * flags the basket and goes to user details, the negative one only dismisses.
     */
    private void showNoBillingAddressDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        builder.setTitle(R.string.order_time_fragment_no_billing_address_dialog_title);
        builder.setMessage(R.string.order_time_fragment_no_billing_address_dialog_message);

        builder.setPositiveButton(R.string.order_time_fragment_no_billing_address_dialog_positive_text,
                this::onNoBillingAddressPositive);
        builder.setIcon(R.drawable.ic_warning_black_24dp);

        builder.setNegativeButton(R.string.order_time_fragment_no_billing_address_dialog_negative_text,
                OrderTimeFragment::onNoBillingAddressNegative
        );

        final AlertDialog dialog = builder.create();

        // Buttons are styled in the show listener because AlertDialog only has its buttons once
        // shown.
        dialog.setOnShowListener(dialogInterface -> styleDialogButtons(dialog, dialogInterface));
        // Window background and animation are set before show so the first display already uses
        // them.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corners);
        dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogFadeInFadeOut;

        dialog.show();
    }

    private void onNoBillingAddressPositive(DialogInterface dialog, int which) {
        // The flag tells the basket the user was sent to complete details; onPayWithStripe and
        // onPayWithSquare clear it once billing is complete.
        basket.isFlagged = true;

        replaceWith(UserDetailsFragment.class);
    }

    private static void onNoBillingAddressNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void styleDialogButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        // The colour comes from an integer resource looked up through StyleLookup, with red passed
        // as the fallback.
        final int textColor = StyleLookup.getColour(requireContext().getResources().getInteger(R.integer.color_base_lighter), Color.RED);

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(textColor);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(textColor);
    }

    @OnClick
    @SuppressWarnings("unused")
    void onPayWithPayPal() {
        requestPayment(PaymentMethod2.PAYPAL, "checkout_pay_by_PayPal");
    }

    @OnClick
    @SuppressWarnings("unused")
    void onPayWithWiPay() {
        // Totals below 10.0 are refused with a snackbar, so 9.99 is blocked and 10.00 proceeds.
        if (basket.getTotalCost() < 10.0) {
            Snackbar.make(requireView(), "Your order needs to be above $10", Snackbar.LENGTH_SHORT).show();
        } else {
            requestPayment(PaymentMethod2.WIPAY, "checkout_pay_by_WiPay");
        }
    }

    @OnClick
    @SuppressWarnings("unused")
    void onEvoPayClicked() {
        // Follows the same path as the other gateway buttons; navigateToGateway maps EVOPAY to its
        // own gateway.
        requestPayment(PaymentMethod2.EVOPAY, "checkout_pay_by_WiPay");
    }

    @OnClick
    @SuppressWarnings("unused")
    void onPayWithStripe() {
        // Card payments need a complete billing address first.
        if (!addressForm.isBillingComplete()) {
            showNoBillingAddressDialog();
        } else {
            basket.isFlagged = false;

            requestPayment(PaymentMethod2.STRIPE, "checkout_pay_by_Stripe");
        }
    }

    @OnClick
    @SuppressWarnings("unused")
    void onPayWithSquare() {
        if (!addressForm.isBillingComplete()) {
            showNoBillingAddressDialog();
        } else {
            basket.isFlagged = false;

            // The Square SDK gets the store's application id before payment so the later card
            // entry uses it; without an id the click does nothing.
            if (selectedStore.hasSquareApplicationId() && selectedStore.getSquareApplicationId() != null) {
                InAppPaymentsSdk.setSquareApplicationId(selectedStore.getSquareApplicationId());

                requestPayment(PaymentMethod2.SQUARE, "checkout_pay_by_Square");
            }
        }
    }

    @OnClick
    @SuppressWarnings("unused")
    void onPayWithLoyaltyPoints() {
        requestPayment(PaymentMethod2.LOYALTY_POINTS, "checkout_pay_with_loyalty");
    }

    @OnClick
    @SuppressWarnings("unused")
    void onPayWithManualPayment() {
        requestPayment(PaymentMethod2.MANUAL_PAYMENT, "checkout_pay_with_manual_payment");
    }

    @OnClick
    @SuppressWarnings("unused")
    void onPayWithRealex() {
        if (!addressForm.isBillingComplete()) {
            showNoBillingAddressDialog();
        } else {
            requestPayment(PaymentMethod2.REALEX, "checkout_pay_by_Realex");
        }
    }

    @OnClick
    @SuppressWarnings("unused")
    void onChargeToRoomClicked() {
        // Table and custom place orders first fetch the store's room list and ask which room to
        // charge; other order types charge to the existing storeLabel straight away. Fetch errors
        // are ignored.
        if (storeManager.isTableOrderAvailable()) {
            final int storeId = storeManager.getSelectedStore().storeId;

            getStoreRooms.requestAsync(storeId)
                    .subscribe(this::pickRoomForTable, true, OrderTimeFragment::ignoreTableLoadError);
        } else if (storeManager.isCustomPlaceOrder()) {
            final int storeId = storeManager.getSelectedStore().storeId;

            getStoreRooms.requestAsync(storeId)
                    .subscribe(this::pickRoomForCustomPlace, true, OrderTimeFragment::ignoreRoomLoadError);
        } else {
            showChargeToRoomConfirmation();
        }
    }

    /**
     * An empty or missing list does nothing. Lists of more than 15 get the filterable picker, so
     * 16 rooms are filterable and 15 use the single-choice list.
     */
    private void pickRoomForTable(String[] tables) {
        if (tables == null || tables.length == 0) {
            return;
        }

        final Action1<String> callback = this::setRoomForTable;

        if (tables.length > 15) {
            showFilterablePicker(tables, callback);
        } else {
            showChoicePicker(tables, callback);
        }
    }

    private void setRoomForTable(String table) {
        // storeLabel is what createOrder sends as the room and table for a CHARGE_TO_ROOM order.
        storeManager.storeLabel = table;

        showChargeToRoomConfirmation();
    }

    private void pickRoomForCustomPlace(String[] customPlaces) {
        if (customPlaces == null || customPlaces.length == 0) {
            return;
        }

        final Action1<String> callback = this::setRoomForCustomPlace;

        if (customPlaces.length > 15) {
            showFilterablePicker(customPlaces, callback);
        } else {
            showChoicePicker(customPlaces, callback);
        }
    }

    private void setRoomForCustomPlace(String roomName) {
        storeManager.storeLabel = roomName;

        showChargeToRoomConfirmation();
    }

    /**
     * The first entry starts selected and allowChoice accepts every tap, so pressing OK usually
     * reports a selection.
     */
    private void showChoicePicker(String[] tables, Action1<String> callback) {
        DialogHelper.buildDialogBuilder(requireContext())
                .title(getString(R.string.basket_pick_your_room))
                .items(tables)
                .positiveText(R.string.ok)
                .onPositive((dialog, action) -> onPickerChoice(callback, tables, dialog, action))
                .negativeText(R.string.cancel)
                .onNegative((dialog, action) -> onPickerCancelled(dialog, action))
                .itemsCallbackSingleChoice(0, OrderTimeFragment::allowChoice)
                .show();
    }

    private static void onPickerChoice(Action1<String> callback, String[] tables, MaterialDialog dialog, DialogAction action) {
        final int selection = dialog.getSelectedIndex();

        // A selected index of -1 means nothing is selected, and the callback is then skipped.
        if (selection != -1) {
            callback.call(tables[selection]);
        }
    }

    private static void onPickerCancelled(MaterialDialog dialog, DialogAction action) {
        dialog.cancel();
    }

    private static boolean allowChoice(MaterialDialog dialog, View view, int index, CharSequence text) {
        return true;
    }

    private void showFilterablePicker(String[] tables, Action1<String> callback) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.table_picker_filterable_dialog, null, false);
        final RoomFilterAdapter adapter = new RoomFilterAdapter();
        final RecyclerView recyclerView = view.findViewById(R.id.rvTables);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setTables(tables);

        final EditText editText = view.findViewById(R.id.editText);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change refilters the adapter with the whole current text.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setView(view);
        builder.setTitle(R.string.basket_pick_your_room);

        final AlertDialog dialog = builder.create();

        dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogUpDownAnim;
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corners);

        dialog.show();

        // The selection listener is attached after show; choosing dismisses the dialog before
        // running the callback.
        adapter.setOnTableSelectedListener(item -> onFilterableItemChosen(dialog, callback, item));
    }

    private static void onFilterableItemChosen(AlertDialog dialog, Action1<String> callback, String item) {
        dialog.dismiss();

        callback.call(item);
    }

    private void showChargeToRoomConfirmation() {
        // A label containing "room" whose first word also contains "room" is shortened to its
        // second word: "Room 12" becomes "12", "Garden Room" stays as is, and a bare "Room" has no
        // second word, so the exception is swallowed and "Room" is kept.
        String cleanedName = storeManager.storeLabel;

        if (cleanedName.toLowerCase().contains("room")) {
            String[] segments = storeManager.storeLabel.split(" ");
            if (segments[0].toLowerCase().contains("room")) {
                try {
                    cleanedName = cleanedName.split(" ")[1];
                } catch (IndexOutOfBoundsException ignored) {
                }
            }
        }

        showDialog(
                getString(R.string.charge_to_room_confirmation_dialog_title),
                getString(R.string.charge_to_room_confirmation_dialog_message, cleanedName),
                getString(R.string.order_time_fragment_room_order_confirmation_positive_btn),
                getString(R.string.order_time_fragment_room_order_confirmation_negative_btn),
                false, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Confirmation still goes through startPayment, so the time and conflict
                        // checks apply to charge-to-room as well.
                        requestPayment(PaymentMethod2.CHARGE_TO_ROOM, "checkout_pay_by_charge_to_room");
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                });
    }

    @OnClick
    @SuppressWarnings("unused")
    void onPayWithCash() {
        getString(businessSettings.getBusinessTypeResource(false));
        final String cost = PriceFormatter.format(basket.getTotalCost());

        // Pay-on-receipt businesses get a fixed message; others see the formatted basket total in
        // the confirmation text.
        final String cashMessage = appConfig.payOnReceiptBusinessIds.contains(businessSettings.businessId)
                ? "We accept payment via cash, debit or credit card"
                : getString(R.string.cash_confirmation_dialog_message_new, cost);

        showDialog(
                getString(R.string.cash_confirmation_dialog_title),
                cashMessage,
                getString(R.string.cash_confirmation_dialog_continue_button),
                getString(R.string.cancel),
                new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);

                requestPayment(PaymentMethod2.CASH, "checkout_pay_with_cash");
            }
        });
    }

    /**
     * The store's Google Pay gateway decides the method: stripe uses STRIPE and realex uses
     * REALEX, both with googlePay true; no gateway or any other gateway does nothing.
     */
    void payWithGooglePay() {
        final PaymentGateway googlePayGateway = selectedStore.getGooglePayGateway();

        if (googlePayGateway == null) {
            return;
        }

        if (googlePayGateway == PaymentGateway.stripe) {
            startPayment(PaymentMethod2.STRIPE, "checkout_pay_by_google_pay_stripe", true);
        } else if (googlePayGateway == PaymentGateway.realex) {
            startPayment(PaymentMethod2.REALEX, "checkout_pay_by_google_pay_realex", true);
        }
    }

    private void navigateToGateway(PaymentMethod2 paymentMethod) {
        final PaymentGatewayFragment.Gateway gateway;

        // WIPAY and EVOPAY map to their own gateways; PAYPAL and every other method fall to the
        // PAYPAL gateway.
        switch (paymentMethod) {
            case WIPAY:
                gateway = PaymentGatewayFragment.Gateway.WIPAY;
                break;
            case EVOPAY:
                gateway = PaymentGatewayFragment.Gateway.EVOPAY;
                break;
            default:
            case PAYPAL:
                gateway = PaymentGatewayFragment.Gateway.PAYPAL;
                break;
        }

        // Relies on orderBundle having been built by createOrder.
        navigateTo(PaymentGatewayFragment.class, PaymentGatewayFragment.PaymentGatewayCompanion.createArguments(orderBundle, getTabIndex(), gateway));
    }

    // When loyalty points are redeemed, re-fetch the basket to make sure the redemption is unchanged before ordering.
    private void verifyLoyaltyPoints(PaymentMethod2 paymentMethod, boolean googlePay) {
        final LoyaltyInfo info = basket.loyaltyPoints;

        if (info == null || info.deductCost <= 0) {
            createOrder(paymentMethod, googlePay);

            return;
        }

        // The deduction is captured before refetching so it can be compared with the refreshed
        // basket; the progress title is keyed so any outcome can remove it.
        final double pointsAtStart = info.deductCost;

        titleStack.pushResource(R.string.progress_verifying, "verifyLoyalty");

        basketGet.requestAsync(null)
                .subscribe(basket -> onLoyaltyVerified(pointsAtStart, paymentMethod, googlePay, basket), true, () -> dismissVerifyLoyaltyProgress());
    }

    /**
     * basket here is the success flag from the refetch, not the basket; false stops after removing
     * the progress.
     */
    private void onLoyaltyVerified(double pointsAtStart, PaymentMethod2 paymentMethod, boolean googlePay, Boolean basket) {
        titleStack.remove("verifyLoyalty");

        if (!basket) {
            return;
        }

        final LoyaltyInfo info = this.basket.loyaltyPoints;

        // points were the same when we started so just continue as usual!
        if (info != null && pointsAtStart == info.deductCost) {
            createOrder(paymentMethod, googlePay);

            return;
        }

        navigateToBasket();

        final CharSequence title = getString(R.string.order_redemptions_conflict_title);
        final CharSequence body = getString(R.string.order_redemptions_conflict_body, businessSettings.loyaltyPointsName);

        showDialog(title, body, (MaterialDialog.SingleButtonCallback) null);
    }

    private void dismissVerifyLoyaltyProgress() {
        titleStack.remove("verifyLoyalty");
    }

    private void createOrder(PaymentMethod2 paymentMethod, boolean googlePay) {
        // Stored first so onOrderCreated knows the method; it is set even if the date check below
        // stops the order.
        this.selectedPaymentMethod = paymentMethod;

        final UCCreateSourceOrder.Request request = new UCCreateSourceOrder.Request();

        request.paymentGateway = paymentMethod.apiValue;
        // An empty note is sent as null rather than an empty string.
        request.orderMessage = etAdditionalInformation.length() > 0
                ? etAdditionalInformation.getText().toString()
                : null;

        request.substitutionsAllowed = cbAllowSubstitutions.isChecked();

        if (storeManager.isRoomOrder()) {
            request.isTableOrderToRoom = 1;
        }

        request.asap = orderTimePresenter.isTimeSlotAvailable();
        request.orderTime = orderTimePresenter.getTimeLabel();

        // Next-working-days stores need a chosen date for ordinary orders; without one a dialog
        // shows and no request or progress starts.
        if (selectedStore.chain == OrderTimeModel.NEXT_WORKING_DAYS
                && !storeManager.isTableOrderAvailable()
                && !storeManager.isRoomOrder()
                && !storeManager.isCustomPlaceOrder()
                && orderTimePresenter.getSummaryText() == null) {

            final CharSequence title = getString(R.string.order_time_fragment_no_date_selected_dialog_title);
            final CharSequence body = getString(R.string.order_time_fragment_no_date_selected_dialog_message);

            showDialog(title, body, (MaterialDialog.SingleButtonCallback) null);

            return;
        }

        request.orderDate = orderTimePresenter.getSummaryText();
        // card payments by a logged-in member also ask for the saved card sources
        if ((paymentMethod == PaymentMethod2.REALEX
                || paymentMethod == PaymentMethod2.STRIPE
                || paymentMethod == PaymentMethod2.SQUARE) && memberSession.isLoggedIn()) {
            request.returnSources = true;
        }

        // Stripe with 3D Secure 2 also sends the app's return URL.
        if (paymentMethod == PaymentMethod2.STRIPE && selectedStore.use3DSecure2) {
            request.client3DSecure2Enabled = true;
            request.stripeReturnURL = appConfig.stripeReturnUrl;
        }

        if (googlePay && selectedStore.use3DSecure2) {
            request.client3DSecure2Enabled = true;
        }

        // Google Pay always enables 3D Secure 2 and marks the wallet, whatever the store setting.
        if (googlePay) {
            request.client3DSecure2Enabled = true;
            request.digitalWallet = "google_pay";
        }

        // Room and table are filled from storeLabel first; the table and custom place branches
        // below may overwrite selectedTable, so the last matching branch wins.
        if (storeManager.isRoomOrder() || paymentMethod == PaymentMethod2.CHARGE_TO_ROOM) {
            request.selectedRoomName = storeManager.storeLabel;
            request.selectedTable = storeManager.storeLabel;
        }

        if (storeManager.isTableOrderAvailable()) {
            request.selectedTable = storeManager.selectedMessage;
        }

        if (storeManager.isCustomPlaceOrder()) {
            request.isTableOrderToCustomPlace = 1;
            request.selectedCustomPlaceTypeNameSingular = storeManager.fulfilmentOption.getSingular();
            request.selectedCustomPlaceTypeId = storeManager.fulfilmentOption.getId();

            if (storeManager.defaultAddress != null) {
                request.selectedCustomPlaceName = storeManager.defaultAddress.getName();
                request.selectedTable = storeManager.defaultAddress.getName();
            }

            if (storeManager.deliveryAddress != null) {
                request.selectedCustomplaceSub = storeManager.deliveryAddress.getName();
            }
        }

        // Built before the request so every navigation path after creation can use it; the table
        // label is passed only for table orders.
        orderBundle = OrderCompleteFragment.createArguments(
                getTabIndex(),
                orderTimePresenter.getDateLabel(),
                orderTimePresenter.getDisplayText(),
                storeManager.isTableOrderAvailable() ? request.selectedTable : null,
                request.selectedRoomName
        );

        titleStack.pushResource(R.string.progress_creating_order, "orderCreate");

        createSourceOrder.requestAsync(request)
                .subscribe(i -> onOrderCreated(googlePay, paymentMethod, i), true, () -> dismissOrderCreateProgress());
    }

    private void onOrderCreated(boolean googlePay, PaymentMethod2 paymentMethod, UCCreateSourceOrder.Response response) {
        titleStack.remove("orderCreate");

        // A failed creation clears the time selection and rechecks the basket, which may show the
        // removed-items dialog.
        if (response == null || !response.result.status) {
            orderTimePresenter.clearSelection();

            checkBasketChanged();

            return;
        }

        // Cash, loyalty and charge-to-room orders, and any order when basket.loaded is true, need
        // no further payment step.
        if (selectedPaymentMethod == PaymentMethod2.CASH
                || selectedPaymentMethod == PaymentMethod2.LOYALTY_POINTS
                || selectedPaymentMethod == PaymentMethod2.CHARGE_TO_ROOM
                || basket.loaded) {
            navigateAfterOrderCreated();

            return;
        }

        switch (selectedPaymentMethod) {
            case WIPAY:
            case EVOPAY:
            case PAYPAL:
                navigateToGateway(selectedPaymentMethod);

                break;
            // Realex and Stripe go to the Google Pay flow when started from that button, otherwise
            // to their card screens.
            case REALEX:
                if (googlePay) {
                    awaitGooglePayResult(paymentMethod);
                } else {
                    navigateRealex(response);
                }

                break;
            case STRIPE:
                if (googlePay) {
                    awaitGooglePayResult(paymentMethod);
                } else {
                    navigateStripe(response);
                }

                break;
            case SQUARE:
                navigateSquare(response);

                break;
            default:
                break;
        }
    }

    private void dismissOrderCreateProgress() {
        titleStack.remove("orderCreate");
    }

    private void navigateRealex(UCCreateSourceOrder.Response response) {
        if (response == null || response.result == null) {
            Toast.makeText(getContext(), "Error occurred", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stores that save Realex cards show saved cards when the response has any; stores on the
        // Realex API use the card checkout; others use the Realex payment screen with the mode
        // name and anchorId as text.
        if (selectedStore.canSaveCardWithRealex()) {
            final RealexCard[] realexCards = UCGetRealexCards.convertResult(response.result.realexCards);

            if (realexCards != null && realexCards.length > 0) {
                navigateTo(SelectPaymentCardFragment.class,
                        SelectPaymentCardFragment.createArguments(orderBundle, getTabIndex(), realexCards, PaymentProcessor.realex));
            } else {
                navigateTo(CardPaymentCheckoutFragment.class, CardPaymentCheckoutFragment.createArguments(orderBundle, getTabIndex(), PaymentMethod2.REALEX));
            }
        } else if (selectedStore.usesRealexApi()) {
            navigateTo(CardPaymentCheckoutFragment.class, CardPaymentCheckoutFragment.createArguments(orderBundle, getTabIndex(), PaymentMethod2.REALEX));
        } else {
            final Bundle bundle = orderBundle;
            final int tabIndex = getTabIndex();
            final String realexMode = selectedStore.getRealexMode().name();
            final String orderId = String.valueOf(pastOrdersSubject.anchorId);

            navigateTo(RealexPaymentFragment.class, RealexPaymentFragment.newInstance(bundle, tabIndex, realexMode, "" + orderId));
        }
    }

    private void awaitGooglePayResult(PaymentMethod2 pendingMethod) {
        // The view model runs the Google Pay payment and reports back here; cancel and failure
        // only show a toast and stay on this screen.
        orderStateViewModel.startPayment(new OrderStateViewModel.PaymentResultListener() {
            @Override
            public void onCanceled() {
                Toast.makeText(requireContext(), "Transaction cancelled.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailed(String error) {
                Toast.makeText(requireContext(), "Transaction failed. " + error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCompleted(@NonNull PaymentMethod paymentMethod) {
                if (paymentMethod.card != null) {
                    final PaymentMethod.Card card = paymentMethod.card;

                    // Builds a summary like "VISA **** 4242" from brand and last four digits and
                    // adds it to orderBundle for the completion screen.
                    final String paidWithResponse = card.brand.name() + " **** " + card.last4;

                    orderBundle = OrderCompleteFragment.createArgumentsWithBundle(orderBundle, getTabIndex(), paidWithResponse);
                }

                final UCOrderVerifyPayment.Request request = new UCOrderVerifyPayment.Request();

                request.orderId = pastOrdersSubject.anchorId;
                request.googlePay = true;

                // The payment method id is sent as the gateway reference only for the stripe
                // gateway.
                if (selectedStore.getGooglePayGateway() == PaymentGateway.stripe) {
                    request.paymentGatewayRef = paymentMethod.id;
                }

                if (selectedStore.use3DSecure2) {
                    request.client3DSecure2Enabled = true;
                }

                titleStack.pushResource(R.string.progress_verifying_payment, "verifyPayment");

                orderVerifyPayment.requestAsync(request).subscribe(this::onVerifyResponse, true, this::onVerifyFailed);
            }

            private void onVerifyFailed() {
                titleStack.remove("verifyPayment");
            }

            private void onVerifyResponse(UCOrderVerifyPayment.Response response) {
                titleStack.remove("verifyPayment");

                // Only a true status moves on; a false status leaves the user here after the
                // progress is removed.
                if (response.result.status) {
                    navigateAfterOrderCreated();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only checks when already resumed, because onResume makes the same check itself for a
        // visible tab.
        if (isVisibleToUser && isResumed()) {
            checkBasketChanged();
        }
    }

    public void checkBasketChanged() {
        if (basket.isChanged()) {
            showDialog(R.string.basket_dialog_item_removed_title, R.string.basket_dialog_item_removed_body,
                    this::onItemRemovedAcknowledged);

            // The flag is reset right away so later calls from onResume, visibility changes or
            // basket emissions do not show the dialog again.
            basket.setChanged(false);
        }
    }

    private void onItemRemovedAcknowledged(MaterialDialog dialog, DialogAction action) {
        navigateToBasket();
    }

    private void navigateToBasket() {
        // Replaces this screen with the basket, passing the current arguments and marking the move
        // as coming from checkout.
        replaceWith(BasketFragment.class, BasketFragment.withComingFromCheckout(getArguments(), true));
    }

    private void navigateStripe(UCCreateSourceOrder.Response response) {
        // A missing response or result goes straight to card entry.
        if (response == null || response.result == null) {
            navigateTo(CardPaymentCheckoutFragment.class, CardPaymentCheckoutFragment.createArguments(orderBundle, getTabIndex(), PaymentMethod2.STRIPE));

            return;
        }

        StripePaymentMethod[] stripePaymentMethods = null;

        // Payment methods in the response take priority; otherwise they are converted from the
        // returned customer. Any non-empty result opens the saved-card picker, else card entry.
        if (response.result.stripePaymentMethods != null && response.result.stripePaymentMethods.length > 0) {
            stripePaymentMethods = UCGetStripeCustomer.convertPaymentMethods(response.result.stripePaymentMethods);
        } else if (response.result.stripeCustomer != null) {
            stripePaymentMethods = UCGetStripeCustomer.convertResult(response.result.stripeCustomer);
        }

        if (stripePaymentMethods != null && stripePaymentMethods.length > 0) {
            navigateTo(SelectPaymentCardFragment.class,
                    SelectPaymentCardFragment.createArguments(orderBundle, getTabIndex(), stripePaymentMethods, PaymentProcessor.stripe));
        } else {
            navigateTo(CardPaymentCheckoutFragment.class, CardPaymentCheckoutFragment.createArguments(orderBundle, getTabIndex(), PaymentMethod2.STRIPE));
        }
    }

    private void navigateSquare(UCCreateSourceOrder.Response response) {
        SquareCard[] squareCards = null;

        // Saved cards are used only when the response has them and the store can save Square
        // cards; otherwise the Square card entry activity starts.
        if (response != null && response.result != null && response.result.squareCards != null) {
            if (selectedStore.canSaveCardWithSquare()) {
                squareCards = UCGetSquareCards.convertResult(response.result.squareCards);
            }
        }

        if (squareCards != null && squareCards.length > 0) {
            navigateTo(SelectPaymentCardFragment.class,
                    SelectPaymentCardFragment.createArguments(orderBundle, getTabIndex(), squareCards, PaymentProcessor.square));
        } else {
            CardEntry.startCardEntryActivity(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result except request code 2 is handed to the Square card entry handler.
        if (requestCode != 2) {
            CardEntry.handleActivityResult(data, this::onSquareResult);
        }
    }

    private void onSquareResult(CardEntryActivityResult result) {
        // Only a successful entry verifies; its nonce is sent with the basket's Square surcharge.
        if (result.isSuccess()) {
            verifyPayment(result.getSuccessValue().getNonce(), basket.getSurchargeFor(PaymentMethod2.SQUARE));
        }
    }

    /**
     * The order id comes from pastOrdersSubject.anchorId, as in the Google Pay and Realex payment
     * paths.
     */
    private void verifyPayment(String token, double surcharge) {
        final UCOrderVerifyPayment.Request request = new UCOrderVerifyPayment.Request();

        request.paymentGatewayRef = token;
        request.orderId = pastOrdersSubject.anchorId;
        request.paymentGatewaySurcharge = surcharge;

        titleStack.pushResource(R.string.progress_verifying_payment, "verifyPayment");

        orderVerifyPayment.requestAsync(request)
                .subscribe(this::onPaymentVerified, true, this::dismissVerifyPaymentProgress);
    }

    private void onPaymentVerified(UCOrderVerifyPayment.Response response) {
        titleStack.remove("verifyPayment");

        // Only a true status moves on to the completion step.
        if (response.result.status) {
            navigateAfterOrderCreated();
        }
    }

    private void dismissVerifyPaymentProgress() {
        titleStack.remove("verifyPayment");
    }

    private void navigateAfterOrderCreated() {
        // Subscription businesses return to the basket; all others open the completion screen with
        // orderBundle.
        if (businessSettings.orderTimeModel == OrderTimeModel.SUBSCRIPTION) {
            navigateToBasket();
        } else {
            navigateTo(OrderCompleteFragment.class, orderBundle);
        }
    }

    /**
     * Called by the canPay observer; the button and its icon are always shown or hidden together.
     */
    public void setGooglePayVisible(boolean visible) {
        googlePayButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        ivGooglePayIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * These getters hand bound views to collaborators such as the presenter; some names differ
     * from the field returned, for example getTimeSectionView returns divDatePicker and
     * getTimeHeaderView returns divAdditionalInfo.
     */
    public TextView getDateTextView() {
        return tvSelectedDate;
    }

    public TextView getTitleView() {
        return tvSelectTime;
    }

    public View getDateSelectView() {
        return llDatePicker;
    }

    public View getTimeSectionView() {
        return divDatePicker;
    }

    public View getTimeSelectView() {
        return llTimePeriod;
    }

    public ImageView getDateArrowView() {
        return ivDatePickerArrow;
    }

    public ImageView getTimeArrowView() {
        return ivTimePickerArrow;
    }

    public View getTimeContainerView() {
        return llTimeAndDatePickers;
    }

    public View getTimeHeaderView() {
        return divAdditionalInfo;
    }

    public View getLoadingTextView() {
        return llProgressBarContainer;
    }

    public View getLoadingView() {
        return llDateProgressBarContainer;
    }

    public TextView getTimeTextView() {
        return tvTimePeriod;
    }

    public ViewGroup getSubscriptionContainer() {
        return vgSubscriptionInfoRoot;
    }

    public TextView getSubscriptionHeaderView() {
        return tvSubscriptionInfoHeader;
    }

    public TextView getSubscriptionNoteView() {
        return tvSubscriptionInfoContent;
    }

    /**
     * No-op error handlers: on failure nothing is shown and the screen keeps its current state.
     */
    private static void ignoreRoomLoadError() {
    }

    private static void ignoreTableLoadError() {
    }

    private static void ignorePrepTimeError() {
    }

    private static void ignoreUberError() {
    }
}
