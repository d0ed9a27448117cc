/*
 * Renders the basket screen from the shared injected basket and store-manager state and keeps it
 * in sync while the fragment is resumed. onCreateView binds views, injects dependencies and builds
 * the item, surcharge and discount lists. onResume subscribes to the basket and store-manager
 * streams, and each emission funnels into refreshBasket, which redraws every section: totals,
 * delivery and collection options, discounts, coupon, surcharges, loyalty, table selector and the
 * checkout button. Each user action follows one pattern: push a keyed progress entry, run an async
 * use case, then remove the same key in both the result and the error callback. onCheckout runs an
 * ordered chain of checks before it navigates to user details or login.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.EditTextHelper;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.fragments.MapFragment;
import com.garrevio.whitelabel.fragments.checkout.LoginForCheckoutFragment;
import com.garrevio.whitelabel.fragments.checkout.UserDetailsFragment;
import com.garrevio.whitelabel.fragments.complexitem.ComplexItemFragment;
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkHandler;
import com.garrevio.whitelabel.fragments.loyalty.LoyaltyCirclesFragment;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragment;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTables;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketApplyCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeLineQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRedeemLoyaltyPoints;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLoyaltyPoints;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveRestrictedItems;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketToggleSurcharge;
import com.garrevio.whitelabel.logic.usecases.get_custom_places.UCGetCustomPlaces;
import com.garrevio.whitelabel.logic.usecases.get_custom_places.UCGetSubCustomPlaces;
import com.garrevio.whitelabel.logic.usecases.get_rooms.UCGetStoreRooms;
import com.garrevio.whitelabel.logic.usecases.subscription.UCRevertToCurrentSubscription;
import com.garrevio.whitelabel.logic.usecases.subscription.UCUpdateSubscription;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPickBestStore;
import com.garrevio.whitelabel.models.CustomPlace;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketCoupon;
import com.garrevio.whitelabel.models.basket.BasketDiscount;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket.BasketMissedDiscount;
import com.garrevio.whitelabel.models.basket.DeliveryInfo;
import com.garrevio.whitelabel.models.basket.LoyaltyInfo;
import com.garrevio.whitelabel.models.basket.LoyaltySystem;
import com.garrevio.whitelabel.models.basket.SurchargeLine;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.business.SubscriptionDay;
import com.garrevio.whitelabel.models.business.SubscriptionSchedule;
import com.garrevio.whitelabel.models.business.TimeSegment;
import com.garrevio.whitelabel.models.business.customplaces.StoreKnownCustomPlace;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.deeplink.DeepLinkSubject;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.MemberSummary;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.GrayToggleButton;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.QuantityButtonStyled;
import com.garrevio.whitelabel.views.StyledButton;
import com.garrevio.whitelabel.views.TextViewStyled;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Passed as the BasketItemListener to whichever basket section adapter updateBasketAdapter builds,
 * so item taps, quantity changes, removals and missed-discount taps from the list come back to
 * this fragment.
 */
public final class BasketFragment extends BaseTabFragment implements BasketItemListener {
    /**
     * Scrolling content container; it is paired with basket_root in the ScrollingTransitionHelper
     * created in onCreateView.
     */
    @BindView(R.id.basket_content_root)
    LinearLayout llBasketRootContent;

    @BindView(R.id.basket_root)
    View llBasketRoot;

    /**
     * Shown in place of basket_root when the basket has no lines; refreshBasket always switches
     * these two views as a pair.
     */
    @BindView(R.id.basket_empty)
    View basketEmpty;

    @BindView(R.id.rv_basket_items)
    RecyclerView rvBasketItems;
    @BindView(R.id.recycler_view_surcharges)
    RecyclerView recyclerViewSurcharges;
    @BindView(R.id.recycler_view_discounts)
    RecyclerView recyclerViewDiscounts;

    /**
     * Collection-location row; onViewLocation either opens the map or, when locationViewEnabled is
     * false, runs a best-store check instead.
     */
    @BindView(R.id.view_location_root)
    View viewLocationRoot;

    @BindView(R.id.view_location_label)
    TextView viewLocationLabel;

    @BindView(R.id.view_location_divider)
    View viewLocationDivider;

    /**
     * The top and bottom total containers are shown or hidden together by updateTotals, depending
     * on whether the selected store hides a free price.
     */
    @BindView(R.id.top_total_cost_container)
    RelativeLayout llTopTotalCostContainer;
    @BindView(R.id.total_cost_top)
    TextView topTotalCostView;
    @BindView(R.id.array_total_items_top)
    TextView topTotalItemCountView;

    @BindView(R.id.bottom_total_cost_container)
    LinearLayout llBottomTotalCostContainer;
    @BindView(R.id.total_cost)
    TextView bottomTotalCostView;

    /**
     * The label switches between secure checkout and update subscription, and the button is hidden
     * for a saved subscription with no pending changes.
     */
    @BindView(R.id.cb_checkout)
    Button cbCheckout;

    @BindView(R.id.delivery_picker_root)
    View deliveryPickerRoot;

    @BindView(R.id.delivery_picker_divider)
    View deliveryPickerDivider;

    /**
     * The two order-method toggles are checked from basket.delivery.isForDelivery on every
     * refresh; their click listeners are reassigned in updateDeliveryOptions.
     */
    @BindView(R.id.delivery_picker_collection_button)
    GrayToggleButton deliveryPickerCollectionButton;

    @BindView(R.id.delivery_picker_delivery_button)
    GrayToggleButton deliveryPickerDeliveryButton;

    @BindView(R.id.collection_store_root)
    View collectionStorePickerRoot;

    @BindView(R.id.collection_store_label)
    TextView collectionStorePickerLabel;

    @BindView(R.id.collection_store_label_divider)
    View collectionStorePickerLabelDivider;

    @BindView(R.id.collection_store_name)
    TextView collectionStorePickerNameView;

    /**
     * Visible only when more than one collection point exists and the order is not a table order;
     * otherwise the row itself is not clickable.
     */
    @BindView(R.id.collection_store_picker_arrow)
    View collectionStorePickerArrow;

    @BindView(R.id.collection_store_picker_divider)
    View collectionStorePickerDivider;

    @BindView(R.id.delivery_message)
    TextViewStyled tvDeliveryMessage;

    @BindView(R.id.delivery_message_divider)
    View divDeliveryMessage;

    @BindView(R.id.delivery_cost_root)
    View deliveryCostRoot;

    @BindView(R.id.delivery_method_name)
    TextView deliveryMethodName;

    @BindView(R.id.delivery_method_cost)
    TextView deliveryMethodCost;

    @BindView(R.id.delivery_method_divider)
    View deliveryCostDivider;

    @BindView(R.id.coupon_deduct_cost_root)
    View couponDeductCostRoot;

    @BindView(R.id.coupon_name)
    TextView couponName;

    /**
     * The styled and plain coupon-removal buttons are alternatives: onCreateView shows exactly one
     * of them, based on the styled-coupon-removal feature flag.
     */
    @BindView(R.id.btn_remove_coupon_styled)
    QuantityButtonStyled btnRemoveCouponStyled;

    @BindView(R.id.btn_remove_coupon)
    ImageButton btnRemoveCoupon;

    @BindView(R.id.coupon_deduct_cost)
    TextView couponDeductCost;

    @BindView(R.id.coupon_deduct_cost_divider)
    View couponDeductCostDivider;

    @BindView(R.id.loyalty_deduction_root)
    View llLoyaltyDeduction;

    @BindView(R.id.loyalty_deduction_name)
    TextView tvLoyaltyDeductionName;

    @BindView(R.id.loyalty_deduction_cost)
    TextView tvLoyaltyDeductionCost;

    @BindView(R.id.loyalty_deduction_divider)
    View divLoyaltyDeduction;

    /**
     * Shown only for an empty basket when the user is logged in, the loyalty system is ORDERS and
     * the store has a loyalty category above zero.
     */
    @BindView(R.id.view_reward_options)
    Button bViewRewardOptions;

    @BindView(R.id.ll_order_loyalty_points_options)
    LinearLayout llOrderLoyaltyPointsOptions;

    @BindView(R.id.ll_plain_loyalty_options)
    LinearLayout llPlainLoyaltyOptions;

    @BindView(R.id.btn_loyalty_order_points_redeem)
    StyledButton btnLoyaltyOrderPointsRedeem;

    @BindView(R.id.tv_loyalty_order_points_label)
    TextView tvLoyaltyOrderPointsLabel;

    @BindView(R.id.btn_remove_loyalty)
    ImageButton btnRemoveLoyalty;

    @BindView(R.id.tv_loyalty_points_available)
    TextView tvLoyaltyPointsAvailable;

    /**
     * The three redeem buttons map to indices 0, 1 and 2 of redeemOptions, which
     * updateLoyaltyPoints fills in ascending order of points.
     */
    @BindView(R.id.btn_option_1)
    StyledButton btnOption1;

    @BindView(R.id.btn_option_2)
    StyledButton btnOption2;

    @BindView(R.id.btn_option_3)
    StyledButton btnOption3;

    @BindView(R.id.ll_loyalty_options)
    View llLoyaltyOptionsGroup;

    @BindView(R.id.tv_points_you_will_earn)
    TextView tvPointsYouWillEarn;

    @BindView(R.id.members_discount_root)
    View llMembersDiscountLayout;

    @BindView(R.id.members_discount_divider)
    View divMembersDiscount;

    @BindView(R.id.members_discount_name)
    TextView tvMembersDiscountName;

    @BindView(R.id.members_discount_cost)
    TextView tvMembersDiscountCost;

    @BindView(R.id.refer_friend_discount_root)
    View llReferFriendDiscountLayout;

    @BindView(R.id.refer_friend_discount_divider)
    View divReferFriendDiscount;

    @BindView(R.id.et_voucher)
    EditTextSimple etVoucher;

    @BindView(R.id.tv_apply_voucher)
    TextViewStyled tvApplyVoucher;

    @BindView(R.id.voucher_root)
    View llVoucherLayout;

    @BindView(R.id.refer_friend_discount_name)
    TextView tvReferFriendDiscountName;

    @BindView(R.id.refer_friend_discount_cost)
    TextView tvReferFriendDiscountCost;

    /**
     * The subscription header views are passed to basketAdapter.bindHeader on each refresh rather
     * than populated here.
     */
    @BindView(R.id.ll_subscription_header_root)
    View llSubscriptionHeaderRoot;

    @BindView(R.id.tv_subscription_header_label)
    TextView tvSubscriptionHeaderLabel;

    @BindView(R.id.btn_subscription_discard_changes)
    Button btnSubscriptionDiscardChanges;

    @BindView(R.id.subscription_cycle_picker_root)
    View llSubscriptionCyclePickerLayout;

    /**
     * Cycle toggles; each one calls selectCycle, which re-selects the current store with the
     * chosen cycle name.
     */
    @BindView(R.id.btn_weekly)
    GrayToggleButton btnWeekly;

    @BindView(R.id.btn_fortnightly)
    GrayToggleButton btnFortnightly;

    @BindView(R.id.btn_monthly)
    GrayToggleButton btnMonthly;

    @BindView(R.id.subscription_picker_divider)
    View divSubscriptionCycles;

    /**
     * Tapping this frame opens the table, room or custom-place picker; it is visible only for
     * table, room or custom-place orders.
     */
    @BindView(R.id.fl_table_selector)
    FrameLayout flTableSelector;

    @BindView(R.id.table_selector_divider)
    View divTableSelector;

    @BindView(R.id.tv_table_name)
    TextView tvTableName;

    @BindView(R.id.table_picker_arrow)
    ImageViewStyled ivTablePickerArrow;

    /**
     * Its visibility doubles as the busy flag read by isTableSelectionBusy while a table list is
     * loading.
     */
    @BindView(R.id.ll_table_selector_progressbar_container)
    View llTableSelectorProgressBarContainer;

    /**
     * Placeholder filled by DriverTipPresenter; the divider is handed over with it so the
     * presenter can hide both.
     */
    @BindView(R.id.vg_driver_tip_container)
    ViewGroup vgDriverTipPlaceholder;
    @BindView(R.id.view_driver_tip_divider)
    View divDriverTip;

    @BindView(R.id.vg_recommended_items_container)
    ViewGroup vgRecommendedItemsPlaceholder;

    /**
     * Created after the views are bound; the recommended-items presenter calls its enableScroll.
     */
    private ScrollingTransitionHelper layoutHolder;

    /**
     * Read once from the fragment arguments in onCreateView; it only changes the dialog onCheckout
     * shows when the selected store can no longer fulfil the order.
     */
    private boolean comingFromCheckout;
    /**
     * Replaced whenever updateBasketAdapter runs, so the list layout follows the current store and
     * subscription type; refreshBasket assumes it is non-null.
     */
    private BasketSection basketAdapter;
    private SurchargesAdapter surchargesAdapter;
    private DiscountsAdapter discountsAdapter;
    private DeepLinkHandler deepLinkPresenter;
    private DriverTipPresenter driverTipPresenter;
    private RecommendedItemsPresenter recommendedItemsPresenter;

    /**
     * Creates the fragment with the base tab arguments for the given tab position; the
     * coming-from-checkout flag is added separately through withComingFromCheckout.
     */
    public static BasketFragment newInstance(int position) {
        BasketFragment fragment = new BasketFragment();
        Bundle args = BaseTabFragment.createArguments(position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the flag under the key that onCreateView reads. Null arguments are returned
     * unchanged, so the flag then defaults to false.
     */
    public static Bundle withComingFromCheckout(Bundle arguments, boolean isComingFromCheckout) {
        if (arguments != null) {
            arguments.putBoolean("TAG_COMING_FROM_CHECKOUT", isComingFromCheckout);
        }
        return arguments;
    }

    @Inject
    Analytics analytics;

    @Inject
    UCGetStoreTables getStoreTablesUseCase;

    @Inject
    UCGetStoreRooms getStoreRoomsUseCase;

    @Inject
    UCGetCustomPlaces getCustomPlacesUseCase;

    @Inject
    UCGetSubCustomPlaces getSubCustomPlacesUseCase;

    @Inject
    UCBasketApplyCoupon applyCouponUseCase;

    @Inject
    UCBasketRemoveCoupon removeCouponUseCase;

    @Inject
    UCUserGetMemberSummary getMemberSummaryUseCase;

    @Inject
    UCBasketRedeemLoyaltyPoints redeemLoyaltyPointsUseCase;

    @Inject
    UCBasketRemoveRestrictedItems removeRestrictedItemsUseCase;

    @Inject
    UCBasketRemoveLoyaltyPoints removeLoyaltyPointsUseCase;

    @Inject
    UCRevertToCurrentSubscription revertSubscriptionUseCase;

    @Inject
    UCUpdateSubscription updateSubscriptionUseCase;

    @Inject
    DeepLinkSubject restaurantSettings;

    /**
     * The single shared basket: the list, totals and loyalty views all read from it, and the use
     * cases below change it on the server side of each request.
     */
    @Inject
    Basket basket;

    @Inject
    CategoryCache cartSummary;

    /**
     * Business-wide settings such as voucher support, menu groups, the order-time model, loyalty
     * naming and table and business-type label resources.
     */
    @Inject
    BusinessSettings storeConfig;

    @Inject
    MemberSession userSession;

    @Inject
    AppConfig featureFlags;

    /**
     * Shared store and order state. It holds the selected store, the order type, and the current
     * choices: table name in selectedMessage, room in storeLabel, custom place in defaultAddress,
     * sub-place in deliveryAddress.
     */
    @Inject
    StoreManager tableSelection;

    /**
     * Keyed progress stack: each push or pushResource uses a string key, and the matching callback
     * removes that same key, so the key strings must stay identical within each pair.
     */
    @Inject
    TitleStack progressDialogManager;

    @Inject
    StyleConfig settings;

    /**
     * Fulfilment helper used for cycle rules, slot and fulfilment checks at a given time,
     * time-window checks and picking first delivery or collection stores.
     */
    @Inject
    FulfilmentScheduler storeSelectionHelper;

    /**
     * Holds the member summary that getMemberSummaryUseCase loads; onRewardOptionsLoaded reads it
     * after the request completes.
     */
    @Inject
    MemberSummarySubject loyaltyRepository;

    @Inject
    UCBasketToggleSurcharge toggleSurchargeUseCase;

    @Inject
    UCBasketChangeLineQuantity changeLineQuantityUseCase;

    @Inject
    UCUserPickBestStore pickBestStoreUseCase;

    @Inject
    UCUserChangeSelectedStore changeSelectedStoreUseCase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.basket_fragment, container, false);
        // Views are bound first because the scrolling helper and every setup call below
        // dereference the bound fields.
        ButterKnife.bind(this, view);
        // Injection must run before setupBasketList, which reads tableSelection, basket and
        // settings to choose the adapter.
        AppComponentHolder.getComponent().inject(this);
        this.layoutHolder = new ScrollingTransitionHelper(llBasketRoot, llBasketRootContent);

        // Arguments may be absent; comingFromCheckout then keeps its default of false.
        if (getArguments() != null){
            this.comingFromCheckout = getArguments().getBoolean("TAG_COMING_FROM_CHECKOUT", false);
        }

        setupBasketList(rvBasketItems);
        setupSurchargesList(recyclerViewSurcharges);
        setupDiscountsList(recyclerViewDiscounts);

        // Attaches the shared edit-text behaviour to the voucher field before its hint and apply
        // label are set.
        EditTextHelper editTextHelper = new EditTextHelper(getContext());
        editTextHelper.attach(etVoucher);

        etVoucher.setFormattedHint(getString(R.string.checkout_fragment_hint_voucher_code), true);
        tvApplyVoucher.setText(R.string.checkout_fragment_apply_voucher);

        btnRemoveLoyalty.setColorFilter(settings.colorBaseDark.get(), PorterDuff.Mode.SRC_IN);
        cbCheckout.setText(R.string.checkout_fragment_secure_checkout);
        bViewRewardOptions.setText(R.string.checkout_fragment_view_reward_options);
        ivTablePickerArrow.setIcon(R.drawable.vector_down_arrow, true);

        // Exactly one removal button is made visible and wired; both lead to removeCoupon, so
        // coupon removal behaves the same either way.
        if(featureFlags.useStyledCouponRemoval()){
            btnRemoveCouponStyled.setVisibility(View.VISIBLE);
            btnRemoveCoupon.setVisibility(View.GONE);

            btnRemoveCouponStyled.setOnClickListener(this::onRemoveCouponStyledClick);
        }
        else {
            btnRemoveCouponStyled.setVisibility(View.GONE);
            btnRemoveCoupon.setVisibility(View.VISIBLE);

            btnRemoveCoupon.setColorFilter(settings.colorBaseDark.get(), PorterDuff.Mode.SRC_IN);
            btnRemoveCoupon.setOnClickListener(this::onRemoveCouponClick);
        }

        // Vouchers are offered only when the business supports them and the basket is not a
        // subscription; any non-null subscription type hides the voucher row.
        boolean shouldShowVouchers = storeConfig.hasVouchers && basket.subscriptionType == null;

        llVoucherLayout.setVisibility(shouldShowVouchers ? View.VISIBLE : View.GONE);

        // Chooses the table-selector hint by order type: room, custom place, guest-services store,
        // then the configurable table label as the fallback.
        if(this.tableSelection.orderType != null && this.tableSelection.orderType == OrderType.ROOM_ORDER){
            this.tvTableName.setHint(getString(R.string.basket_choose_your_room));
        } else if(this.tableSelection.orderType != null && this.tableSelection.orderType == OrderType.CUSTOM_PLACE_ORDER){
            // A custom-place order with no fulfilment option shows a toast and hides the selector,
            // because the pickers below read that option's labels.
            if(this.tableSelection.fulfilmentOption == null){
                Toast.makeText(requireContext(), "Ups. Failed to load custom places.", Toast.LENGTH_SHORT).show();
                this.flTableSelector.setVisibility(View.GONE);
            }
            else if(this.tableSelection.fulfilmentOption.isDefault()){
                String label = this.tableSelection.getSelectedStore().customPlaceSingular;
                this.tvTableName.setHint(getString(R.string.basket_choose_your_custom_place, label));
            }
            else{
                String label = this.tableSelection.fulfilmentOption.getSingular();
                this.tvTableName.setHint(getString(R.string.basket_choose_your_custom_place, label));
            }
        } else if(this.tableSelection.getSelectedStore().isGuestServicesStore){
            String label = "Table/Room";
            this.tvTableName.setHint(getString(R.string.basket_choose_your_table, label));
        } else {
            String label = getString(this.storeConfig.getTableLabelResource(true));
            this.tvTableName.setHint(getString(R.string.basket_choose_your_table, label));
        }

        // Flags passed as true and false configure the presenter; refreshBasket later calls render
        // with the store and delivery state.
        this.driverTipPresenter = new DriverTipPresenter(getContext(), vgDriverTipPlaceholder, divDriverTip, true, false);

        // A null title is passed for this tab index.
        setTabTitle(this.getTabIndex(), null);

        this.analytics.trackScreen("Basket");

        this.deepLinkPresenter = new DeepLinkHandler(
          true, null, null, null, null
        );

        // The callback re-enables scrolling through the layout helper created above.
        this.recommendedItemsPresenter = new RecommendedItemsPresenter(this, this.vgRecommendedItemsPlaceholder, this.layoutHolder::enableScroll);

        // Cleared every time the view is created.
        this.basket.isFlagged = false;

        return view;
    }

    //noinspection UnusedParameters
    private void onRemoveCouponStyledClick(View view) {
        this.removeCoupon();
    }

    //noinspection UnusedParameters
    private void onRemoveCouponClick(View view) {
        this.removeCoupon();
    }

    /**
     * Shows the store's delivery message only for delivery orders with a non-empty message; a null
     * store or a collection order hides both the text and its divider.
     */
    private void updateDeliveryMessage(){
        Store store = this.tableSelection.getSelectedStore();

        if(store == null || store.deliveryMessage == null || store.deliveryMessage.isEmpty() || !this.basket.delivery.isForDelivery){
            this.tvDeliveryMessage.setVisibility(View.GONE);
            this.divDeliveryMessage.setVisibility(View.GONE);
        }
        else{
            this.tvDeliveryMessage.setText(store.deliveryMessage);
            this.tvDeliveryMessage.setVisibility(View.VISIBLE);
            this.divDeliveryMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nested scrolling is switched off on Lollipop and later so the list scrolls with the outer
     * container; the adapter is picked by updateBasketAdapter.
     */
    private void setupBasketList(RecyclerView rvBasketItems) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            rvBasketItems.setNestedScrollingEnabled(false);
        }

        rvBasketItems.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBasketItems.setItemAnimator(new DefaultItemAnimator());
        updateBasketAdapter(rvBasketItems);
    }

    /**
     * Picks the section adapter: the weekday layout when the store has a WEEKDAYS rule and the
     * basket's cycle is WEEKDAYS, the discount layout for any other subscription with a store,
     * otherwise the hidden layout. Example: a WEEKLY basket at a store gives
     * DiscountBasketSection.
     */
    public void updateBasketAdapter(RecyclerView recyclerView){
        Store selectedStore = this.tableSelection.getSelectedStore();
        boolean isWeekdaySubscription = selectedStore != null && this.storeSelectionHelper.hasRule(selectedStore, SubscriptionSchedule.Cycle.WEEKDAYS) && basket.subscriptionType != null && basket.subscriptionType == SubscriptionSchedule.Cycle.WEEKDAYS;
        if(isWeekdaySubscription){
            this.basketAdapter = new WeekdayBasketSection(getContext(), basket, this, settings);
        }else if(selectedStore != null && basket.subscriptionType != null){
            this.basketAdapter = new DiscountBasketSection(getContext(), basket, this, settings);
        }else{
            this.basketAdapter = new HiddenBasketSection(getContext(), basket, this);
        }
        // The section wraps a RecyclerView adapter; installing a new one replaces the old rows
        // completely.
        recyclerView.setAdapter(this.basketAdapter.getAdapter());
    }

    /**
     * Each surcharge row reports toggles back through toggleSurcharge.
     */
    private void setupSurchargesList(RecyclerView rvSurcharges){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            rvSurcharges.setNestedScrollingEnabled(false);
        }

        rvSurcharges.setLayoutManager(new LinearLayoutManager(getContext()));

        this.surchargesAdapter = new SurchargesAdapter(this::toggleSurcharge);

        rvSurcharges.setAdapter(this.surchargesAdapter);
    }

    /**
     * Sends only the surcharge type id; the use case decides whether to add or remove it, so
     * isCurrentlyVisible is not sent.
     */
    private void toggleSurcharge(SurchargeLine surcharge, boolean isCurrentlyVisible){
        UCBasketToggleSurcharge.Request request = new UCBasketToggleSurcharge.Request();
        request.surcharge_type_id = surcharge.typeId;

        this.progressDialogManager.pushResource(R.string.progress_basket_change, "toggleSurcharge");

        this.toggleSurchargeUseCase.requestAsync(request)
                .subscribe(this::onToggleSurchargeResult, true, this::onToggleSurchargeError);

    }

    /**
     * Removes the progress key first so the spinner clears even when the toggle reports false;
     * only true results trigger a refresh.
     */
    private void onToggleSurchargeResult(Boolean result){
        this.progressDialogManager.remove("toggleSurcharge");

        if(result){
            this.refreshBasketIfNeeded();
        }
    }

    private void onToggleSurchargeError(){
        this.progressDialogManager.remove("toggleSurcharge");
    }

    /**
     * Discount rows are display-only; updateDiscounts resets them whenever the basket has
     * discounts.
     */
    private void setupDiscountsList(RecyclerView rvDiscounts){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            rvDiscounts.setNestedScrollingEnabled(false);
        }

        rvDiscounts.setLayoutManager(new LinearLayoutManager(getContext()));

        this.discountsAdapter = new DiscountsAdapter();

        rvDiscounts.setAdapter(discountsAdapter);
    }

    /**
     * Subscriptions are added to the base-class container on every resume, so both observers and
     * the deep-link handler stay active only while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Store-manager changes can alter the store or subscription type, so onBasketCountChanged
        // rebuilds the adapter before refreshing.
        subscriptions.add(
                this.tableSelection.observeOnMainThread()
                .subscribe(this::onBasketCountChanged)
        );

        subscriptions.add(
                this.basket.observeOnMainThread()
                .subscribe(this::onBasketUpdated)
        );

        // The removed-item dialog is shown here only when this tab is visible; setUserVisibleHint
        // covers the case where the tab becomes visible later.
        if(getUserVisibleHint()){
            this.showItemRemovedDialogIfNeeded();
        }

        // Draws the current basket immediately, without waiting for the first emission from either
        // stream.
        this.refreshBasket();

        this.deepLinkPresenter.subscribeTo(subscriptions, true);
    }

    /**
     * The emitted integer is ignored; any store-manager emission is treated as a full redraw
     * trigger.
     */
    private void onBasketCountChanged(Integer integer){
        this.updateBasketAdapter(this.rvBasketItems);
        this.refreshBasket();
    }

    /**
     * Any basket emission redraws everything, then reports items the basket removed if this tab is
     * on screen.
     */
    private void onBasketUpdated(Basket basket){
        this.refreshBasket();

        if(getUserVisibleHint()){
            this.showItemRemovedDialogIfNeeded();
        }
    }

    /**
     * Runs the removed-item check only when the tab becomes visible while resumed; if the fragment
     * is not resumed, onResume does the check later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser && this.isResumed()){
            this.showItemRemovedDialogIfNeeded();
        }
    }

    /**
     * Returning false leaves back handling to the host.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The basket's changed flag is reset after the dialog is shown, so each batch of removed items
     * is reported once even if several triggers fire.
     */
    public void showItemRemovedDialogIfNeeded() {
        if (this.basket.isChanged()) {
            showDialog(R.string.basket_dialog_item_removed_title, R.string.basket_dialog_item_removed_body);
            this.basket.setChanged(false);
        }
    }

    /**
     * Opens the item editor in this tab for the existing basket line, passing line id, item id and
     * reward so the editor can edit that line rather than add a new one.
     */
    @Override
    public void onItemClicked(BasketLine item) {
        navigateTo(ComplexItemFragment.class,
          ComplexItemFragment.createArguments(
            this.getTabIndex(), true,
            item.id, item.itemId,
            item.reward
          ),
          null, item.shortDescription);
    }

    /**
     * A change from the list always means plus one; decrements arrive through onItemRemoved.
     */
    @Override
    public void onItemChanged(BasketLine item){
        this.changeLineQuantity(item, true);
    }

    /**
     * Reward lines (reward greater than 0) are removed by undoing the loyalty redemption, not by
     * changing their quantity.
     */
    @Override
    public void onItemRemoved(BasketLine item){
        if(item.reward > 0){
            this.onRemoveLoyalty();
        }
        else{
            this.changeLineQuantity(item, false); // quantity -1
        }
    }

    /**
     * Opens the menu in this tab filtered to the missed discount's id and name, so the user can
     * add the qualifying items.
     */
    @Override
    public void onMissedDiscountClicked(BasketMissedDiscount missedDiscount){
        this.navigateTo(MenuFragment.class,
        MenuFragment.createArguments(
                this.getTabIndex(), 
                null, null, 
                missedDiscount.id, 
                missedDiscount.name
        ));
    }

    /**
     * The quantity change is always plus or minus one; the same request object is handed to the
     * result callback so analytics can log the change that was sent.
     */
    private void changeLineQuantity(BasketLine basketLine, boolean increment) {
        UCBasketChangeLineQuantity.Request request = new UCBasketChangeLineQuantity.Request();
        request.basketLineId = basketLine.id;
        request.quantityChange = increment ? 1 : -1;

        this.progressDialogManager.pushResource(R.string.progress_basket_change, "changeLineQuantity");

        this.changeLineQuantityUseCase.requestAsync(request)
                .subscribe(result -> this.onLineQuantityChanged(basketLine, request, result), true, this::onLineQuantityError);
    }

    /**
     * Logs analytics only on success, with the quantity delta and selected store, then refreshes
     * if no stream will do it.
     */
    private void onLineQuantityChanged(BasketLine basketLine, UCBasketChangeLineQuantity.Request request, Boolean result) {
        this.progressDialogManager.remove("changeLineQuantity");

        if (result){
            this.analytics.logLineQuantityChange(basketLine, request.quantityChange, this.tableSelection.getSelectedStore());
            this.refreshBasketIfNeeded();
        }
    }

    private void onLineQuantityError(){
        this.progressDialogManager.remove("changeLineQuantity");
    }

    /**
     * Refreshes directly only when the subscriptions container is null; when it exists, the basket
     * and store-manager observers registered in onResume are left to trigger the redraw.
     */
    void refreshBasketIfNeeded() {
        if (this.subscriptions == null){
            refreshBasket();
        }
    }

    /**
     * Redraws every basket section from the shared state. An empty or null line array switches to
     * the empty view, which only decides the reward-options button and delivery message.
     */
    private void refreshBasket() {
        Store selectedStore = this.tableSelection.getSelectedStore();

        if (this.basket.lines != null && this.basket.lines.length > 0) {
            // The delivery info is captured once so the delivery options, delivery cost and driver
            // tip all render from the same object.
            DeliveryInfo currentDelivery = basket.delivery;

            updateTotals();
            updateDeliveryOptions(currentDelivery);
            basketAdapter.refresh();
            // The section adapter binds the subscription header and cycle picker itself; the
            // divider then follows whether that section is expandable.
            basketAdapter.bindHeader(userSession.isLoggedIn(), basket.hasSubscription, basket.unsavedSubscriptionUpdate, llSubscriptionHeaderRoot, tvSubscriptionHeaderLabel, btnSubscriptionDiscardChanges);
            basketAdapter.bindDiscountRow(this.tableSelection.getSelectedStore(), this.storeSelectionHelper, basket, llSubscriptionCyclePickerLayout, btnWeekly, btnFortnightly, btnMonthly);
            divSubscriptionCycles.setVisibility(basketAdapter.isExpandable() ? View.VISIBLE : View.GONE);
            updateDiscounts();
            updateMembersDiscount();
            updateReferFriendDiscount();
            updateDeliveryCost(currentDelivery);

            // A null store disables tips; the presenter also gets the delivery flag and the
            // current tip amount.
            boolean driverTipsEnabled = selectedStore != null && selectedStore.isDriverTipsEnabled();

            this.driverTipPresenter.render(driverTipsEnabled, this.basket.delivery.isForDelivery, currentDelivery.driverTip);

            updateCoupon(basket.getCoupon());
            updateSurcharges();
            this.updateLoyaltyPoints();

            this.basketEmpty.setVisibility(View.GONE);
            this.llBasketRoot.setVisibility(View.VISIBLE);

            // Table, room and custom-place orders never show the delivery or collection picker, so
            // these checks override what updateDeliveryOptions set above.
            if (this.tableSelection.isTableOrderAvailable()) {
                this.deliveryPickerRoot.setVisibility(View.GONE);
            }

            if (this.tableSelection.isRoomOrder()) {
                this.deliveryPickerRoot.setVisibility(View.GONE);
            }

            if (this.tableSelection.isCustomPlaceOrder()) {
                this.deliveryPickerRoot.setVisibility(View.GONE);
            }

            this.updateTableSelectorVisibility();
            // Re-applies the saved table name so the selector text survives a redraw.
            this.setSelectedTable(this.tableSelection.selectedMessage);

            // The reward-options button belongs to the empty-basket state only.
            this.bViewRewardOptions.setVisibility(View.GONE);

            this.recommendedItemsPresenter.setItems(basket.getRecommendations());

            // Logged-in users with a subscription see update subscription; hiding checkout when
            // nothing is unsaved stops them from resubmitting an unchanged subscription.
            boolean isSubscriptionUpdate = basket.hasSubscription && userSession.isLoggedIn();
            this.cbCheckout.setText(isSubscriptionUpdate ? R.string.checkout_fragment_update_subscription : R.string.checkout_fragment_secure_checkout);
            boolean hideCheckout = basket.hasSubscription && !basket.unsavedSubscriptionUpdate;
            this.cbCheckout.setVisibility(hideCheckout ? View.GONE : View.VISIBLE);

            updateDeliveryMessage();
        } else {
            this.llBasketRoot.setVisibility(View.GONE);
            this.basketEmpty.setVisibility(View.VISIBLE);

            // Example: a logged-in user, ORDERS loyalty and a store with loyaltyCategory5 of 1
            // shows the button; a POINTS system or a logged-out user hides it.
            boolean showLoyaltyButton = userSession.isLoggedIn()
                    && storeConfig.getLoyaltySystem() != null && storeConfig.getLoyaltySystem() == LoyaltySystem.ORDERS
                    && selectedStore != null && (selectedStore.loyaltyCategory5 > 0 || selectedStore.loyaltyCategory10 > 0);
            this.bViewRewardOptions.setVisibility(showLoyaltyButton ? View.VISIBLE : View.GONE);

            updateDeliveryMessage();
        }
    }

    /**
     * Asks for confirmation first; only the positive button reverts the subscription to its saved
     * version.
     */
    @OnClick(R.id.btn_subscription_discard_changes)
    void onSubscriptionDiscardChanges(){
        this.showDialog(R.string.subscription_discard_changes_title, R.string.subscription_discard_changes_message, this.getString(R.string.subscription_discard_changes_button), this.getString(R.string.cancel), new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);

                // The revert result is not checked here; any basket change it causes reaches the
                // screen through the basket stream.
                progressDialogManager.pushResource(R.string.progress_updating_order_options, "revsub");

                revertSubscriptionUseCase.requestAsync(null)
                        .subscribe(this::onRevertResult, true, this::onRevertError);
            }

            private void onRevertResult(Boolean result){
                progressDialogManager.remove("revsub");
            }

            private void onRevertError(){
                progressDialogManager.remove("revsub");
            }
        });
    }

    /**
     * The three cycle handlers differ only in the cycle they pass to selectCycle.
     */
    @OnClick(R.id.btn_weekly)
    void btnWeekly(){
        BasketFragment.this.selectCycle(SubscriptionSchedule.Cycle.WEEKLY);
    }

    @OnClick(R.id.btn_fortnightly)
    void btnFortnightly(){
        BasketFragment.this.selectCycle(SubscriptionSchedule.Cycle.FORTNIGHTLY);
    }

    @OnClick(R.id.btn_monthly)
    void btnMonthly(){
        BasketFragment.this.selectCycle(SubscriptionSchedule.Cycle.MONTHLY);
    }

    /**
     * A cycle is applied only when the selected store has a rule for it; otherwise the tap does
     * nothing. It re-selects the same store with the current delivery mode and the cycle's name,
     * which goes through the weekday-conflict check in changeSelectedStore.
     */
    public void selectCycle(SubscriptionSchedule.Cycle cycle){
        Store selectedStore = this.tableSelection.getSelectedStore();

        if(selectedStore != null){
            if(this.storeSelectionHelper.hasRule(selectedStore, cycle)){
                boolean isForDelivery = this.basket.delivery.isForDelivery;
                String cycleName = SubscriptionSchedule.Cycle.toName(cycle);

                changeSelectedStore(UCUserChangeSelectedStore.createRequest(selectedStore.storeId, isForDelivery, cycleName));
            }
        }
    }

    /**
     * Loads the member summary before navigating, so the loyalty screen opens with the current
     * order-points count.
     */
    @OnClick(R.id.view_reward_options)
    void onViewRewardOptions() {
        this.progressDialogManager.pushResource(R.string.progress_getting_reward_points, "onViewRewardOptions");

        this.getMemberSummaryUseCase.requestAsync(null)
                .subscribe(this::onRewardOptionsLoaded, true, this::onRewardOptionsError);
    }

    /**
     * The boolean result is ignored; the points come from the repository, with 0 when no summary
     * is available.
     */
    private void onRewardOptionsLoaded(Boolean value){
        this.progressDialogManager.remove("onViewRewardOptions");

        MemberSummary memberSummary = this.loyaltyRepository.getSummary();

        int currentPoints = memberSummary != null ? memberSummary.orderPoints : 0;

        this.navigateTo(LoyaltyCirclesFragment.class, LoyaltyCirclesFragment.newArguments(this.getTabIndex(), currentPoints));
    }

    private void onRewardOptionsError(){
        this.progressDialogManager.remove("onViewRewardOptions");
    }

    /**
     * The selector is shown only for table-capable stores and for room or custom-place orders; for
     * every other order type the divider, frame and name are hidden.
     */
    private void updateTableSelectorVisibility(){
        if (!this.tableSelection.isTableOrderAvailable()
                && !(this.tableSelection.orderType != null && this.tableSelection.orderType == OrderType.ROOM_ORDER)
                && !(this.tableSelection.orderType != null && this.tableSelection.orderType == OrderType.CUSTOM_PLACE_ORDER)
        ) {
            this.divTableSelector.setVisibility(View.GONE);
            this.flTableSelector.setVisibility(View.GONE);
            this.tvTableName.setVisibility(View.GONE);
        } else {
            this.divTableSelector.setVisibility(View.VISIBLE);
            this.flTableSelector.setVisibility(View.VISIBLE);
            this.tvTableName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sub-place selector views; they are shown only when a chosen custom place has sub-places.
     */
    @BindView(R.id.ll_sub_custom_place_selector_progressbar_container)
    View llSubCustomPlaceSelectorProgressBarContainer;

    @BindView(R.id.sub_custom_place_picker_arrow)
    ImageViewStyled ivSubCustomPlacePickerArrow;

    /**
     * Swaps the table name and arrow for a spinner while a table, room or custom-place list loads;
     * every loader's success and error path calls this with false.
     */
    public void showTableLoading(boolean isLoading){
        if(isLoading){
            this.llTableSelectorProgressBarContainer.setVisibility(View.VISIBLE);
            this.tvTableName.setVisibility(View.GONE);
            this.ivTablePickerArrow.setVisibility(View.GONE);
        }
        else{
            this.llTableSelectorProgressBarContainer.setVisibility(View.GONE);
            this.tvTableName.setVisibility(View.VISIBLE);
            this.ivTablePickerArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same spinner swap as showTableLoading, applied to the sub-place row.
     */
    public void showSubCustomPlaceLoading(boolean isLoading){
        if(isLoading){
            this.llSubCustomPlaceSelectorProgressBarContainer.setVisibility(View.VISIBLE);
            this.tvSubCustomPlaceName.setVisibility(View.GONE);
            this.ivSubCustomPlacePickerArrow.setVisibility(View.GONE);
        }
        else{
            this.llSubCustomPlaceSelectorProgressBarContainer.setVisibility(View.GONE);
            this.tvSubCustomPlaceName.setVisibility(View.VISIBLE);
            this.ivSubCustomPlacePickerArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding also restores the hint text, so a later re-show starts from the prompt rather than
     * the last sub-place name.
     */
    public void showSubCustomPlaceSelector(boolean isVisible){
        if(isVisible){
            this.flSubCustomPlace.setVisibility(View.VISIBLE);
            this.divSubCustomPlaceSelector.setVisibility(View.VISIBLE);
            this.llSubCustomPlaceSelectorProgressBarContainer.setVisibility(View.GONE);
            this.tvSubCustomPlaceName.setVisibility(View.VISIBLE);
            this.ivSubCustomPlacePickerArrow.setVisibility(View.VISIBLE);
        }
        else{
            this.tvSubCustomPlaceName.setHint(R.string.basket_select_sub_custom_place_hint_text);
            this.flSubCustomPlace.setVisibility(View.GONE);
            this.divSubCustomPlaceSelector.setVisibility(View.GONE);
            this.llSubCustomPlaceSelectorProgressBarContainer.setVisibility(View.GONE);
            this.tvSubCustomPlaceName.setVisibility(View.GONE);
            this.ivSubCustomPlacePickerArrow.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.fl_sub_custom_place)
    FrameLayout flSubCustomPlace;

    @BindView(R.id.sub_custom_place_selector_divider)
    View divSubCustomPlaceSelector;

    @BindView(R.id.tv_sub_custom_place_name)
    TextView tvSubCustomPlaceName;

    /**
     * Ignores taps while a table list is already loading, then shows the spinner and dispatches to
     * the room, custom-place or table loader by order type.
     */
    @OnClick(R.id.fl_table_selector)
    void onTableSelectorTapped() {
        // The busy check also requires a table-capable store, so for room or custom-place orders a
        // second tap can start another request.
        if (isTableSelectionBusy()) {
            return;
        }

        this.showTableLoading(true);

        boolean isRoomOrder = this.tableSelection.isRoomOrder();
        boolean isCustomPlaceOrder = this.tableSelection.isCustomPlaceOrder();

        if (isRoomOrder) {
            this.showRoomPicker();
        }else if (isCustomPlaceOrder) {
            this.showCustomPlacePicker();
        }
        else {
            this.showTablePicker();
        }
    }

    @OnClick(R.id.fl_sub_custom_place)
    void onSelectSubCustomPlace(){
        this.showSubCustomPlacePicker();
    }

    /**
     * A sub-place list needs a chosen custom place, because the request is keyed by the store id
     * and that place's id.
     */
    private void showSubCustomPlacePicker(){
        if(this.tableSelection.defaultAddress == null){
            Toast.makeText(requireContext(), "Ups, error happened.", Toast.LENGTH_SHORT).show();
            return;
        }

        final String singularLabelText = this.tableSelection.fulfilmentOption.getSingular();
        final String pluralLabelText = this.tableSelection.fulfilmentOption.getPlural();
        final String dialogBody = getString(R.string.basket_table_selection_required_dialog_body, singularLabelText);

        UCGetSubCustomPlaces.Request request = UCGetSubCustomPlaces.createRequest(this.tableSelection.getSelectedStore().storeId, this.tableSelection.defaultAddress.getId());

        this.showSubCustomPlaceLoading(true);
        // The labels and body are captured now so the result and error paths build their dialogs
        // from the same text.
        this.getSubCustomPlacesUseCase.requestAsync(request)
                .subscribe(result -> this.onSubCustomPlacesLoaded(pluralLabelText, singularLabelText, dialogBody, result), true, () -> this.showSubCustomPlacesError(singularLabelText, dialogBody));
    }

    /**
     * A null result shows a no-sub-places dialog; an empty list clears the stored options and
     * shows the selection-required message; otherwise the names feed a picker.
     */
    private void onSubCustomPlacesLoaded(String pluralLabelText, String singularLabelText, String dialogBody, List<? extends CustomPlace> result){
        this.showSubCustomPlaceLoading(false);

        if(result == null){
            final String dialogTitle = "No " + pluralLabelText + " found.";
            final String body = "Ups, no sub-places were set for " + pluralLabelText + ". Please try again later.";

            showDialog(dialogTitle, body, null);
            return;
        }

        // The options list is rebuilt from the result so selectSubCustomPlace can map a picked
        // name back to its place object.
        if(!result.isEmpty()){
            if(this.subPlaceOptions != null){
                this.subPlaceOptions.clear();
                this.subPlaceOptions = null;
            }

            this.subPlaceOptions = new ArrayList<>();
            this.subPlaceOptions.addAll(result);

            String[] items = new String[result.size()];

            for(int i = 0; i < result.size(); i++){
                items[i] = result.get(i).getName();
            }

            final String[] finalItems = items;

            // Lists of more than 15 names use the filterable dialog; 15 or fewer use the plain
            // single-choice picker.
            if (finalItems.length > 15) {
                // Long list of items, should filter
                this.showFilterableTablePicker(finalItems, false, false, true);
            } else {
                this.showPicker(finalItems, false, false, true);
            }
        }
        else{
            this.subPlaceOptions = null;

            // No sub places have been set, just show the message with OK button
            this.showDialog(singularLabelText, dialogBody, null);
        }
    }

    private void showSubCustomPlacesError(String singularLabelText, String dialogBody){
        this.showSubCustomPlaceLoading(false);
        this.showDialog(singularLabelText, dialogBody, null);
    }

    /**
     * A new custom-place search clears the chosen sub-place and hides its selector, so a stale
     * sub-place cannot be kept with a different place.
     */
    private void showCustomPlacePicker(){
        final String singularLabelText = this.tableSelection.fulfilmentOption.getSingular();
        final String pluralLabelText = this.tableSelection.fulfilmentOption.getPlural();
        final String dialogBody = getString(R.string.basket_table_selection_required_dialog_body, singularLabelText);

        this.tableSelection.deliveryAddress = null;

        this.showSubCustomPlaceSelector(false);

        this.getCustomPlacesUseCase.requestAsync(this.tableSelection.getSelectedStore().storeId)
        .subscribe(result -> BasketFragment.this.onCustomPlacesLoaded(pluralLabelText,
                singularLabelText, dialogBody, result), true, () -> BasketFragment.this.showCustomPlacesError(singularLabelText, dialogBody));
    }

    /**
     * Current custom-place and sub-place choices; pickers return only names, and selectTableOption
     * and selectSubCustomPlace use these lists to map names back to objects.
     */
    private List<CustomPlace> tableOptions;
    private List<CustomPlace> subPlaceOptions;

    /**
     * Finds the store-known custom place whose id matches the current fulfilment option, then
     * lists that entry's places. No fulfilment option or no match ends in an error dialog.
     */
    private void onCustomPlacesLoaded(String pluralLabelText, String singularLabelText, String dialogBody, StoreKnownCustomPlace[] result){
        this.showTableLoading(false);

        StoreKnownCustomPlace targetKnownPlace = null;

        if (this.tableSelection.fulfilmentOption != null) {
            for(StoreKnownCustomPlace kcp : result){
                if(kcp.getId() == this.tableSelection.fulfilmentOption.getId()){
                    targetKnownPlace = kcp;
                    break;
                }
            }
        }

        if(targetKnownPlace == null){
            final String dialogTitle = "No " + pluralLabelText + " found.";
            final String body = "Error occurred while fetching the " + pluralLabelText + ". Please try again later.";

            showDialog(dialogTitle, body, null);
            return;
        }

        List<CustomPlace> availablePlaces = targetKnownPlace.getCustomplaces();

        // Rebuilds tableOptions from the matched entry's places, then shows the list as a picker
        // of names.
        if(availablePlaces != null && !availablePlaces.isEmpty()){
            if(this.tableOptions != null){
                this.tableOptions.clear();
                this.tableOptions = null;
            }

            this.tableOptions = new ArrayList<>();
            this.tableOptions.addAll(availablePlaces);

            String[] items = new String[availablePlaces.size()];

            for(int i = 0; i < availablePlaces.size(); i++){
                items[i] = availablePlaces.get(i).getName();
            }

            final String[] finalItems = items;

            if (finalItems.length > 15) {
                // Long list of items, should filter
                this.showFilterableTablePicker(finalItems, false, true, false);
            } else {
                this.showPicker(finalItems, false, true, false);
            }
        }
        else{
            // With no places, every custom-place choice is cleared so checkout cannot proceed on a
            // stale selection.
            this.tableOptions = null;
            this.subPlaceOptions = null;
            this.tableSelection.defaultAddress = null;
            this.tableSelection.deliveryAddress = null;

            // No custom places have been set, just show the message with OK button
            this.showDialog(singularLabelText, dialogBody, null);
        }
    }

    private void showCustomPlacesError(String singularLabelText, String dialogBody){
        this.showTableLoading(false);
        this.showDialog(singularLabelText, dialogBody, null);
    }

    /**
     * Loads the room names for the selected store; the title and body are captured for the error
     * and empty cases.
     */
    private void showRoomPicker() {
        final String dialogTitle = getString(R.string.basket_error_loading_rooms_dialog_title);
        final String dialogBody = getString(R.string.basket_error_loading_rooms_dialog_body);

        this.getStoreRoomsUseCase.requestAsync(this.tableSelection.getSelectedStore().storeId)
        .subscribe(result -> this.onRoomsLoaded(dialogTitle, dialogBody, result), true, () -> this.showRoomsError(dialogTitle, dialogBody));
    }

    /**
     * Null or empty room lists show the error dialog; otherwise the names are copied into a new
     * array and shown as a picker.
     */
    private void onRoomsLoaded(String dialogTitle, String dialogBody, String[] result){
        this.showTableLoading(false);

        if (result == null) {
            this.showDialog(dialogTitle, dialogBody, null);
            return;
        }

        if (result == null || result.length <= 0) {
            this.showDialog(dialogTitle, dialogBody, null);
            return;
        }

        String[] items = new String[result.length];
        for (int i = 0; i < result.length; i++) {
            items[i] = result[i];
        }

        final String[] finalItems = items;

        // The same 15-item threshold as the other pickers decides between the filterable dialog
        // and the plain one.
        if (finalItems.length > 15) {
            // Long list of items, should filter
            this.showFilterableTablePicker(finalItems, true, false, false);
        } else {
            this.showPicker(finalItems, true, false, false);
        }
    }

    private void showRoomsError(String dialogTitle, String dialogBody){
        this.showTableLoading(false);
        this.showDialog(dialogTitle, dialogBody, null);
    }

    /**
     * The three flags select one mode; with all false the picker is for tables. The highlighted
     * row is the first item whose name equals the saved choice for that mode, and -1 means no
     * preselection.
     */
    private void showPicker(String[] items, boolean isRooms, boolean isCustomPlace, boolean isSubCustomPlace) {
        // If the user already picked one, highlight it
        String storeLabel = null;

        if (isRooms) {
            storeLabel = this.tableSelection.storeLabel;
        } else if(isCustomPlace || isSubCustomPlace){
            storeLabel = this.tableSelection.fulfilmentOption.getSingular();
        }
        else {
            storeLabel = this.tableSelection.selectedMessage;
        }
        int selectedPosition = -1;

        if (storeLabel != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(storeLabel)) {
                    selectedPosition = i;
                    break;
                }
            }
        }

        // Title precedence: rooms or tables, then custom place, then sub-place, and a
        // guest-services store overrides all of them because it is assigned last.
        String titleS = isRooms ? getString(R.string.basket_pick_your_room) : getString(R.string.basket_pick_your_table, getString(storeConfig.getTableLabelResource(true)));
        String title = isCustomPlace ? getString(R.string.basket_pick_your_table, this.tableSelection.fulfilmentOption.getSingular()) : titleS;

        title = isSubCustomPlace ? getString(R.string.basket_pick_your_table, "Location") : title;
        title = this.tableSelection.getSelectedStore().isGuestServicesStore ? getString(R.string.basket_pick_your_table, "Table/Room") : title;

        DialogHelper.buildDialogBuilder(getContext())
                .title(title)
                .items(items)
                .positiveText(R.string.ok)
                .onPositive((dialog1, which) -> {
                    // Acts only when a row is checked; OK with nothing selected does nothing.
                    if (dialog1.getSelectedIndex() != -1) {
                        String selectedItem = items[dialog1.getSelectedIndex()];
                        if (isRooms) {
                            setSelectedRoom(selectedItem);
                        } else if(isCustomPlace){
                            selectTableOption(selectedItem);
                        }
                        else if(isSubCustomPlace){
                            selectSubCustomPlace(selectedItem);
                        }
                        else {
                            setSelectedTable(selectedItem);
                        }
                    }
                })
                .negativeText(R.string.cancel)
                .onNegative((dialog1, which) -> dialog1.cancel())
                .itemsCallbackSingleChoice(selectedPosition, BasketFragment::acceptSelection) // Radio-select
                .show();
    }

    /**
     * Requests the table list; the title and body use the configured table label and are shown if
     * loading fails or returns nothing.
     */
    private void showTablePicker() {
        final String title = getString(R.string.basket_error_loading_tables_dialog_title, getString(storeConfig.getTableLabelResource(true, true)));
        final String body = getString(R.string.basket_error_loading_tables_dialog_body, getString(storeConfig.getTableLabelResource(false, true)));

        UCGetStoreTables.Request request = new UCGetStoreTables.Request();

        this.getStoreTablesUseCase.requestAsync(request)
        .subscribe(result -> this.onTablesLoaded(title, body, result), true, () -> this.showTablesError(title, body));
    }

    /**
     * A null response, or one with no tables, shows the error dialog; otherwise the table names
     * feed the picker.
     */
    private void onTablesLoaded(String title, String body, UCGetStoreTables.Response result){
        this.showTableLoading(false);

        if (result == null) {
            this.showDialog(title, body, null);
            return;
        }

        if (result.result == null || result.result.tables == null || result.result.tables.length <= 0) {
            this.showDialog(title, body, null);
            return;
        }
        String[] items = new String[result.result.tables.length];
        for (int i = 0; i < result.result.tables.length; i++) {
            items[i] = result.result.tables[i].name;
        }

        if (items.length > 15) {
            // Long list of items, should filter
            this.showFilterableTablePicker(items, false, false, false);
        } else {
            this.showPicker(items, false, false, false);
        }
    }

    private void showTablesError(String title, String body){
        this.showTableLoading(false);
        this.showDialog(title, body, null);
    }

    /**
     * A searchable list for more than 15 items: typing filters the adapter and tapping a row picks
     * it immediately, with no OK button.
     */
    private void showFilterableTablePicker(String[] items, boolean isRooms, boolean isCustomPlace, boolean isSubCustomPlace) {
        // Create view
        View view = LayoutInflater.from(getContext()).inflate(R.layout.table_picker_filterable_dialog, null, false);

        // Create adapter
        final RoomFilterAdapter roomFilterAdapter = new RoomFilterAdapter();

        // Setup recycler view
        RecyclerView rvTables = view.findViewById(R.id.rvTables);
        rvTables.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTables.setAdapter(roomFilterAdapter);

        // Set items
        roomFilterAdapter.setTables(items);

        // Setup text change listener
        EditText editText = view.findViewById(R.id.editText);
        // Only onTextChanged acts; each keystroke re-filters the full list with the current text.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter with listener
                roomFilterAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Set title
        String title = isRooms ? getString(R.string.basket_pick_your_room)
                : isCustomPlace ? getString(R.string.basket_pick_your_table, this.tableSelection.fulfilmentOption.getSingular())
                : isSubCustomPlace ? getString(R.string.basket_pick_your_table, "Location")
                : this.tableSelection.getSelectedStore().isGuestServicesStore ? getString(R.string.basket_pick_your_table, "Table/Room")
                : getString(R.string.basket_pick_your_table, getString(storeConfig.getTableLabelResource(true)));

        // Setup dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogWithDayNightTheme);
        builder.setView(view);
        builder.setTitle(title);
        final AlertDialog dialog = builder.create();
        // Set up the animation
        dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogUpDownAnim;
        // Set up a rounded corners background
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corners);

        // The dialog is shown before the tap listener is set, and the listener captures this
        // dialog so a tap can dismiss it.
        dialog.show();

        // Set click listener
        roomFilterAdapter.setOnTableSelectedListener(item -> BasketFragment.this.onFilterableTableSelected(dialog, isRooms, isCustomPlace, isSubCustomPlace, item));
    }

    /**
     * Dismisses first, then stores the choice by mode, matching the positive branch of showPicker.
     */
    private void onFilterableTableSelected(AlertDialog dialog, boolean isRooms, boolean isCustomPlace, boolean isSubCustomPlace, String item) {
        dialog.dismiss();
        if (isRooms) {
            setSelectedRoom(item);
        } else if(isCustomPlace) {
            this.selectTableOption(item);
        } else if(isSubCustomPlace){
            this.selectSubCustomPlace(item);
        }
        else {
            setSelectedTable(item);
        }
    }

    /**
     * Stores the table name in the shared state and shows it left-aligned; null clears the text
     * and centres the empty label.
     */
    private void setSelectedTable(String item) {
        this.tableSelection.selectedMessage = item;

        if (this.tableSelection.selectedMessage != null) {
            tvTableName.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            tvTableName.setText(getString(R.string.basket_selected_table_label, getString(storeConfig.getTableLabelResource(true)), item));
        } else {
            tvTableName.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tvTableName.setText("");
        }
    }

    /**
     * Stores the room name in storeLabel, the field the room checkout path and room picker
     * highlight read.
     */
    private void setSelectedRoom(String room) {
        this.tableSelection.storeLabel = room;

        if (this.tableSelection.storeLabel != null) {
            tvTableName.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            tvTableName.setText(getString(R.string.basket_selected_room_label, room));
        } else {
            tvTableName.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tvTableName.setText("");
        }
    }

    /**
     * Maps the picked name back to a place by case-insensitive name match against tableOptions;
     * with no loaded options the tap is ignored.
     */
    private void selectTableOption(String item) {
        if(this.tableOptions == null) return;

        CustomPlace selectedPlace = null;

        for(CustomPlace op : this.tableOptions){
            if(op.getName().equalsIgnoreCase(item)){
                selectedPlace = op;
                break;
            }
        }

        this.tableSelection.defaultAddress = selectedPlace;

        if (this.tableSelection.defaultAddress != null) {
            tvTableName.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            tvTableName.setText(item);

            // A default fulfilment option looks up sub-places before deciding whether to show
            // their selector; an option that allows sub-places shows it at once.
            if(this.tableSelection.fulfilmentOption.isDefault()){
                UCGetSubCustomPlaces.Request rq = UCGetSubCustomPlaces.createRequest(this.tableSelection.getSelectedStore().storeId, this.tableSelection.defaultAddress.getId());

                // Failures go to doNothing, which leaves the selector and subPlacesLoaded as they
                // were.
                this.getSubCustomPlacesUseCase.requestAsync(rq).subscribe(this::updateSubPlacesState, false, BasketFragment::doNothing);
            }
            else if(this.tableSelection.fulfilmentOption.getAllowsSubs()){
                this.subPlacesLoaded = true;
                this.showSubCustomPlaceSelector(true);
                this.tvSubCustomPlaceName.setHint(R.string.basket_select_sub_custom_place_hint_text);
            }
        } else {
            tvTableName.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tvTableName.setText("");
        }
    }

    /**
     * Set when the chosen place has sub-places; onCheckout then requires a sub-place for default
     * fulfilment options.
     */
    private boolean subPlacesLoaded;

    /**
     * Example: a lookup returning 2 places sets the flag to true and shows the selector; an empty
     * or null list sets it to false and hides it.
     */
    private void updateSubPlacesState(List<? extends CustomPlace> subPlaces){
        this.subPlacesLoaded = subPlaces != null && !subPlaces.isEmpty();

        this.showSubCustomPlaceSelector(this.subPlacesLoaded);
    }

    /**
     * Stores the chosen sub-place as deliveryAddress, matched by case-insensitive name, and shows
     * its name.
     */
    private void selectSubCustomPlace(String item){
        if(this.subPlaceOptions == null) return;

        CustomPlace selectedPlace = null;

        for(CustomPlace op : this.subPlaceOptions){
            if(op.getName().equalsIgnoreCase(item)){
                selectedPlace = op;
                break;
            }
        }

        this.tableSelection.deliveryAddress = selectedPlace;

        this.tvSubCustomPlaceName.setText(selectedPlace.getName());
    }

    /**
     * Busy means the table spinner is visible and the store supports table orders.
     */
    public boolean isTableSelectionBusy() {
        return this.llTableSelectorProgressBarContainer.getVisibility() == View.VISIBLE && this.tableSelection.isTableOrderAvailable();
    }

    /**
     * The surcharge list is shown only when the basket has at least one surcharge; the adapter
     * then reloads its rows.
     */
    private void updateSurcharges(){
        SurchargeLine[] surcharges = basket.surcharges;

        if(surcharges != null && surcharges.length > 0){
            this.recyclerViewSurcharges.setVisibility(View.VISIBLE);
            this.surchargesAdapter.loadDefaultSurcharges();
        }
        else{
            this.recyclerViewSurcharges.setVisibility(View.GONE);
        }
    }

    /**
     * The discount list is shown only when the basket has at least one discount; the adapter then
     * resets its rows.
     */
    private void updateDiscounts(){
        BasketDiscount[] discounts = this.basket.discounts;

        if(discounts != null && discounts.length > 0){
            this.recyclerViewDiscounts.setVisibility(View.VISIBLE);
            this.discountsAdapter.resetDiscounts();
        }
        else{
            this.recyclerViewDiscounts.setVisibility(View.GONE);
        }
    }

    /**
     * Both total containers hide when the selected store hides prices for this total; otherwise
     * they show the plural item count and the formatted total. Example: quantity 1 selects the
     * singular plural form.
     */
    private void updateTotals() {
        int quantity = this.basket.getTotalQuantity();
        double totalCost = this.basket.getTotalCost();

        if (this.tableSelection.getSelectedStore().shouldHidePriceForFree(totalCost)) {
            this.llTopTotalCostContainer.setVisibility(View.GONE);
            this.llBottomTotalCostContainer.setVisibility(View.GONE);
        } else {
            this.llTopTotalCostContainer.setVisibility(View.VISIBLE);
            this.llBottomTotalCostContainer.setVisibility(View.VISIBLE);

            final String formattedTotalCost = PriceFormatter.format(totalCost);

            this.topTotalItemCountView.setText(getResources().getQuantityString(R.plurals.total_items, quantity, quantity));

            this.topTotalCostView.setText(getString(R.string.total_cost_header, formattedTotalCost));
            this.bottomTotalCostView.setText(formattedTotalCost);
        }
    }

    /**
     * The members-discount row appears only for a positive amount; a null or empty description
     * falls back to the default label.
     */
    private void updateMembersDiscount(){
        if(this.basket.membersDiscount > 0){
            llMembersDiscountLayout.setVisibility(View.VISIBLE);
            divMembersDiscount.setVisibility(View.VISIBLE);


            tvMembersDiscountCost.setText(
                getString(
                    R.string.price_discount,
                    PriceFormatter.format(this.basket.membersDiscount)
                )
            );

            String discountDescription = this.basket.membersDiscountDescription != null && !this.basket.membersDiscountDescription.isEmpty()
                   ? this.basket.membersDiscountDescription
                   : getString(R.string.members_discount_default_label)
                 ;

            tvMembersDiscountName.setText(discountDescription);
        }
        else{
            llMembersDiscountLayout.setVisibility(View.GONE);
            divMembersDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only for a logged-in user whose loyalty info has both a positive deduction and a
     * positive accumulated referral reward.
     */
    private void updateReferFriendDiscount() {
        LoyaltyInfo loyaltyInfo = this.basket.loyaltyPoints;

        if (!this.userSession.isLoggedIn() || loyaltyInfo == null || loyaltyInfo.deductCost <= 0 || loyaltyInfo.referRewardAccumulated <= 0) {
            this.llReferFriendDiscountLayout.setVisibility(View.GONE);
            this.divReferFriendDiscount.setVisibility(View.GONE);
            return;
        }

        this.llReferFriendDiscountLayout.setVisibility(View.VISIBLE);
        this.divReferFriendDiscount.setVisibility(View.VISIBLE);

        final String loyaltyName;

        // Name lookup order: the basket's loyalty name, then the business setting, then the
        // generic string.
        if (loyaltyInfo.loyaltyPointsName != null) {
            loyaltyName = loyaltyInfo.loyaltyPointsName;
        }
        else{
            if (this.storeConfig.loyaltyPointsName != null) {
                loyaltyName = this.storeConfig.loyaltyPointsName;
            }
            else{
                loyaltyName = getString(R.string.loyalty_generic_name);
            }
        }

        // Example: a reward of 7.50 against a deduction of 5.00 puts a 2.50 bonus in the title; a
        // reward at or below the deduction shows just the name.
        if (loyaltyInfo.referRewardAccumulated > loyaltyInfo.deductCost) {
            String formattedBonus = PriceFormatter.format(loyaltyInfo.referRewardAccumulated - loyaltyInfo.deductCost);
            String title = getString(R.string.basket_loyalty_refer, loyaltyName, formattedBonus);
            this.tvReferFriendDiscountName.setText(title);
        } else {
            this.tvReferFriendDiscountName.setText(loyaltyName);
        }

        String formattedCost = PriceFormatter.format(loyaltyInfo.deductCost);
        String finalCost = "- " + formattedCost;

        this.tvReferFriendDiscountCost.setText(finalCost);
    }

    /**
     * The row appears only for delivery with a positive cost; the basket's own delivery name wins
     * over the fallback label.
     */
    private void updateDeliveryCost(DeliveryInfo deliveryInfo){
        if(deliveryInfo.isForDelivery && deliveryInfo.deliveryCost > 0){
            this.deliveryCostRoot.setVisibility(View.VISIBLE);
            this.deliveryCostDivider.setVisibility(View.VISIBLE);

            final String formattedCost = PriceFormatter.format(deliveryInfo.deliveryCost);
            String fallbackDeliveryName = deliveryInfo.deliveryCost > 0 ? getString(R.string.store_picker_delivery) : getString(R.string.basket_fragment_free_delivery_label);

            String deliveryName = deliveryInfo.deliveryName != null ? deliveryInfo.deliveryName : fallbackDeliveryName;

            this.deliveryMethodName.setText(!this.basket.delivery.isForDelivery ? getString(R.string.order_method_picker_collection) : deliveryName);
            this.deliveryMethodCost.setText(formattedCost);
        }
        else{
            this.deliveryCostRoot.setVisibility(View.GONE);
            this.deliveryCostDivider.setVisibility(View.GONE);
        }
    }

    /**
     * A null coupon hides the row; otherwise its name is shown with the deduction prefixed by a
     * minus sign.
     */
    private void updateCoupon(BasketCoupon coupon) {
        if (coupon != null) {
            this.couponDeductCostRoot.setVisibility(View.VISIBLE);
            this.couponDeductCostDivider.setVisibility(View.VISIBLE);

            this.couponName.setText(coupon.name);
            this.couponDeductCost.setText("-" + PriceFormatter.format(coupon.deductCost));
        } else {
            this.couponDeductCostRoot.setVisibility(View.GONE);
            this.couponDeductCostDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Delivery-toggle handler, assigned in updateDeliveryOptions.
     */
    private final View.OnClickListener deliveryButtonListener = this::onSelectStoreClick;

    /**
     * With menu groups the current store is re-selected for delivery; otherwise the best store is
     * looked up first and then selected for delivery.
     */
    private void onSelectStoreClick(View view) {
        if (this.storeConfig.useMenuGroups) {
            Store selectedStore = this.tableSelection.getSelectedStore();
            if(selectedStore != null){
                changeSelectedStore(UCUserChangeSelectedStore.createRequest(selectedStore.storeId, true, this.storeSelectionHelper.getCycleLabel(selectedStore)));
            }
        } else {
            String selectingFormat = getString(R.string.progress_selecting_store, getString(this.storeConfig.getBusinessTypeResource(false)));
            this.progressDialogManager.push(selectingFormat, "selectingStore");

            this.pickBestStoreUseCase.requestAsync(null)
                    .subscribe(this::onBestStoreSelected, true, this::onBestStoreError);
        }
    }

    /**
     * A result with no best-match store leaves the selection unchanged; the spinner is removed
     * either way.
     */
    private void onBestStoreSelected(UCUserPickBestStore.Outcome result){
        this.progressDialogManager.remove("selectingStore");

        if (result.bestMatchStore != null) {
            Store selectedStore = result.bestMatchStore;
            changeSelectedStore(UCUserChangeSelectedStore.createRequest(selectedStore.storeId, true, this.storeSelectionHelper.getCycleLabel(selectedStore)));
        }
    }

    private void onBestStoreError(){
        this.progressDialogManager.remove("selectingStore");
    }

    /**
     * Only under the subscription order-time model, and only when the store or delivery mode
     * actually changes, can weekdays unavailable at the target block the switch. If any exist, the
     * days are listed and the user must confirm; otherwise the change runs at once.
     */
    void changeSelectedStore(UCUserChangeSelectedStore.RequestWrapper request) {
        Store currentStore = this.tableSelection.getSelectedStore();

        boolean isChanging = this.storeConfig.orderTimeModel == OrderTimeModel.SUBSCRIPTION
                && currentStore != null
                && (currentStore.storeId != request.getStoreId() || this.basket.delivery.isForDelivery != request.isForDelivery());

        if (isChanging) {
            Set<Integer> differingWeekdays = this.basket.getUnavailableWeekdays(request.getStoreId(), request.isForDelivery());

            if (differingWeekdays != null && differingWeekdays.size() > 0) {
                String daysToRemove = SubscriptionDay.formatDays(differingWeekdays);

                DialogHelper.showConfirmDialog(
                    this.getHostActivity(),
                    this.getString(R.string.store_select_subscription_weekdays_differ_title),
                    this.getString(R.string.store_select_subscription_weekdays_differ_message, daysToRemove),
                    this.getString(R.string.store_select_subscription_weekdays_differ_continue_button),
                    getString(R.string.cancel),
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);

                            BasketFragment.this.performChangeSelectedStore(request);
                        }
                    }
                );
            } else {
                this.performChangeSelectedStore(request);
            }
        }
        else {
            this.performChangeSelectedStore(request);
        }
    }

    /**
     * Runs the store change behind its own progress key; a true result refreshes unless the
     * streams already will.
     */
    public void performChangeSelectedStore(UCUserChangeSelectedStore.RequestWrapper request){
        this.progressDialogManager.pushResource(R.string.progress_basket_change, "changeSelectedStore");

        this.changeSelectedStoreUseCase.requestAsync(request)
            .subscribe(this::onChangeSelectedStoreResult, true, this::onChangeSelectedStoreError);
    }

    private void onChangeSelectedStoreResult(Boolean result){
        this.progressDialogManager.remove("changeSelectedStore");

        if(result){
            this.refreshBasketIfNeeded();
        }
    }

    private void onChangeSelectedStoreError(){
        this.progressDialogManager.remove("changeSelectedStore");
    }

    /**
     * Collection-toggle handler: with menu groups the current store is kept, otherwise the first
     * collection-capable store is chosen; a null store ignores the tap.
     */
    private final View.OnClickListener collectionButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Store selectedStore;
            if (storeConfig.useMenuGroups) {
                selectedStore = tableSelection.getSelectedStore();
            } else {
                selectedStore = storeSelectionHelper.firstCollectionItem(tableSelection.getAllStores());
            }

            if(selectedStore != null){
                changeSelectedStore(UCUserChangeSelectedStore.createRequest(selectedStore.storeId, false, storeSelectionHelper.getCycleLabel(selectedStore)));
            }
        }
    };

    /**
     * Used as the collection toggle's listener when more than one collection point exists, so the
     * user picks a store instead of getting the first one.
     */
    private final View.OnClickListener collectionStoreListener = this::onStorePickerClick;

    private void onStorePickerClick(View view) {
        showStorePicker();
    }

    /**
     * Attached to the collection-store row when there is more than one collection point.
     */
    private final View.OnClickListener collectionStoreArrowListener = this::onCollectionStoreArrowClick;

    private void onCollectionStoreArrowClick(View view) {
        showStorePicker();
    }

    /**
     * Opens the store picker dialog; its callback just redraws the basket.
     */
    void showStorePicker() {
        new StorePickerFragment().show((store, delivery) -> BasketFragment.this.onStoreSelected(store, delivery), this.getFragmentManager());
    }

    private void onStoreSelected(Store store, boolean isDelivery){
        this.refreshBasket();
    }

    /**
     * Decides which order-method and location rows to show. A null store hides them all;
     * menu-groups mode decides from the selected store alone, and the other mode counts delivery
     * and collection options across all stores.
     */
    private void updateDeliveryOptions(DeliveryInfo basketDeliveryInfo) {
        viewLocationDivider.setVisibility(basketAdapter.isVisibleAlways() ? View.VISIBLE : View.GONE);

        Store store = tableSelection.getSelectedStore();

        // No store picked or no stores available
        if (store == null) {
            deliveryPickerRoot.setVisibility(View.GONE);
            deliveryPickerDivider.setVisibility(View.GONE);
            collectionStorePickerRoot.setVisibility(View.GONE);
            collectionStorePickerDivider.setVisibility(View.GONE);
            this.viewLocationRoot.setVisibility(View.GONE);
            return;
        }

        boolean groups = storeConfig.useMenuGroups;
        org.joda.time.DateTime now = UiUtils.now();
        // Slot checks look for any slot at the current time; they allow the picker even when the
        // store cannot fulfil that method right now.
        boolean deliverySlot = storeSelectionHelper.hasSlotOn(store, OrderType.DELIVERY, now);
        boolean collectionSlot = storeSelectionHelper.hasSlotOn(store, OrderType.COLLECTION, now);

        if (groups) {
            // In group mode delivery counts only when the store can deliver now and one of these
            // holds: subscription ordering, the picker lists every delivering store, or this store
            // is the first delivery-capable one.
            boolean delivery = storeSelectionHelper.canFulfil(store, OrderType.DELIVERY, now)
                    && (storeConfig.orderTimeModel == OrderTimeModel.SUBSCRIPTION || storeConfig.storePickerHasAllDeliveringStores || store == storeSelectionHelper.firstDeliveryItem(tableSelection.getAllStores()));
            boolean collection = storeSelectionHelper.canFulfil(store, OrderType.COLLECTION, now);

            // The toggle is hidden when either method has neither fulfilment now nor a slot; both
            // methods must be reachable for a choice to make sense.
            if ((!delivery && !deliverySlot) || (!collection && !collectionSlot)) {
                deliveryPickerRoot.setVisibility(View.GONE);
                deliveryPickerDivider.setVisibility(View.GONE);
            }
            else {
                deliveryPickerRoot.setVisibility(View.VISIBLE);
                deliveryPickerDivider.setVisibility(View.VISIBLE);

                deliveryPickerCollectionButton.setChecked(!basketDeliveryInfo.isForDelivery, false);
                deliveryPickerDeliveryButton.setChecked(basketDeliveryInfo.isForDelivery, false);

                deliveryPickerDeliveryButton.setOnClickListener(deliveryButtonListener);
                deliveryPickerCollectionButton.setOnClickListener(collectionButtonListener);
            }

            // For collection in group mode, the store row is shown without an arrow or click
            // action, so the user cannot switch store from here.
            if (!basketDeliveryInfo.isForDelivery) {
                viewLocationRoot.setVisibility(View.VISIBLE);
                viewLocationDivider.setVisibility(basketAdapter.isVisibleAlways() ? View.VISIBLE : View.GONE);
                collectionStorePickerRoot.setVisibility(View.VISIBLE);
                collectionStorePickerArrow.setVisibility(View.GONE);
                collectionStorePickerRoot.setOnClickListener(null);

                // Plain store names are used when distances are hidden or for table orders;
                // otherwise the display name is used.
                if(this.storeConfig.hideStoreDistances || this.tableSelection.isTableOrderAvailable()){
                    collectionStorePickerNameView.setText(store.name);
                }
                else{
                    collectionStorePickerNameView.setText(store.getDisplayName());
                }

                this.locationViewEnabled = true;
            } else {
                viewLocationRoot.setVisibility(View.GONE);
                collectionStorePickerRoot.setVisibility(View.GONE);
            }
        } else {
            // Example: deliveries available and 3 collection stores show the toggle, and
            // collection opens the store picker; with 1 collection store it selects that store
            // directly.
            boolean collection = storeSelectionHelper.canFulfil(store, OrderType.COLLECTION, now);
            boolean delivery = storeSelectionHelper.canFulfil(store, OrderType.DELIVERY, now);

            boolean anyDeliveries = storeSelectionHelper.hasDelivery(tableSelection.getAllStores(), delivery);
            int numCollections = storeSelectionHelper.countAvailable(tableSelection.getAllStores(), collection);

            if (anyDeliveries && numCollections > 0) {
                deliveryPickerRoot.setVisibility(View.VISIBLE);
                deliveryPickerDivider.setVisibility(View.VISIBLE);

                deliveryPickerCollectionButton.setChecked(!basketDeliveryInfo.isForDelivery, false);
                deliveryPickerDeliveryButton.setChecked(basketDeliveryInfo.isForDelivery, false);

                this.deliveryPickerDeliveryButton.setOnClickListener(deliveryButtonListener);
                this.deliveryPickerCollectionButton.setOnClickListener(numCollections > 1 ? collectionStoreListener : collectionButtonListener);
            } else {
                deliveryPickerRoot.setVisibility(View.GONE);
                deliveryPickerDivider.setVisibility(View.GONE);
            }

            updateCollectionStorePicker(anyDeliveries, basketDeliveryInfo, numCollections);
        }
    }

    /**
     * Only for collection does it show a name and choose among three label states; for delivery it
     * only hides rows. The outcome also sets locationViewEnabled, which onViewLocation reads.
     */
    private void updateCollectionStorePicker(boolean anyDeliveries, DeliveryInfo basketDeliveryInfo, int numberOfCollectionPoints) {
        Store store = tableSelection.getSelectedStore();
        if (!basketDeliveryInfo.isForDelivery) {
            if (store != null) {
                if(this.storeConfig.hideStoreDistances || this.tableSelection.isTableOrderAvailable()){
                    collectionStorePickerNameView.setText(store.name);
                }
                else{
                    collectionStorePickerNameView.setText(store.getDisplayName());
                }
            } else {
                collectionStorePickerNameView.setText("");
            }

            // Collection with no delivery options and no collection points is the only case that
            // hides the picker row and turns the location action into a store check.
            boolean showPickerRow = true;
            if (numberOfCollectionPoints > 1 && !this.tableSelection.isTableOrderAvailable()) {
                this.collectionStorePickerArrow.setVisibility(View.VISIBLE);
                this.collectionStorePickerRoot.setOnClickListener(collectionStoreArrowListener);
            } else {
                this.collectionStorePickerArrow.setVisibility(View.GONE);
                this.collectionStorePickerRoot.setOnClickListener(null);
            }

            if (!anyDeliveries && numberOfCollectionPoints > 0 && !this.tableSelection.isTableOrderAvailable()) {
                collectionStorePickerLabel.setVisibility(View.VISIBLE);
                collectionStorePickerLabelDivider.setVisibility(View.VISIBLE);
                collectionStorePickerLabel.setText(getString(R.string.basket_store_picker_label_store_for_collection, getString(storeConfig.getBusinessTypeResource(true))));
                viewLocationLabel.setText(R.string.checkout_fragment_view_location);
                this.locationViewEnabled = true;
            } else if (!anyDeliveries && !this.tableSelection.isTableOrderAvailable()) {
                collectionStorePickerLabel.setVisibility(View.VISIBLE);
                collectionStorePickerLabelDivider.setVisibility(View.VISIBLE);
                collectionStorePickerLabel.setText(getString(R.string.basket_store_picker_label_no_stores_available, getString(storeConfig.getBusinessTypeResource(false))));
                String label = getString(R.string.checkout_fragment_view_location_alt_check_open_stores, getString(this.storeConfig.getBusinessTypeResource(true, true)));
                viewLocationLabel.setText(label);
                this.locationViewEnabled = false;
                showPickerRow = false;
            } else {
                collectionStorePickerLabel.setVisibility(View.GONE);
                collectionStorePickerLabelDivider.setVisibility(View.GONE);
                this.viewLocationLabel.setText(R.string.checkout_fragment_view_location);
                this.locationViewEnabled = true;
            }

            if (showPickerRow) {
                collectionStorePickerRoot.setVisibility(View.VISIBLE);
                collectionStorePickerDivider.setVisibility(View.VISIBLE);
            } else {
                collectionStorePickerRoot.setVisibility(View.GONE);
                collectionStorePickerDivider.setVisibility(View.GONE);
            }

            this.viewLocationRoot.setVisibility(View.VISIBLE);
            this.viewLocationDivider.setVisibility(!basketAdapter.isVisibleAlways() ? View.GONE : View.VISIBLE);
        } else {
            // For delivery with no delivery options the rows hide only under the listed
            // conditions; otherwise they keep their previous visibility.
            if (!anyDeliveries) {
                if (numberOfCollectionPoints == 0 || store == null || !storeSelectionHelper.canFulfil(store, OrderType.DELIVERY, UiUtils.now())) {
                    collectionStorePickerRoot.setVisibility(View.GONE);
                    collectionStorePickerDivider.setVisibility(View.GONE);
                    viewLocationRoot.setVisibility(View.GONE);
                    viewLocationDivider.setVisibility(View.GONE);
                }
            } else {
                collectionStorePickerRoot.setVisibility(View.GONE);
                collectionStorePickerDivider.setVisibility(View.GONE);
                viewLocationRoot.setVisibility(View.GONE);
                viewLocationDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When false, the location row runs a best-store check instead of opening the map; only
     * updateCollectionStorePicker changes it.
     */
    private boolean locationViewEnabled = true;

    /**
     * Opens the map for the selected store when allowed; when disabled it asks the server for the
     * best store and then redraws, so the screen can pick up a newly open store.
     */
    @OnClick(R.id.view_location_root)
    void onViewLocation() {
        Store storeToShow = tableSelection.getSelectedStore();

        if (storeToShow != null && this.locationViewEnabled) {
            navigateTo(MapFragment.class, MapFragment.createArguments(this.getTabIndex(), storeToShow.storeId));
        } else if (!this.locationViewEnabled) {
            String busy = getString(R.string.progress_checking_open_stores, getString(storeConfig.getBusinessTypeResource(true, true)));
            // This shares the selectingStore key with onSelectStoreClick, so each remove call
            // clears whichever of the two is pending.
            this.progressDialogManager.push(busy, "selectingStore");

            this.pickBestStoreUseCase.requestAsync(null)
                    .subscribe(this::onStoreCheckResult, true, this::onStoreCheckError);
        }
    }

    private void onStoreCheckResult(UCUserPickBestStore.Outcome result){
        this.progressDialogManager.remove("selectingStore");

        this.refreshBasketIfNeeded();
    }

    private void onStoreCheckError(){
        this.progressDialogManager.remove("selectingStore");
    }

    /**
     * Rebuilds all loyalty UI each render. Option buttons and the list are reset first, so a
     * branch that exits early leaves every redeem button hidden.
     */
    private void updateLoyaltyPoints() {
        LoyaltyInfo loyaltyInfo = this.basket.loyaltyPoints;

        double totalCost = this.basket.getTotalCost();

        this.redeemOptions.clear();
        this.btnOption1.setVisibility(View.GONE);
        this.btnOption2.setVisibility(View.GONE);
        this.btnOption3.setVisibility(View.GONE);

        // The earn message needs the POINTS system and a positive earn amount.
        boolean showEarnMessage = loyaltyInfo != null && loyaltyInfo.loyaltySystem != null && loyaltyInfo.loyaltySystem == LoyaltySystem.POINTS && loyaltyInfo.pointsToBeEarned > 0;

        if (showEarnMessage) {
            this.tvPointsYouWillEarn.setVisibility(View.VISIBLE);

            String loyaltyName = storeConfig.loyaltyPointsName != null && !storeConfig.loyaltyPointsName.isEmpty() ? storeConfig.loyaltyPointsName : "Points";
            // Capitalises the first letter of the name; an empty name falls back to "Points".
            String upperName = loyaltyName.substring(0, 1).toUpperCase() + loyaltyName.substring(1);
            String numPoints = String.valueOf(loyaltyInfo.pointsToBeEarned);

            // Logged-in users, or businesses that force registration, get the first wording;
            // everyone else gets the second.
            String pointsMessage = userSession.isLoggedIn() || this.storeConfig.isMemberRegistrationForced() ?
                    getString(R.string.checkout_fragment_loyalty_points_to_earn_label_1, upperName, numPoints) :
                    getString(R.string.checkout_fragment_loyalty_points_to_earn_label_2, upperName, numPoints);
            this.tvPointsYouWillEarn.setText(pointsMessage);
        } else {
            tvPointsYouWillEarn.setVisibility(View.GONE);
        }

        // A positive loyaltyPoints value means points are already applied to this basket, so the
        // deduction row is shown and the redeem options below are skipped.
        boolean canRedeemLoyalty = this.userSession.isLoggedIn() && loyaltyInfo != null && loyaltyInfo.loyaltyPoints > 0;

        if (canRedeemLoyalty) {
            this.llLoyaltyDeduction.setVisibility(View.VISIBLE);
            this.divLoyaltyDeduction.setVisibility(View.VISIBLE);

            String loyaltyName = String.format("%s (%s)", storeConfig.loyaltyPointsName, loyaltyInfo.loyaltyPoints);
            tvLoyaltyDeductionName.setText(loyaltyName);

            String loyaltyPrice = PriceFormatter.format(loyaltyInfo.deductCost);
            tvLoyaltyDeductionCost.setText("- " + loyaltyPrice);
        } else {
            this.llLoyaltyDeduction.setVisibility(View.GONE);
            this.divLoyaltyDeduction.setVisibility(View.GONE);
        }

        // Offers are shown only to logged-in users with a loyalty system and no points yet applied
        // to the basket.
        boolean showLoyaltySection = this.userSession.isLoggedIn() && loyaltyInfo != null &&
                loyaltyInfo.loyaltySystem != LoyaltySystem.NONE &&
                loyaltyInfo.loyaltyPoints == 0;

        if (showLoyaltySection) {
            if (loyaltyInfo.loyaltySystem == LoyaltySystem.POINTS && totalCost >= loyaltyInfo.minimumBasketValue && loyaltyInfo.accumulatedPoints > 0) {
                this.llLoyaltyOptionsGroup.setVisibility(View.VISIBLE);
                this.llPlainLoyaltyOptions.setVisibility(View.VISIBLE);
                this.llOrderLoyaltyPointsOptions.setVisibility(View.GONE);

                String numPointsAvailable = String.format("%s from previous orders: %s", storeConfig.loyaltyPointsName, loyaltyInfo.accumulatedPoints);
                tvLoyaltyPointsAvailable.setText(numPointsAvailable);

                // Example: total 24.30 is rounded up to 25; at a ratio of 0.25 that gives 100
                // points, which is then capped by the maximum spend and by the points the user
                // has.
                int maxNumPoints = (int) (Math.ceil(totalCost) / loyaltyInfo.pointsToCurrencyRatio);

                final int absoluteMax = loyaltyInfo.maximumPointsSpend;

                if (maxNumPoints > absoluteMax) {
                    // cap at absoluteMax
                    maxNumPoints = absoluteMax;
                }

                // cap it at the number of points the user has
                if (maxNumPoints > loyaltyInfo.accumulatedPoints) {
                    maxNumPoints = loyaltyInfo.accumulatedPoints;
                }

                // stop if fewer points than the minimum could be redeemed
                if (maxNumPoints < loyaltyInfo.minimumPointsSpend) {
                    // Exits after the options group was made visible above, so it stays visible
                    // with no option buttons.
                    return;
                }

                // Example: 100 points at 0.25 costs 25.00, which exceeds the 24.30 total, so the
                // max option is priced at 24.30 instead.
                double maxCost = (maxNumPoints * loyaltyInfo.pointsToCurrencyRatio);

                // offer MAX redeem, if possible
                if (maxCost > totalCost) {
                    //basket order price below the maximum redeemable points order price
                    this.redeemOptions.add(new RedeemOption(maxNumPoints, totalCost));
                } else {
                    this.redeemOptions.add(new RedeemOption(maxNumPoints, maxCost));
                }

                // Integer division: 80 points gives min 26 and mid 52. Both are at least a minimum
                // spend of 10, so the list becomes 26, 52, 80.
                int minNumLoyaltyPoints = maxNumPoints / 3;
                int midNumLoyaltyPoints = minNumLoyaltyPoints * 2;

                // When a third of the maximum is below the minimum spend, a single middle option
                // is tried. Example: max 40, minimum 15: half is 20, which qualifies, so the list
                // becomes 20 and 40.
                if(minNumLoyaltyPoints < loyaltyInfo.minimumPointsSpend) {
                    //offer mid max points if possible
                    int midPointsCheck = maxNumPoints / 2;
                    if (midPointsCheck < loyaltyInfo.minimumPointsSpend){
                        // Example: max 25, minimum 15: half is 12, too low, but two thirds gives
                        // 16, which qualifies, so the list becomes 16 and 25.
                        if (midNumLoyaltyPoints >= loyaltyInfo.minimumPointsSpend && midNumLoyaltyPoints != maxNumPoints) {
                            this.redeemOptions.add(0, new RedeemOption(midNumLoyaltyPoints, midNumLoyaltyPoints * loyaltyInfo.pointsToCurrencyRatio));
                        }
                    } else {
                        //offer half max points
                        if (midPointsCheck >= loyaltyInfo.minimumPointsSpend && midNumLoyaltyPoints != maxNumPoints){
                            this.redeemOptions.add(0, new RedeemOption(midPointsCheck, midPointsCheck * loyaltyInfo.pointsToCurrencyRatio));
                        }
                    }
                } else {
                    // Inserting mid and then min at index 0 keeps the list in ascending order of
                    // points.
                    if(minNumLoyaltyPoints != maxNumPoints && minNumLoyaltyPoints != midNumLoyaltyPoints) {
                        this.redeemOptions.add(0, new RedeemOption(midNumLoyaltyPoints, midNumLoyaltyPoints * loyaltyInfo.pointsToCurrencyRatio));
                        this.redeemOptions.add(0, new RedeemOption(minNumLoyaltyPoints, minNumLoyaltyPoints * loyaltyInfo.pointsToCurrencyRatio));
                    }
                }

                // Index 0 maps to the first button, 1 to the second, 2 to the third. Buttons
                // beyond the list size stay hidden from the start of this render.
                for (int i = this.redeemOptions.size() - 1; i >= 0; i--) {
                    RedeemOption option = this.redeemOptions.get(i);

                    StyledButton button;

                    // Index 0 falls to the else branch and uses the first button.
                    if (i == 1) {
                        button = this.btnOption2;
                    } else if (i == 2) {
                        button = this.btnOption3;
                    } else {
                        button = this.btnOption1;
                    }

                    button.setText(String.format("Redeem %s\n(-%s)", option.points, PriceFormatter.format(option.cost)));
                    button.setVisibility(View.VISIBLE);
                    // Each button captures its own option, so a tap redeems exactly the points
                    // shown on it.
                    button.setOnClickListener(v -> onRedeemClick(option, v));
                }
            } else if (loyaltyInfo.loyaltySystem == LoyaltySystem.ORDERS && loyaltyInfo.accumulatedPoints >= 0) {
                // shown for 0 points too
                llLoyaltyOptionsGroup.setVisibility(View.VISIBLE);
                llOrderLoyaltyPointsOptions.setVisibility(View.VISIBLE);
                llPlainLoyaltyOptions.setVisibility(View.GONE);

                tvLoyaltyOrderPointsLabel.setText(getString(R.string.checkout_fragment_loyalty_order_label, storeConfig.loyaltyPointsName));

                if (loyaltyInfo.accumulatedPoints >= 5) {
                    btnLoyaltyOrderPointsRedeem.setText(R.string.checkout_fragment_redeem);
                } else {
                    btnLoyaltyOrderPointsRedeem.setText(R.string.checkout_fragment_redeem_as_view);
                }
            } else {
                llLoyaltyOptionsGroup.setVisibility(View.GONE);
            }
        } else {
            llLoyaltyOptionsGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Holds at most three options per render, in ascending order of points; it is cleared at the
     * start of every updateLoyaltyPoints call.
     */
    private final ArrayList<RedeemOption> redeemOptions = new ArrayList<>(3);

    /**
     * Immutable pairing of a points amount with the currency value shown on its button.
     */
    private static class RedeemOption {
        final int points;
        final double cost;

        RedeemOption(int points, double cost) {
            this.points = points;
            this.cost = cost;
        }
    }

    /**
     * Sends only the points count; the cost is display-only and the use case applies the
     * redemption to the basket.
     */
    private void onRedeemClick(RedeemOption redeemOption, View view) {
        this.progressDialogManager.pushResource(R.string.progress_basket_change, "basket");

        this.redeemLoyaltyPointsUseCase.requestAsync(redeemOption.points)
        .subscribe(this::onRedeemResult, true, this::onRedeemError);
    }

    /**
     * Shares the basket progress key with the coupon and loyalty removal flows.
     */
    private void onRedeemResult(Boolean result){
        this.progressDialogManager.remove("basket");

        if(result){
            this.refreshBasketIfNeeded();
        }
    }

    private void onRedeemError(){
        this.progressDialogManager.remove("basket");
    }

    /**
     * Opens the loyalty circles screen with the basket's accumulated order points; it does nothing
     * when the basket has no loyalty info.
     */
    @OnClick(R.id.btn_loyalty_order_points_redeem)
    void onLoyaltyPointsRedeem() {
        if (this.basket != null && this.basket.loyaltyPoints != null) {
            this.navigateTo(LoyaltyCirclesFragment.class, LoyaltyCirclesFragment.newArguments(this.getTabIndex(), this.basket.loyaltyPoints.accumulatedPoints));
        }
    }

    /**
     * Removes any applied loyalty redemption; the removal of a reward line in onItemRemoved also
     * comes through here.
     */
    @OnClick(R.id.btn_remove_loyalty)
    void onRemoveLoyalty() {
        this.progressDialogManager.pushResource(R.string.progress_basket_change, "basket");

        this.removeLoyaltyPointsUseCase.requestAsync(null)
        .subscribe(this::onRemoveLoyaltyResult, true, this::onRemoveLoyaltyError);
    }

    private void onRemoveLoyaltyResult(Boolean result){
        this.progressDialogManager.remove("basket");

        if(result){
            this.refreshBasketIfNeeded();
        }
    }

    private void onRemoveLoyaltyError(){
        this.progressDialogManager.remove("basket");
    }

    /**
     * Empty codes are ignored without feedback; any other text is sent unchanged to the coupon use
     * case.
     */
    @OnClick(R.id.btn_apply_voucher)
    void onVoucherApply() {
        String voucherCode = this.etVoucher.getText().toString();
        if (!voucherCode.isEmpty()) {
            this.progressDialogManager.pushResource(R.string.progress_basket_change, "applyingCoupon");

            this.applyCouponUseCase.requestAsync(voucherCode)
                    .subscribe(this::onVoucherApplyResult, true, this::onVoucherApplyError);
        }
    }

    private void onVoucherApplyResult(Boolean result){
        this.progressDialogManager.remove("applyingCoupon");

        if(result){
            this.refreshBasketIfNeeded();
        }
    }

    private void onVoucherApplyError(){
        this.progressDialogManager.remove("applyingCoupon");
    }

    /**
     * Shared by both removal buttons; a true result refreshes unless the streams already will.
     */
    void removeCoupon() {
        this.progressDialogManager.pushResource(R.string.progress_basket_change, "basket");

        this.removeCouponUseCase.requestAsync(null)
                .subscribe(this::onRemoveCouponResult, true, this::onRemoveCouponError);
    }

    private void onRemoveCouponResult(Boolean result){
        this.progressDialogManager.remove("basket");

        if(result){
            this.refreshBasketIfNeeded();
        }
    }

    private void onRemoveCouponError(){
        this.progressDialogManager.remove("basket");
    }

    /**
     * Checks run in a fixed order and the first failure shows its dialog and stops. A pending
     * subscription change is saved instead of checking out; otherwise the room, custom-place,
     * table and delivery or collection paths each validate before navigating.
     */
    @OnClick(R.id.cb_checkout)
    void onCheckout() {
        Store selectedStore = this.tableSelection.getSelectedStore();
        DeliveryInfo deliveryInfo = this.basket.delivery;
        org.joda.time.DateTime now = UiUtils.now();

        if (this.basket.hasSubscription && this.basket.unsavedSubscriptionUpdate) {
            this.progressDialogManager.pushResource(R.string.progress_updating_subscription, "updatesub");

            this.updateSubscriptionUseCase.requestAsync(null)
                    .subscribe(this::onUpdateSubscriptionResult, true, this::onUpdateSubscriptionError);
        } else {
            // Room orders need a chosen room and the store's time window before they go to details
            // or login.
            if (this.tableSelection.isRoomOrder()) {
                if (this.tableSelection.storeLabel != null) {
                    boolean withinTimeWindow = this.storeSelectionHelper.isWithinTimeWindow(selectedStore);
                    if (withinTimeWindow) {
                        this.navigateTo(this.userSession.isLoggedIn() ? UserDetailsFragment.class : LoginForCheckoutFragment.class);
                    } else {
                        String titleRoom = getString(R.string.basket_store_not_accepting_room_orders_dialog_title);
                        String messageRoom = getString(R.string.basket_store_not_accepting_room_orders_dialog_body);
                        showDialog(titleRoom, messageRoom, null);
                    }
                } else {
                    String title = getString(R.string.basket_table_selection_required_dialog_title, "Room");
                    String messageTable = getString(R.string.basket_table_selection_required_dialog_body, "room");
                    showDialog(title, messageTable, null);
                }
            }
            else if(this.tableSelection.isCustomPlaceOrder()) {
                StoreKnownCustomPlace selectedCustomPlace = this.tableSelection.fulfilmentOption;
                if (selectedCustomPlace == null) {
                    Toast.makeText(requireContext(), "Ups. Failed to load custom places.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A custom place is stored in defaultAddress and a sub-place in deliveryAddress by
                // the pickers.
                CustomPlace selectedCustomPlaceOption = this.tableSelection.defaultAddress;
                CustomPlace selectedSubCustomPlaceOption = this.tableSelection.deliveryAddress;

                boolean hasSelectedCustomPlaceOption = selectedCustomPlaceOption != null,
                        hasSelectedSubCustomPlaceOption = selectedSubCustomPlaceOption != null;

                // Options that allow sub-places need a sub-place; others need a place. A default
                // option with sub-places loaded also needs a sub-place.
                boolean customPlacesConstraintSatisfied = selectedCustomPlace.getAllowsSubs() ? hasSelectedSubCustomPlaceOption : hasSelectedCustomPlaceOption;

                if(selectedCustomPlace.isDefault() && this.subPlacesLoaded){
                    customPlacesConstraintSatisfied = hasSelectedSubCustomPlaceOption;
                }

                if (customPlacesConstraintSatisfied) {
                    boolean withinTimeWindow = this.storeSelectionHelper.isWithinTimeWindow(selectedStore);
                    if (withinTimeWindow) {
                        this.navigateTo(this.userSession.isLoggedIn() ? UserDetailsFragment.class : LoginForCheckoutFragment.class);
                    } else {
                        // The time-window dialog uses the configured table labels and business
                        // type even on this custom-place path.
                        String table = getString(this.storeConfig.getTableLabelResource(false));
                        String Table = getString(this.storeConfig.getTableLabelResource(true));
                        final String store = getString(this.storeConfig.getBusinessTypeResource(false));
                        String titleTableTime = getString(R.string.select_time_fragment_table_time_not_available_dialog_title, Table);
                        String messageTableTime = getString(R.string.select_time_fragment_table_time_not_available_dialog_body, table, store);
                        showDialog(titleTableTime, messageTableTime, null);
                    }
                } else {
                    final String pluralLabelText = selectedCustomPlace.getPlural();
                    final String singularLabelText = selectedCustomPlace.getSingular();

                    String title = getString(R.string.basket_table_selection_required_dialog_title, singularLabelText);
                    // The message uses the plural label in lower case.
                    String message = getString(R.string.basket_table_selection_required_dialog_body, pluralLabelText.toLowerCase());
                    showDialog(title, message, null);
                }
            }
            else if (this.tableSelection.isTableOrderAvailable()) {
                if (this.tableSelection.selectedMessage != null) {
                    boolean withinTimeWindow = this.storeSelectionHelper.isWithinTimeWindow(selectedStore);
                    if (withinTimeWindow) {
                        this.navigateTo(this.userSession.isLoggedIn() ? UserDetailsFragment.class : LoginForCheckoutFragment.class);
                    } else {
                        showDialog(getString(R.string.basket_store_not_accepting_table_orders_dialog_title), getString(R.string.basket_store_not_accepting_table_orders_dialog_body), null);
                    }
                } else {
                    String title = getString(R.string.basket_table_selection_required_dialog_title, getString(this.storeConfig.getTableLabelResource(true)));
                    String message = getString(R.string.basket_table_selection_required_dialog_body, getString(this.storeConfig.getTableLabelResource(false)));
                    showDialog(title, message, null);
                }
            } else {
                // The order method follows the basket's delivery flag for every fulfilment check
                // below.
                OrderType orderType = deliveryInfo.isForDelivery ? OrderType.DELIVERY : OrderType.COLLECTION;

                // A paused store with a non-empty overload message blocks checkout with that
                // message, titled with the store name.
                if (selectedStore != null && selectedStore.orderOverloadPaused && selectedStore.orderOverloadMessage != null && !selectedStore.orderOverloadMessage.isEmpty()) {
                    showDialog(selectedStore.name, selectedStore.orderOverloadMessage, null);
                } else if (selectedStore != null && !this.storeSelectionHelper.canFulfil(selectedStore, orderType, now) && this.storeSelectionHelper.hasSlotOn(selectedStore, orderType, now)) {
                    // The selected store can't take the order now, but it has a later slot
                    showDialog(getString(R.string.checkout_fragment_no_open_store_title), getString(R.string.checkout_fragment_no_open_store_body, selectedStore.name, getString(this.storeConfig.getBusinessTypeResource(false)), deliveryInfo.isForDelivery ? "delivery" : "collection", UiUtils.ISO_FORMATTER.print(this.storeSelectionHelper.getSlotDate(selectedStore, deliveryInfo.isForDelivery))), null);
                } else if (selectedStore == null || !this.storeSelectionHelper.canFulfil(selectedStore, orderType, now)) {
                    // Suggest new search
                    String store = getString(this.storeConfig.getBusinessTypeResource(false));

                    // Coming from checkout, the dialog offers switching to collection at the same
                    // store when that is possible, or starting a new search through the main
                    // activity.
                    if(this.comingFromCheckout){
                        String pickByPostcodeFormat = getString(this.storeConfig.pickByPostcodeFormat(R.string.startup_postcode_UK, R.string.startup_postcode_CA, R.string.startup_postcode_US)).toLowerCase();

                        String timeUse = selectedStore != null && this.storeSelectionHelper.canFulfil(selectedStore, OrderType.COLLECTION, now) ?
                        getString(R.string.checkout_fragment_store_no_longer_available_use_collection) : null;

                        this.showDialog(getString(R.string.checkout_fragment_store_no_longer_available_title, store), getString(R.string.checkout_fragment_store_no_longer_available_body, store, pickByPostcodeFormat),
                                timeUse, getString(R.string.checkout_fragment_store_no_longer_available_new_search), true, new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        // The positive choice switches the same store to
                                        // collection; the null check guards the case where no
                                        // store is selected.
                                        if (selectedStore != null) {
                                            changeSelectedStore(UCUserChangeSelectedStore.createRequest(selectedStore.storeId, false, storeSelectionHelper.getCycleLabel(selectedStore)));
                                        }
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        BaseActivity activity = BasketFragment.this.getHostActivity();
                                        if (activity != null && activity instanceof MainActivity) {
                                            MainActivity mainActivity = (MainActivity) activity;
                                            mainActivity.onNavToStartTapped();
                                        }
                                    }
                                });
                    }
                    else {
                        String title = getString(R.string.checkout_fragment_time_segment_error_title, getString(deliveryInfo.isForDelivery ? R.string.label_delivery : R.string.label_collection));
                        String message = getString(R.string.checkout_fragment_time_segment_error_message, getString(deliveryInfo.isForDelivery ? R.string.label_delivery : R.string.label_collection).toLowerCase(), store);
                        showDialog(title, message, null);
                    }
                } else if (this.basket.hasCheckoutConflicts()) {
                    String conflictCaption = getString(R.string.basket_item_checkout_conflict_error_title);
                    String conflictText = this.basket.getCheckoutConflictMessages();
                    showDialog(conflictCaption, conflictText, null);
                } else if (deliveryInfo.isForDelivery && !this.basket.isDeliveryMinimumMet()) {
                    showDialog(getString(R.string.basket_not_enough_min_spend_title), getString(R.string.basket_not_enough_min_spend_body, PriceFormatter.format(deliveryInfo.minimumSpend)), null);
                } else if (!this.basket.isAvailableForStore(selectedStore)) {
                    final TimeSegment sellSegment = selectedStore.saleTimeRestriction;

                    // A missing sale window logs a warning and stops silently with no dialog.
                    if (sellSegment == null) {
                        timber.log.Timber.w("impossible case: restricted item sale segment null, when basket said we're not ok to sell an item");
                        return;
                    }

                    String title = getString(R.string.basket_restricted_items_title);
                    String body = String.format(Locale.getDefault(), getString(R.string.basket_restricted_items_body), UiUtils.ISO_FORMATTER.print(sellSegment.start), UiUtils.ISO_FORMATTER.print(sellSegment.end));

                    DialogHelper.buildDialogBuilder(this.getContext())
                            .cancelable(true)
                            .canceledOnTouchOutside(true)
                            .title(title)
                            .content(body)
                            .positiveText(R.string.basket_restricted_items_remove)
                            .negativeText(R.string.cancel)
                            .onPositive((dialog, which) -> onRemoveRestrictedConfirmed(dialog, which))
                            .onNegative((dialog, which) -> dismissDialog(dialog, which))
                            .show();
                }
                else {
                    // Any line not visible for the current delivery mode blocks checkout; the
                    // message names the other method's incompatibility.
                    for (BasketLine line : this.basket.lines) {
                        if (!line.isVisibleFor(this.basket.delivery)) {
                            showDialog(R.string.basket_incompatible_items, this.basket.delivery.isForDelivery ? R.string.basket_incompatible_items_collection : R.string.basket_incompatible_items_delivery);

                            return;
                        }
                    }

                    // Logged-in users go to their details; others log in first.
                    boolean userLoggedIn = this.userSession.isLoggedIn();

                    if (userLoggedIn) {
                        this.navigateTo(UserDetailsFragment.class);
                    } else {
                        this.navigateTo(LoginForCheckoutFragment.class);
                    }
                }
            }
        }
    }

    /**
     * Only clears the progress entry; the saved subscription reaches the screen through the basket
     * stream.
     */
    private void onUpdateSubscriptionResult(Boolean value){
        this.progressDialogManager.remove("updatesub");
    }

    private void onUpdateSubscriptionError(){
        this.progressDialogManager.remove("updatesub");
    }

    /**
     * Starts the removal request, then dismisses the dialog straight away; the progress entry
     * shows while the request runs.
     */
    private void onRemoveRestrictedConfirmed(MaterialDialog dialog, DialogAction which) {
        this.progressDialogManager.pushResource(R.string.progress_basket_change, "removeRestricted");

        this.removeRestrictedItemsUseCase.requestAsync(null)
                .subscribe(this::onRemoveRestrictedResult, true, this::onRemoveRestrictedError);

        dialog.dismiss();
    }

    private void onRemoveRestrictedResult(Boolean result){
        this.progressDialogManager.remove("removeRestricted");

        if(result){
            this.refreshBasketIfNeeded();
        }
    }

    private void onRemoveRestrictedError(){
        this.progressDialogManager.remove("removeRestricted");
    }

    /**
     * Negative handler for the restricted-items dialog.
     */
    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    /**
     * Always accepts, so the radio choice is kept for the positive handler in showPicker.
     */
    private static boolean acceptSelection(MaterialDialog dialog, View view, int index, CharSequence charSequence) {
        // Accept selection
        return true;
    }

    /**
     * Error callback for the background sub-place lookup in selectTableOption.
     */
    private static void doNothing(){ }
}
