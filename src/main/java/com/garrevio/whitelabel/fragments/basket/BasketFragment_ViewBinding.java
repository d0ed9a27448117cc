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
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.GrayToggleButton;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.QuantityButtonStyled;
import com.garrevio.whitelabel.views.StyledButton;
import com.garrevio.whitelabel.views.TextViewStyled;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Connects the views in the basket layout to BasketFragment's fields and click handlers. Each view
 * that gets a listener is also kept in its own field here, so the listener can be removed from
 * that view later.
 */
public final class BasketFragment_ViewBinding implements Unbinder {
  private BasketFragment target;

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

  @UiThread
  public BasketFragment_ViewBinding(final BasketFragment target, View source) {
    this.target = target;

    View view;
    // The text argument names the field, and the method that uses it, in the error raised when the
    // id is missing. b_2.a returns a plain View; b_2.b also casts it to the class given.
    target.llBasketRoot = b_2.a(source, R.id.llBasketRoot, "field 'llBasketRoot'");
    target.llBasketRootContent = b_2.b(source, R.id.llBasketRootContent, "field 'llBasketRootContent'", LinearLayout.class);
    target.basketEmpty = b_2.a(source, R.id.flBasketEmpty, "field 'basketEmpty'");
    // A view with a click handler is fetched once as a plain View and then cast with b_2.c. The
    // same instance is used for the field, the stored reference and the listener.
    view = b_2.a(source, R.id.bViewRewardOptions, "field 'bViewRewardOptions' and method 'onViewRewardOptions'");
    target.bViewRewardOptions = b_2.c(view, R.id.bViewRewardOptions, "field 'bViewRewardOptions'", Button.class);
    // This stored reference lets the click listener be cleared from the same view it was set on.
    viewBViewRewardOptions = view;
    // Each listener calls the fragment directly, so the fragment has to be able to handle taps as
    // soon as this constructor returns.
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onViewRewardOptions();
      }
    });
    target.topTotalItemCountView = b_2.b(source, R.id.tvItemCount, "field 'topTotalItemCountView'", TextView.class);
    target.topTotalCostView = b_2.b(source, R.id.tvTotalCost, "field 'topTotalCostView'", TextView.class);
    target.tvPointsYouWillEarn = b_2.b(source, R.id.tvPointsYouWillEarn, "field 'tvPointsYouWillEarn'", TextView.class);
    target.llSubscriptionHeaderRoot = b_2.a(source, R.id.llSubscriptionHeaderRoot, "field 'llSubscriptionHeaderRoot'");
    target.tvSubscriptionHeaderLabel = b_2.b(source, R.id.tvSubscriptionHeaderLabel, "field 'tvSubscriptionHeaderLabel'", TextView.class);
    view = b_2.a(source, R.id.btnSubscriptionDiscardChanges, "field 'btnSubscriptionDiscardChanges' and method 'onSubscriptionDiscardChanges'");
    target.btnSubscriptionDiscardChanges = b_2.c(view, R.id.btnSubscriptionDiscardChanges, "field 'btnSubscriptionDiscardChanges'", Button.class);
    viewBtnSubscriptionDiscardChanges = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onSubscriptionDiscardChanges();
      }
    });
    target.llSubscriptionCyclePickerLayout = b_2.a(source, R.id.llSubscriptionCyclePickerLayout, "field 'llSubscriptionCyclePickerLayout'");
    // The weekly, fortnightly and monthly buttons each call a fragment method with the same name
    // as the button. Any choice between them is handled in the fragment, not here.
    view = b_2.a(source, R.id.btnWeekly, "field 'btnWeekly' and method 'btnWeekly'");
    target.btnWeekly = b_2.c(view, R.id.btnWeekly, "field 'btnWeekly'", GrayToggleButton.class);
    viewBtnWeekly = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.btnWeekly();
      }
    });
    view = b_2.a(source, R.id.btnFortnightly, "field 'btnFortnightly' and method 'btnFortnightly'");
    target.btnFortnightly = b_2.c(view, R.id.btnFortnightly, "field 'btnFortnightly'", GrayToggleButton.class);
    viewBtnFortnightly = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.btnFortnightly();
      }
    });
    view = b_2.a(source, R.id.btnMonthly, "field 'btnMonthly' and method 'btnMonthly'");
    target.btnMonthly = b_2.c(view, R.id.btnMonthly, "field 'btnMonthly'", GrayToggleButton.class);
    viewBtnMonthly = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.btnMonthly();
      }
    });
    // These fields are named after their role rather than their layout ids, so a layout id must
    // change here together with the layout, while the field names stay the same.
    target.deliveryPickerRoot = b_2.a(source, R.id.llDeliveryPickerLayout, "field 'deliveryPickerRoot'");
    target.deliveryPickerDeliveryButton = b_2.b(source, R.id.buttonDelivery, "field 'deliveryPickerDeliveryButton'", GrayToggleButton.class);
    target.deliveryPickerCollectionButton = b_2.b(source, R.id.buttonCollection, "field 'deliveryPickerCollectionButton'", GrayToggleButton.class);
    target.deliveryPickerDivider = b_2.a(source, R.id.divDeliveryPicker, "field 'deliveryPickerDivider'");
    target.collectionStorePickerRoot = b_2.a(source, R.id.llStorePickerLayout, "field 'collectionStorePickerRoot'");
    target.collectionStorePickerLabel = b_2.b(source, R.id.tvSelectedStoreForCollection, "field 'collectionStorePickerLabel'", TextView.class);
    target.collectionStorePickerLabelDivider = b_2.a(source, R.id.divSelectedStoreForCollection, "field 'collectionStorePickerLabelDivider'");
    target.collectionStorePickerDivider = b_2.a(source, R.id.divStorePicker, "field 'collectionStorePickerDivider'");
    target.collectionStorePickerNameView = b_2.b(source, R.id.tvPickedStoreName, "field 'collectionStorePickerNameView'", TextView.class);
    target.collectionStorePickerArrow = b_2.a(source, R.id.ivArrow, "field 'collectionStorePickerArrow'");
    // The location row is kept as a plain View with no cast, so any view type can be used for it
    // in the layout.
    view = b_2.a(source, R.id.llViewLocationLayout, "field 'viewLocationRoot' and method 'onViewLocation'");
    target.viewLocationRoot = view;
    viewLlViewLocationLayout = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onViewLocation();
      }
    });
    target.viewLocationDivider = b_2.a(source, R.id.divViewLocation, "field 'viewLocationDivider'");
    target.viewLocationLabel = b_2.b(source, R.id.tvViewLocation, "field 'viewLocationLabel'", TextView.class);
    target.rvBasketItems = b_2.b(source, R.id.rvBasketItems, "field 'rvBasketItems'", RecyclerView.class);
    target.divSubscriptionCycles = b_2.a(source, R.id.divSubscriptionCycles, "field 'divSubscriptionCycles'");
    target.recyclerViewSurcharges = b_2.b(source, R.id.recyclerViewSurcharges, "field 'recyclerViewSurcharges'", RecyclerView.class);
    target.recyclerViewDiscounts = b_2.b(source, R.id.recyclerViewDiscounts, "field 'recyclerViewDiscounts'", RecyclerView.class);
    target.llMembersDiscountLayout = b_2.a(source, R.id.llMembersDiscountLayout, "field 'llMembersDiscountLayout'");
    target.tvMembersDiscountName = b_2.b(source, R.id.tvMembersDiscountName, "field 'tvMembersDiscountName'", TextView.class);
    target.tvMembersDiscountCost = b_2.b(source, R.id.tvMembersDiscountCost, "field 'tvMembersDiscountCost'", TextView.class);
    target.divMembersDiscount = b_2.a(source, R.id.divMembersDiscount, "field 'divMembersDiscount'");
    target.llReferFriendDiscountLayout = b_2.a(source, R.id.llReferFriendDiscountLayout, "field 'llReferFriendDiscountLayout'");
    target.tvReferFriendDiscountName = b_2.b(source, R.id.tvReferFriendDiscountName, "field 'tvReferFriendDiscountName'", TextView.class);
    target.tvReferFriendDiscountCost = b_2.b(source, R.id.tvReferFriendDiscountCost, "field 'tvReferFriendDiscountCost'", TextView.class);
    target.divReferFriendDiscount = b_2.a(source, R.id.divReferFriendDiscount, "field 'divReferFriendDiscount'");
    target.deliveryCostRoot = b_2.a(source, R.id.llDeliveryCostLayout, "field 'deliveryCostRoot'");
    target.deliveryMethodName = b_2.b(source, R.id.tvDeliveryMethodName, "field 'deliveryMethodName'", TextView.class);
    target.deliveryMethodCost = b_2.b(source, R.id.tvDeliveryMethodCost, "field 'deliveryMethodCost'", TextView.class);
    target.deliveryCostDivider = b_2.a(source, R.id.divDeliveryCost, "field 'deliveryCostDivider'");
    target.vgDriverTipPlaceholder = b_2.b(source, R.id.vgDriverTipPlaceholder, "field 'vgDriverTipPlaceholder'", ViewGroup.class);
    target.divDriverTip = b_2.a(source, R.id.divDriverTip, "field 'divDriverTip'");
    target.couponDeductCostRoot = b_2.a(source, R.id.llCouponLayout, "field 'couponDeductCostRoot'");
    // Both a plain and a styled remove-coupon button are bound, so the layout must contain both
    // ids. Neither one gets a click handler here.
    target.btnRemoveCoupon = b_2.b(source, R.id.btnRemoveCoupon, "field 'btnRemoveCoupon'", ImageButton.class);
    target.btnRemoveCouponStyled = b_2.b(source, R.id.btnRemoveCouponStyled, "field 'btnRemoveCouponStyled'", QuantityButtonStyled.class);
    target.couponName = b_2.b(source, R.id.tvCouponName, "field 'couponName'", TextView.class);
    target.couponDeductCost = b_2.b(source, R.id.tvCouponDeductCost, "field 'couponDeductCost'", TextView.class);
    target.couponDeductCostDivider = b_2.a(source, R.id.divCoupon, "field 'couponDeductCostDivider'");
    target.llTopTotalCostContainer = b_2.b(source, R.id.llTopTotalCostContainer, "field 'llTopTotalCostContainer'", RelativeLayout.class);
    target.bottomTotalCostView = b_2.b(source, R.id.tvCost, "field 'bottomTotalCostView'", TextView.class);
    target.llBottomTotalCostContainer = b_2.b(source, R.id.llBottomTotalCostContainer, "field 'llBottomTotalCostContainer'", LinearLayout.class);
    target.llVoucherLayout = b_2.a(source, R.id.llVoucherLayout, "field 'llVoucherLayout'");
    target.etVoucher = b_2.b(source, R.id.etVoucher, "field 'etVoucher'", EditTextSimple.class);
    view = b_2.a(source, R.id.tvApplyVoucher, "field 'tvApplyVoucher' and method 'onVoucherApply'");
    target.tvApplyVoucher = b_2.c(view, R.id.tvApplyVoucher, "field 'tvApplyVoucher'", TextViewStyled.class);
    viewTvApplyVoucher = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onVoucherApply();
      }
    });
    target.llLoyaltyDeduction = b_2.a(source, R.id.llLoyaltyDeduction, "field 'llLoyaltyDeduction'");
    view = b_2.a(source, R.id.btnRemoveLoyalty, "field 'btnRemoveLoyalty' and method 'onRemoveLoyalty'");
    target.btnRemoveLoyalty = b_2.c(view, R.id.btnRemoveLoyalty, "field 'btnRemoveLoyalty'", ImageButton.class);
    viewBtnRemoveLoyalty = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onRemoveLoyalty();
      }
    });
    target.tvLoyaltyDeductionName = b_2.b(source, R.id.tvLoyaltyDeductionName, "field 'tvLoyaltyDeductionName'", TextView.class);
    target.tvLoyaltyDeductionCost = b_2.b(source, R.id.tvLoyaltyDeductionCost, "field 'tvLoyaltyDeductionCost'", TextView.class);
    target.divLoyaltyDeduction = b_2.a(source, R.id.divLoyaltyDeduction, "field 'divLoyaltyDeduction'");
    target.llLoyaltyOptionsGroup = b_2.a(source, R.id.llLoyaltyOptionsGroup, "field 'llLoyaltyOptionsGroup'");
    target.llPlainLoyaltyOptions = b_2.b(source, R.id.llPlainLoyaltyOptions, "field 'llPlainLoyaltyOptions'", LinearLayout.class);
    target.tvLoyaltyPointsAvailable = b_2.b(source, R.id.tvLoyaltyPointsAvailable, "field 'tvLoyaltyPointsAvailable'", TextView.class);
    // The three loyalty option buttons are bound without click handlers. Any tap handling for them
    // has to be set up elsewhere.
    target.btnOption1 = b_2.b(source, R.id.btnOption1, "field 'btnOption1'", StyledButton.class);
    target.btnOption2 = b_2.b(source, R.id.btnOption2, "field 'btnOption2'", StyledButton.class);
    target.btnOption3 = b_2.b(source, R.id.btnOption3, "field 'btnOption3'", StyledButton.class);
    target.llOrderLoyaltyPointsOptions = b_2.b(source, R.id.llOrderLoyaltyPointsOptions, "field 'llOrderLoyaltyPointsOptions'", LinearLayout.class);
    target.tvLoyaltyOrderPointsLabel = b_2.b(source, R.id.tvLoyaltyOrderPointsLabel, "field 'tvLoyaltyOrderPointsLabel'", TextView.class);
    view = b_2.a(source, R.id.btnLoyaltyOrderPointsRedeem, "field 'btnLoyaltyOrderPointsRedeem' and method 'onLoyaltyPointsRedeem'");
    target.btnLoyaltyOrderPointsRedeem = b_2.c(view, R.id.btnLoyaltyOrderPointsRedeem, "field 'btnLoyaltyOrderPointsRedeem'", StyledButton.class);
    viewBtnLoyaltyOrderPointsRedeem = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onLoyaltyPointsRedeem();
      }
    });
    target.llTableSelectorProgressBarContainer = b_2.a(source, R.id.llTableSelectorProgressBarContainer, "field 'llTableSelectorProgressBarContainer'");
    target.divTableSelector = b_2.a(source, R.id.divTableSelector, "field 'divTableSelector'");
    // The table selector and the sub custom place selector get click handlers on their containers,
    // not on the text or arrow views inside them.
    view = b_2.a(source, R.id.flTableSelector, "field 'flTableSelector' and method 'onTableSelectorTapped'");
    target.flTableSelector = b_2.c(view, R.id.flTableSelector, "field 'flTableSelector'", FrameLayout.class);
    viewFlTableSelector = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onTableSelectorTapped();
      }
    });
    target.tvTableName = b_2.b(source, R.id.tvTableName, "field 'tvTableName'", TextView.class);
    target.ivTablePickerArrow = b_2.b(source, R.id.ivTablePickerArrow, "field 'ivTablePickerArrow'", ImageViewStyled.class);
    view = b_2.a(source, R.id.flSubCustomPlace, "field 'flSubCustomPlace' and method 'onSelectSubCustomPlace'");
    target.flSubCustomPlace = b_2.c(view, R.id.flSubCustomPlace, "field 'flSubCustomPlace'", FrameLayout.class);
    viewFlSubCustomPlace = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onSelectSubCustomPlace();
      }
    });
    target.tvSubCustomPlaceName = b_2.b(source, R.id.tvSubCustomPlaceName, "field 'tvSubCustomPlaceName'", TextView.class);
    target.llSubCustomPlaceSelectorProgressBarContainer = b_2.a(source, R.id.llSubCustomPlaceSelectorProgressBarContainer, "field 'llSubCustomPlaceSelectorProgressBarContainer'");
    target.ivSubCustomPlacePickerArrow = b_2.b(source, R.id.ivSubCustomPlacePickerArrow, "field 'ivSubCustomPlacePickerArrow'", ImageViewStyled.class);
    target.divSubCustomPlaceSelector = b_2.a(source, R.id.divSubCustomPlaceSelector, "field 'divSubCustomPlaceSelector'");
    target.vgRecommendedItemsPlaceholder = b_2.b(source, R.id.vgRecommendedItemsPlaceholder, "field 'vgRecommendedItemsPlaceholder'", ViewGroup.class);
    // The checkout button is bound last among the clickable views. Its click goes straight to
    // onCheckout, with no check here on the basket's contents.
    view = b_2.a(source, R.id.cbCheckout, "field 'cbCheckout' and method 'onCheckout'");
    target.cbCheckout = b_2.c(view, R.id.cbCheckout, "field 'cbCheckout'", Button.class);
    viewCbCheckout = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onCheckout();
      }
    });
    target.tvDeliveryMessage = b_2.b(source, R.id.tvDeliveryMessage, "field 'tvDeliveryMessage'", TextViewStyled.class);
    target.divDeliveryMessage = b_2.a(source, R.id.divDeliveryMessage, "field 'divDeliveryMessage'");
  }
}
