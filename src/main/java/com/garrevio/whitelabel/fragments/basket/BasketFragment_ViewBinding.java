/*
 * Connects a BasketFragment to the views of an inflated layout, and later disconnects it. The
 * constructor looks up each view by resource id under the given root and stores it in a field of
 * the fragment. For each tappable view it also attaches a click listener that calls a no-argument
 * method on the fragment, and it keeps its own reference to that view. unbind must follow
 * construction and be called at most once. It clears the view fields on the fragment, then uses
 * the kept references to remove the listeners, so no view still points back at the fragment.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.GrayToggleButton;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.QuantityButtonStyled;
import com.garrevio.whitelabel.views.StyledButton;
import com.garrevio.whitelabel.views.TextViewStyled;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * One instance serves one fragment and one view tree. Its life runs from the constructor to a
 * single unbind call, and the owner only needs the Unbinder interface to end it.
 */
public final class BasketFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets this to null, and that null is how a second unbind call is
   * detected and rejected.
   */
  private BasketFragment target;

  /**
   * This field and the View fields that follow keep the views that received click listeners. They
   * are needed because unbind nulls the fragment's own fields before it removes listeners, so by
   * then it can no longer reach these views through the fragment.
   */
  private View viewBViewRewardOptions;

  private View viewBtnSubscriptionDiscardChanges;

  private View viewBtnWeekly;

  private View viewBtnFortnightly;

  private View viewBtnMonthly;

  private View viewLlViewLocationLayout;

  private View viewTvApplyVoucher;

  private View viewBtnRemoveLoyalty;

  private View viewBtnLoyaltyOrderPointsRedeem;

  private View viewFlTableSelector;

  private View viewFlSubCustomPlace;

  private View viewCbCheckout;

  /**
   * Must run on the main thread, as the annotation marks, because it touches views. source is the
   * root that every id is searched under. Each lookup is required, so the first id missing from
   * that tree throws and stops construction, and the fragment is left with only the fields set
   * before that point.
   */
  @UiThread
  public BasketFragment_ViewBinding(final BasketFragment target, View source) {
    // Stored before any lookup so that unbind can later find the fragment whose fields it must
    // clear.
    this.target = target;

    // Holds only the most recent tappable view. Its value matters just until the matching stored
    // field below has been assigned.
    View view;
    // The text argument names the field, and the method that uses it, in the error raised when the
    // id is missing. Utils.findRequiredView returns a plain View; Utils.findRequiredViewAsType also casts it to the class given.
    target.llBasketRoot = Utils.findRequiredView(source, R.id.llBasketRoot, "field 'llBasketRoot'");
    // This is a typed lookup. If a view with this id exists but is not a LinearLayout, the error
    // names the field at bind time instead of failing later when the field is used.
    target.llBasketRootContent = Utils.findRequiredViewAsType(source, R.id.llBasketRootContent, "field 'llBasketRootContent'", LinearLayout.class);
    // The field name and the layout id differ here, as basketEmpty against flBasketEmpty. The text
    // argument uses the field name, so an error message points at the Java field rather than the
    // id.
    target.basketEmpty = Utils.findRequiredView(source, R.id.flBasketEmpty, "field 'basketEmpty'");
    // A view with a click handler is fetched once as a plain View and then cast with Utils.castView. The
    // same instance is used for the field, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.bViewRewardOptions, "field 'bViewRewardOptions' and method 'onViewRewardOptions'");
    // The lookup message above also names onViewRewardOptions, because a missing id would leave
    // both the field and the handler unbound. A type mismatch here affects only the field, so
    // castView names the field alone.
    target.bViewRewardOptions = Utils.castView(view, R.id.bViewRewardOptions, "field 'bViewRewardOptions'", Button.class);
    viewBViewRewardOptions = view;
    // This is butterknife's debouncing listener. Taps that arrive in quick succession do not each
    // reach the handler, so a fast double tap does not run onViewRewardOptions twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view v is not passed on. The fragment method gets no argument and must read
        // any state it needs from its own fields.
        target.onViewRewardOptions();
      }
    });
    target.topTotalItemCountView = Utils.findRequiredViewAsType(source, R.id.tvItemCount, "field 'topTotalItemCountView'", TextView.class);
    target.topTotalCostView = Utils.findRequiredViewAsType(source, R.id.tvTotalCost, "field 'topTotalCostView'", TextView.class);
    target.tvPointsYouWillEarn = Utils.findRequiredViewAsType(source, R.id.tvPointsYouWillEarn, "field 'tvPointsYouWillEarn'", TextView.class);
    target.llSubscriptionHeaderRoot = Utils.findRequiredView(source, R.id.llSubscriptionHeaderRoot, "field 'llSubscriptionHeaderRoot'");
    target.tvSubscriptionHeaderLabel = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionHeaderLabel, "field 'tvSubscriptionHeaderLabel'", TextView.class);
    // The discard button is wired the same way as the reward options button, so a tap leads to
    // onSubscriptionDiscardChanges.
    view = Utils.findRequiredView(source, R.id.btnSubscriptionDiscardChanges, "field 'btnSubscriptionDiscardChanges' and method 'onSubscriptionDiscardChanges'");
    target.btnSubscriptionDiscardChanges = Utils.castView(view, R.id.btnSubscriptionDiscardChanges, "field 'btnSubscriptionDiscardChanges'", Button.class);
    viewBtnSubscriptionDiscardChanges = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubscriptionDiscardChanges();
      }
    });
    target.llSubscriptionCyclePickerLayout = Utils.findRequiredView(source, R.id.llSubscriptionCyclePickerLayout, "field 'llSubscriptionCyclePickerLayout'");
    // The field and the handler method are both named btnWeekly. Java keeps fields and methods
    // apart, so target.btnWeekly and target.btnWeekly() refer to different members of the
    // fragment.
    view = Utils.findRequiredView(source, R.id.btnWeekly, "field 'btnWeekly' and method 'btnWeekly'");
    target.btnWeekly = Utils.castView(view, R.id.btnWeekly, "field 'btnWeekly'", GrayToggleButton.class);
    viewBtnWeekly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnWeekly();
      }
    });
    // The fortnightly button follows the weekly button's pattern, with a field and a method that
    // share one name.
    view = Utils.findRequiredView(source, R.id.btnFortnightly, "field 'btnFortnightly' and method 'btnFortnightly'");
    target.btnFortnightly = Utils.castView(view, R.id.btnFortnightly, "field 'btnFortnightly'", GrayToggleButton.class);
    viewBtnFortnightly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnFortnightly();
      }
    });
    // The monthly button is the third of the cycle buttons, bound with the same name-sharing
    // pattern.
    view = Utils.findRequiredView(source, R.id.btnMonthly, "field 'btnMonthly' and method 'btnMonthly'");
    target.btnMonthly = Utils.castView(view, R.id.btnMonthly, "field 'btnMonthly'", GrayToggleButton.class);
    viewBtnMonthly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnMonthly();
      }
    });
    // The delivery and collection toggle buttons bound next get no click listener in this class.
    // Only the lookup and the type check happen here.
    target.deliveryPickerRoot = Utils.findRequiredView(source, R.id.llDeliveryPickerLayout, "field 'deliveryPickerRoot'");
    target.deliveryPickerDeliveryButton = Utils.findRequiredViewAsType(source, R.id.buttonDelivery, "field 'deliveryPickerDeliveryButton'", GrayToggleButton.class);
    target.deliveryPickerCollectionButton = Utils.findRequiredViewAsType(source, R.id.buttonCollection, "field 'deliveryPickerCollectionButton'", GrayToggleButton.class);
    target.deliveryPickerDivider = Utils.findRequiredView(source, R.id.divDeliveryPicker, "field 'deliveryPickerDivider'");
    target.collectionStorePickerRoot = Utils.findRequiredView(source, R.id.llStorePickerLayout, "field 'collectionStorePickerRoot'");
    target.collectionStorePickerLabel = Utils.findRequiredViewAsType(source, R.id.tvSelectedStoreForCollection, "field 'collectionStorePickerLabel'", TextView.class);
    target.collectionStorePickerLabelDivider = Utils.findRequiredView(source, R.id.divSelectedStoreForCollection, "field 'collectionStorePickerLabelDivider'");
    target.collectionStorePickerDivider = Utils.findRequiredView(source, R.id.divStorePicker, "field 'collectionStorePickerDivider'");
    target.collectionStorePickerNameView = Utils.findRequiredViewAsType(source, R.id.tvPickedStoreName, "field 'collectionStorePickerNameView'", TextView.class);
    // collectionStorePickerArrow is kept as a plain View with no type check. Any view class under
    // this id is accepted.
    target.collectionStorePickerArrow = Utils.findRequiredView(source, R.id.ivArrow, "field 'collectionStorePickerArrow'");
    // There is no castView step, because the field takes a plain View. The whole location row
    // becomes the tap target for onViewLocation.
    view = Utils.findRequiredView(source, R.id.llViewLocationLayout, "field 'viewLocationRoot' and method 'onViewLocation'");
    target.viewLocationRoot = view;
    viewLlViewLocationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewLocation();
      }
    });
    target.viewLocationDivider = Utils.findRequiredView(source, R.id.divViewLocation, "field 'viewLocationDivider'");
    target.viewLocationLabel = Utils.findRequiredViewAsType(source, R.id.tvViewLocation, "field 'viewLocationLabel'", TextView.class);
    // The RecyclerViews are only found here. No adapter or layout manager is set on them in this
    // class.
    target.rvBasketItems = Utils.findRequiredViewAsType(source, R.id.rvBasketItems, "field 'rvBasketItems'", RecyclerView.class);
    target.divSubscriptionCycles = Utils.findRequiredView(source, R.id.divSubscriptionCycles, "field 'divSubscriptionCycles'");
    target.recyclerViewSurcharges = Utils.findRequiredViewAsType(source, R.id.recyclerViewSurcharges, "field 'recyclerViewSurcharges'", RecyclerView.class);
    target.recyclerViewDiscounts = Utils.findRequiredViewAsType(source, R.id.recyclerViewDiscounts, "field 'recyclerViewDiscounts'", RecyclerView.class);
    target.llMembersDiscountLayout = Utils.findRequiredView(source, R.id.llMembersDiscountLayout, "field 'llMembersDiscountLayout'");
    target.tvMembersDiscountName = Utils.findRequiredViewAsType(source, R.id.tvMembersDiscountName, "field 'tvMembersDiscountName'", TextView.class);
    target.tvMembersDiscountCost = Utils.findRequiredViewAsType(source, R.id.tvMembersDiscountCost, "field 'tvMembersDiscountCost'", TextView.class);
    target.divMembersDiscount = Utils.findRequiredView(source, R.id.divMembersDiscount, "field 'divMembersDiscount'");
    target.llReferFriendDiscountLayout = Utils.findRequiredView(source, R.id.llReferFriendDiscountLayout, "field 'llReferFriendDiscountLayout'");
    target.tvReferFriendDiscountName = Utils.findRequiredViewAsType(source, R.id.tvReferFriendDiscountName, "field 'tvReferFriendDiscountName'", TextView.class);
    target.tvReferFriendDiscountCost = Utils.findRequiredViewAsType(source, R.id.tvReferFriendDiscountCost, "field 'tvReferFriendDiscountCost'", TextView.class);
    target.divReferFriendDiscount = Utils.findRequiredView(source, R.id.divReferFriendDiscount, "field 'divReferFriendDiscount'");
    target.deliveryCostRoot = Utils.findRequiredView(source, R.id.llDeliveryCostLayout, "field 'deliveryCostRoot'");
    target.deliveryMethodName = Utils.findRequiredViewAsType(source, R.id.tvDeliveryMethodName, "field 'deliveryMethodName'", TextView.class);
    target.deliveryMethodCost = Utils.findRequiredViewAsType(source, R.id.tvDeliveryMethodCost, "field 'deliveryMethodCost'", TextView.class);
    target.deliveryCostDivider = Utils.findRequiredView(source, R.id.divDeliveryCost, "field 'deliveryCostDivider'");
    // The placeholder is checked only against ViewGroup, so any container class under this id
    // passes the type check.
    target.vgDriverTipPlaceholder = Utils.findRequiredViewAsType(source, R.id.vgDriverTipPlaceholder, "field 'vgDriverTipPlaceholder'", ViewGroup.class);
    target.divDriverTip = Utils.findRequiredView(source, R.id.divDriverTip, "field 'divDriverTip'");
    target.couponDeductCostRoot = Utils.findRequiredView(source, R.id.llCouponLayout, "field 'couponDeductCostRoot'");
    // Two remove-coupon views are bound: a plain ImageButton and a QuantityButtonStyled. The
    // layout must contain both ids even if only one is shown, and neither gets a listener here.
    target.btnRemoveCoupon = Utils.findRequiredViewAsType(source, R.id.btnRemoveCoupon, "field 'btnRemoveCoupon'", ImageButton.class);
    target.btnRemoveCouponStyled = Utils.findRequiredViewAsType(source, R.id.btnRemoveCouponStyled, "field 'btnRemoveCouponStyled'", QuantityButtonStyled.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.tvCouponName, "field 'couponName'", TextView.class);
    target.couponDeductCost = Utils.findRequiredViewAsType(source, R.id.tvCouponDeductCost, "field 'couponDeductCost'", TextView.class);
    target.couponDeductCostDivider = Utils.findRequiredView(source, R.id.divCoupon, "field 'couponDeductCostDivider'");
    // The top and bottom total-cost containers are typed differently, as RelativeLayout and
    // LinearLayout. Changing either container in the layout means changing the class named in its
    // lookup.
    target.llTopTotalCostContainer = Utils.findRequiredViewAsType(source, R.id.llTopTotalCostContainer, "field 'llTopTotalCostContainer'", RelativeLayout.class);
    target.bottomTotalCostView = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'bottomTotalCostView'", TextView.class);
    target.llBottomTotalCostContainer = Utils.findRequiredViewAsType(source, R.id.llBottomTotalCostContainer, "field 'llBottomTotalCostContainer'", LinearLayout.class);
    target.llVoucherLayout = Utils.findRequiredView(source, R.id.llVoucherLayout, "field 'llVoucherLayout'");
    // The voucher text field has no listener. The tap that leads to onVoucherApply is on
    // tvApplyVoucher below, and any code reading the voucher text has to get it from etVoucher.
    target.etVoucher = Utils.findRequiredViewAsType(source, R.id.etVoucher, "field 'etVoucher'", EditTextSimple.class);
    view = Utils.findRequiredView(source, R.id.tvApplyVoucher, "field 'tvApplyVoucher' and method 'onVoucherApply'");
    target.tvApplyVoucher = Utils.castView(view, R.id.tvApplyVoucher, "field 'tvApplyVoucher'", TextViewStyled.class);
    viewTvApplyVoucher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoucherApply();
      }
    });
    target.llLoyaltyDeduction = Utils.findRequiredView(source, R.id.llLoyaltyDeduction, "field 'llLoyaltyDeduction'");
    // The loyalty remove button gets a listener, unlike the two coupon remove views above.
    view = Utils.findRequiredView(source, R.id.btnRemoveLoyalty, "field 'btnRemoveLoyalty' and method 'onRemoveLoyalty'");
    target.btnRemoveLoyalty = Utils.castView(view, R.id.btnRemoveLoyalty, "field 'btnRemoveLoyalty'", ImageButton.class);
    viewBtnRemoveLoyalty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveLoyalty();
      }
    });
    target.tvLoyaltyDeductionName = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyDeductionName, "field 'tvLoyaltyDeductionName'", TextView.class);
    target.tvLoyaltyDeductionCost = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyDeductionCost, "field 'tvLoyaltyDeductionCost'", TextView.class);
    target.divLoyaltyDeduction = Utils.findRequiredView(source, R.id.divLoyaltyDeduction, "field 'divLoyaltyDeduction'");
    target.llLoyaltyOptionsGroup = Utils.findRequiredView(source, R.id.llLoyaltyOptionsGroup, "field 'llLoyaltyOptionsGroup'");
    target.llPlainLoyaltyOptions = Utils.findRequiredViewAsType(source, R.id.llPlainLoyaltyOptions, "field 'llPlainLoyaltyOptions'", LinearLayout.class);
    target.tvLoyaltyPointsAvailable = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyPointsAvailable, "field 'tvLoyaltyPointsAvailable'", TextView.class);
    // The three option buttons are bound with no listener in this class.
    target.btnOption1 = Utils.findRequiredViewAsType(source, R.id.btnOption1, "field 'btnOption1'", StyledButton.class);
    target.btnOption2 = Utils.findRequiredViewAsType(source, R.id.btnOption2, "field 'btnOption2'", StyledButton.class);
    target.btnOption3 = Utils.findRequiredViewAsType(source, R.id.btnOption3, "field 'btnOption3'", StyledButton.class);
    target.llOrderLoyaltyPointsOptions = Utils.findRequiredViewAsType(source, R.id.llOrderLoyaltyPointsOptions, "field 'llOrderLoyaltyPointsOptions'", LinearLayout.class);
    target.tvLoyaltyOrderPointsLabel = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyOrderPointsLabel, "field 'tvLoyaltyOrderPointsLabel'", TextView.class);
    // Redeeming order points is the only action in the loyalty block that is wired to a fragment
    // method here.
    view = Utils.findRequiredView(source, R.id.btnLoyaltyOrderPointsRedeem, "field 'btnLoyaltyOrderPointsRedeem' and method 'onLoyaltyPointsRedeem'");
    target.btnLoyaltyOrderPointsRedeem = Utils.castView(view, R.id.btnLoyaltyOrderPointsRedeem, "field 'btnLoyaltyOrderPointsRedeem'", StyledButton.class);
    viewBtnLoyaltyOrderPointsRedeem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoyaltyPointsRedeem();
      }
    });
    target.llTableSelectorProgressBarContainer = Utils.findRequiredView(source, R.id.llTableSelectorProgressBarContainer, "field 'llTableSelectorProgressBarContainer'");
    target.divTableSelector = Utils.findRequiredView(source, R.id.divTableSelector, "field 'divTableSelector'");
    // The FrameLayout receives the tap and forwards it to onTableSelectorTapped. The name and
    // arrow views bound right after it carry no listener.
    view = Utils.findRequiredView(source, R.id.flTableSelector, "field 'flTableSelector' and method 'onTableSelectorTapped'");
    target.flTableSelector = Utils.castView(view, R.id.flTableSelector, "field 'flTableSelector'", FrameLayout.class);
    viewFlTableSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTableSelectorTapped();
      }
    });
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tvTableName, "field 'tvTableName'", TextView.class);
    target.ivTablePickerArrow = Utils.findRequiredViewAsType(source, R.id.ivTablePickerArrow, "field 'ivTablePickerArrow'", ImageViewStyled.class);
    // The sub custom place selector repeats the table selector pattern: a tappable FrameLayout,
    // then a name label, a progress container, an arrow and a divider.
    view = Utils.findRequiredView(source, R.id.flSubCustomPlace, "field 'flSubCustomPlace' and method 'onSelectSubCustomPlace'");
    target.flSubCustomPlace = Utils.castView(view, R.id.flSubCustomPlace, "field 'flSubCustomPlace'", FrameLayout.class);
    viewFlSubCustomPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectSubCustomPlace();
      }
    });
    target.tvSubCustomPlaceName = Utils.findRequiredViewAsType(source, R.id.tvSubCustomPlaceName, "field 'tvSubCustomPlaceName'", TextView.class);
    target.llSubCustomPlaceSelectorProgressBarContainer = Utils.findRequiredView(source, R.id.llSubCustomPlaceSelectorProgressBarContainer, "field 'llSubCustomPlaceSelectorProgressBarContainer'");
    target.ivSubCustomPlacePickerArrow = Utils.findRequiredViewAsType(source, R.id.ivSubCustomPlacePickerArrow, "field 'ivSubCustomPlacePickerArrow'", ImageViewStyled.class);
    target.divSubCustomPlaceSelector = Utils.findRequiredView(source, R.id.divSubCustomPlaceSelector, "field 'divSubCustomPlaceSelector'");
    target.vgRecommendedItemsPlaceholder = Utils.findRequiredViewAsType(source, R.id.vgRecommendedItemsPlaceholder, "field 'vgRecommendedItemsPlaceholder'", ViewGroup.class);
    // Checkout is bound like the other buttons. Its handler is attached only if every earlier
    // lookup succeeded, because an earlier missing id stops the constructor before this point.
    view = Utils.findRequiredView(source, R.id.cbCheckout, "field 'cbCheckout' and method 'onCheckout'");
    target.cbCheckout = Utils.castView(view, R.id.cbCheckout, "field 'cbCheckout'", Button.class);
    viewCbCheckout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckout();
      }
    });
    target.tvDeliveryMessage = Utils.findRequiredViewAsType(source, R.id.tvDeliveryMessage, "field 'tvDeliveryMessage'", TextViewStyled.class);
    target.divDeliveryMessage = Utils.findRequiredView(source, R.id.divDeliveryMessage, "field 'divDeliveryMessage'");
  }

  /**
   * Releases the fragment's view references and detaches the listeners. The order inside matters,
   * as the steps below explain.
   */
  @Override
  public void unbind() {
    BasketFragment target = this.target;
    // A second call finds null here and throws, because the first call cleared this.target. The
    // local copy lets the rest of the method keep working with the fragment after the field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before any other step. Even if a later step threw, another call would fail
    // at the null check instead of repeating part of the clearing.
    this.target = null;

    // Nulling the view fields means the fragment no longer holds the view tree. Any fragment code
    // that reads these fields after unbind gets null.
    target.llBasketRoot = null;
    target.llBasketRootContent = null;
    target.basketEmpty = null;
    target.bViewRewardOptions = null;
    target.topTotalItemCountView = null;
    target.topTotalCostView = null;
    target.tvPointsYouWillEarn = null;
    target.llSubscriptionHeaderRoot = null;
    target.tvSubscriptionHeaderLabel = null;
    target.btnSubscriptionDiscardChanges = null;
    target.llSubscriptionCyclePickerLayout = null;
    target.btnWeekly = null;
    target.btnFortnightly = null;
    target.btnMonthly = null;
    target.deliveryPickerRoot = null;
    target.deliveryPickerDeliveryButton = null;
    target.deliveryPickerCollectionButton = null;
    target.deliveryPickerDivider = null;
    target.collectionStorePickerRoot = null;
    target.collectionStorePickerLabel = null;
    target.collectionStorePickerLabelDivider = null;
    target.collectionStorePickerDivider = null;
    target.collectionStorePickerNameView = null;
    target.collectionStorePickerArrow = null;
    target.viewLocationRoot = null;
    target.viewLocationDivider = null;
    target.viewLocationLabel = null;
    target.rvBasketItems = null;
    target.divSubscriptionCycles = null;
    target.recyclerViewSurcharges = null;
    target.recyclerViewDiscounts = null;
    target.llMembersDiscountLayout = null;
    target.tvMembersDiscountName = null;
    target.tvMembersDiscountCost = null;
    target.divMembersDiscount = null;
    target.llReferFriendDiscountLayout = null;
    target.tvReferFriendDiscountName = null;
    target.tvReferFriendDiscountCost = null;
    target.divReferFriendDiscount = null;
    target.deliveryCostRoot = null;
    target.deliveryMethodName = null;
    target.deliveryMethodCost = null;
    target.deliveryCostDivider = null;
    target.vgDriverTipPlaceholder = null;
    target.divDriverTip = null;
    target.couponDeductCostRoot = null;
    target.btnRemoveCoupon = null;
    target.btnRemoveCouponStyled = null;
    target.couponName = null;
    target.couponDeductCost = null;
    target.couponDeductCostDivider = null;
    target.llTopTotalCostContainer = null;
    target.bottomTotalCostView = null;
    target.llBottomTotalCostContainer = null;
    target.llVoucherLayout = null;
    target.etVoucher = null;
    target.tvApplyVoucher = null;
    target.llLoyaltyDeduction = null;
    target.btnRemoveLoyalty = null;
    target.tvLoyaltyDeductionName = null;
    target.tvLoyaltyDeductionCost = null;
    target.divLoyaltyDeduction = null;
    target.llLoyaltyOptionsGroup = null;
    target.llPlainLoyaltyOptions = null;
    target.tvLoyaltyPointsAvailable = null;
    target.btnOption1 = null;
    target.btnOption2 = null;
    target.btnOption3 = null;
    target.llOrderLoyaltyPointsOptions = null;
    target.tvLoyaltyOrderPointsLabel = null;
    target.btnLoyaltyOrderPointsRedeem = null;
    target.llTableSelectorProgressBarContainer = null;
    target.divTableSelector = null;
    target.flTableSelector = null;
    target.tvTableName = null;
    target.ivTablePickerArrow = null;
    target.flSubCustomPlace = null;
    target.tvSubCustomPlaceName = null;
    target.llSubCustomPlaceSelectorProgressBarContainer = null;
    target.ivSubCustomPlacePickerArrow = null;
    target.divSubCustomPlaceSelector = null;
    target.vgRecommendedItemsPlaceholder = null;
    target.cbCheckout = null;
    target.tvDeliveryMessage = null;
    target.divDeliveryMessage = null;

    // Listeners are removed through the stored views because the fragment fields were nulled
    // above. Each anonymous listener captures target, so a listener left in place would keep the
    // fragment reachable from its view.
    viewBViewRewardOptions.setOnClickListener(null);
    viewBViewRewardOptions = null;
    viewBtnSubscriptionDiscardChanges.setOnClickListener(null);
    viewBtnSubscriptionDiscardChanges = null;
    viewBtnWeekly.setOnClickListener(null);
    viewBtnWeekly = null;
    viewBtnFortnightly.setOnClickListener(null);
    viewBtnFortnightly = null;
    viewBtnMonthly.setOnClickListener(null);
    viewBtnMonthly = null;
    viewLlViewLocationLayout.setOnClickListener(null);
    viewLlViewLocationLayout = null;
    viewTvApplyVoucher.setOnClickListener(null);
    viewTvApplyVoucher = null;
    viewBtnRemoveLoyalty.setOnClickListener(null);
    viewBtnRemoveLoyalty = null;
    viewBtnLoyaltyOrderPointsRedeem.setOnClickListener(null);
    viewBtnLoyaltyOrderPointsRedeem = null;
    viewFlTableSelector.setOnClickListener(null);
    viewFlTableSelector = null;
    viewFlSubCustomPlace.setOnClickListener(null);
    viewFlSubCustomPlace = null;
    viewCbCheckout.setOnClickListener(null);
    viewCbCheckout = null;
  }
}
