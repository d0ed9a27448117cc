/*
 * Connects the views of the inflated order-complete layout to the fields of OrderCompleteFragment,
 * and later disconnects them. The constructor finds each view in the source hierarchy by resource
 * id, checks its type and assigns it to the matching fragment field. The rate-our-app button also
 * gets a debounced click listener that calls onRateOurApp. unbind() nulls every bound field,
 * removes that listener and drops the fragment reference, so it can run only once per binding. The
 * quoted description strings are passed to ButterKnife's Utils, which uses them in the exception
 * it throws when a required id is missing or has the wrong type.
 */
package com.garrevio.whitelabel.fragments.ordercomplete;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.FacebookShareButton;
import com.garrevio.whitelabel.views.StyledButton;
import com.garrevio.whitelabel.views.TextViewStyled;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class OrderCompleteFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment so that unbind knows which fields to clear. A null value means unbind has
     * already run.
     */
    private OrderCompleteFragment target;

    /**
     * The button view is kept here as well because unbind nulls target.btRateOurApp before it
     * removes the listener, so the listener has to be removed through this reference.
     */
    private View rateOurAppView;

    public OrderCompleteFragment_ViewBinding(final OrderCompleteFragment target, View source) {
        this.target = target;

        // Reused for any view that needs both a field and a click listener.
        View view;
        // findRequiredViewAsType does the lookup and the type check in one call. A layout that
        // lacks the id, or holds a view of another class under it, throws here instead of leaving
        // a null field.
        target.tvThanksForOrderHeader = Utils.findRequiredViewAsType(source, R.id.tvThanksForOrderHeader, "field 'tvThanksForOrderHeader'", TextView.class);
        target.tvThanksForOrderSubheader = Utils.findRequiredViewAsType(source, R.id.tvThanksForOrderSubheader, "field 'tvThanksForOrderSubheader'", TextView.class);
        target.tvSubscriptionDetails = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionDetails, "field 'tvSubscriptionDetails'", TextView.class);
        target.tvOrderSummaryHeader = Utils.findRequiredViewAsType(source, R.id.tvOrderSummaryHeader, "field 'tvOrderSummaryHeader'", TextView.class);
        target.tvPleaseDontKillApp = Utils.findRequiredViewAsType(source, R.id.tvPleaseDontKillApp, "field 'tvPleaseDontKillApp'", TextView.class);
        target.tvPaymentMethodLabel = Utils.findRequiredViewAsType(source, R.id.tvPaymentMethodLabel, "field 'tvPaymentMethodLabel'", TextView.class);
        target.tvRequestedTimeLabel = Utils.findRequiredViewAsType(source, R.id.tvRequestedTimeLabel, "field 'tvRequestedTimeLabel'", TextView.class);
        target.btnViewDriverLocation = Utils.findRequiredViewAsType(source, R.id.btnViewDriverLocation, "field 'btnViewDriverLocation'", StyledButton.class);
        // The rate button is looked up untyped first. The plain View is what receives the listener
        // and is stored in rateOurAppView, while castView produces the typed StyledButton for the
        // field.
        view = Utils.findRequiredView(source, R.id.btRateOurApp, "field 'btRateOurApp' and method 'onRateOurApp'");
        target.btRateOurApp = Utils.castView(view, R.id.btRateOurApp, "field 'btRateOurApp'", StyledButton.class);
        rateOurAppView = view;
        // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive in quick
        // succession, so a double tap calls onRateOurApp only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRateOurApp();
            }
        });
        // Containers such as llPaymentMethod are fetched with findRequiredView and are not cast,
        // so their fragment fields hold a plain View. Code that needs a more specific type must
        // cast it.
        target.llPaymentMethod = Utils.findRequiredView(source, R.id.llPaymentMethod, "field 'llPaymentMethod'");
        target.tvPaymentMethodDescription = Utils.findRequiredViewAsType(source, R.id.tvPaymentMethodDescription, "field 'tvPaymentMethodDescription'", TextView.class);
        target.llRequestedTime = Utils.findRequiredView(source, R.id.llRequestedTime, "field 'llRequestedTime'");
        target.tvRequestedTime = Utils.findRequiredViewAsType(source, R.id.tvRequestedTime, "field 'tvRequestedTime'", TextView.class);
        target.llRequestedTable = Utils.findRequiredView(source, R.id.llRequestedTable, "field 'llRequestedTable'");
        target.tvRequestedTableLabel = Utils.findRequiredViewAsType(source, R.id.tvRequestedTableLabel, "field 'tvRequestedTableLabel'", TextView.class);
        target.tvRequestedTable = Utils.findRequiredViewAsType(source, R.id.tvRequestedTable, "field 'tvRequestedTable'", TextView.class);
        target.llMembersDiscountLayout = Utils.findRequiredView(source, R.id.llMembersDiscountLayout, "field 'llMembersDiscountLayout'");
        target.tvMembersDiscountName = Utils.findRequiredViewAsType(source, R.id.tvMembersDiscountName, "field 'tvMembersDiscountName'", TextView.class);
        target.tvMembersDiscountCost = Utils.findRequiredViewAsType(source, R.id.tvMembersDiscountCost, "field 'tvMembersDiscountCost'", TextView.class);
        // The divider views are bound next to each cost row, so the fragment can hide a row
        // together with its divider.
        target.divMembersDiscount = Utils.findRequiredView(source, R.id.divMembersDiscount, "field 'divMembersDiscount'");
        target.llReferFriendDiscountLayout = Utils.findRequiredView(source, R.id.llReferFriendDiscountLayout, "field 'llReferFriendDiscountLayout'");
        target.tvReferFriendDiscountName = Utils.findRequiredViewAsType(source, R.id.tvReferFriendDiscountName, "field 'tvReferFriendDiscountName'", TextView.class);
        target.tvReferFriendDiscountCost = Utils.findRequiredViewAsType(source, R.id.tvReferFriendDiscountCost, "field 'tvReferFriendDiscountCost'", TextView.class);
        target.divReferFriendDiscount = Utils.findRequiredView(source, R.id.divReferFriendDiscount, "field 'divReferFriendDiscount'");
        // From here on several fields are named differently from their ids: deliveryCostRoot is
        // llDeliveryCostLayout, deliveryMethodName is tvDeliveryMethodName, and so on. Renaming
        // either the id or the field means editing this line too.
        target.deliveryCostRoot = Utils.findRequiredView(source, R.id.llDeliveryCostLayout, "field 'deliveryCostRoot'");
        target.deliveryMethodName = Utils.findRequiredViewAsType(source, R.id.tvDeliveryMethodName, "field 'deliveryMethodName'", TextView.class);
        target.deliveryMethodCost = Utils.findRequiredViewAsType(source, R.id.tvDeliveryMethodCost, "field 'deliveryMethodCost'", TextView.class);
        target.deliveryCostDivider = Utils.findRequiredView(source, R.id.divDeliveryCost, "field 'deliveryCostDivider'");
        // The driver-tip placeholder is typed as a ViewGroup, so any ViewGroup subclass in the
        // layout passes the check.
        target.vgDriverTipPlaceholder = Utils.findRequiredViewAsType(source, R.id.vgDriverTipPlaceholder, "field 'vgDriverTipPlaceholder'", ViewGroup.class);
        target.divDriverTip = Utils.findRequiredView(source, R.id.divDriverTip, "field 'divDriverTip'");
        // The coupon row follows the same pattern: llCouponLayout goes to couponDeductCostRoot and
        // divCoupon to couponDeductCostDivider.
        target.couponDeductCostRoot = Utils.findRequiredView(source, R.id.llCouponLayout, "field 'couponDeductCostRoot'");
        target.couponName = Utils.findRequiredViewAsType(source, R.id.tvCouponName, "field 'couponName'", TextView.class);
        target.couponDeductCost = Utils.findRequiredViewAsType(source, R.id.tvCouponDeductCost, "field 'couponDeductCost'", TextView.class);
        target.couponDeductCostDivider = Utils.findRequiredView(source, R.id.divCoupon, "field 'couponDeductCostDivider'");
        target.llLoyaltyDeduction = Utils.findRequiredView(source, R.id.llLoyaltyDeduction, "field 'llLoyaltyDeduction'");
        target.divLoyaltyDeduction = Utils.findRequiredView(source, R.id.divLoyaltyDeduction, "field 'divLoyaltyDeduction'");
        // btnRemoveLoyalty is bound as a plain View with no listener; any click handling for it
        // has to be set up elsewhere.
        target.btnRemoveLoyalty = Utils.findRequiredView(source, R.id.btnRemoveLoyalty, "field 'btnRemoveLoyalty'");
        target.tvLoyaltyDeductionName = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyDeductionName, "field 'tvLoyaltyDeductionName'", TextView.class);
        target.tvLoyaltyDeductionCost = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyDeductionCost, "field 'tvLoyaltyDeductionCost'", TextView.class);
        target.tvLoyaltyPointsEarned = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyPointsEarned, "field 'tvLoyaltyPointsEarned'", TextView.class);
        // The total cost uses the layout id tvCost but is stored in bottomTotalCostView.
        target.bottomTotalCostView = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'bottomTotalCostView'", TextView.class);
        // The custom view classes FacebookShareButton, TextViewStyled and StyledButton must be
        // exactly what the layout declares under these ids, or the type check throws.
        target.facebookShareButton = Utils.findRequiredViewAsType(source, R.id.facebookShareButton, "field 'facebookShareButton'", FacebookShareButton.class);
        target.recyclerViewDiscounts = Utils.findRequiredViewAsType(source, R.id.recyclerViewDiscounts, "field 'recyclerViewDiscounts'", RecyclerView.class);
        target.tvDeliveryMessage = Utils.findRequiredViewAsType(source, R.id.tvDeliveryMessage, "field 'tvDeliveryMessage'", TextViewStyled.class);
        target.llTipJarContainer = Utils.findRequiredViewAsType(source, R.id.llTipJarContainer, "field 'llTipJarContainer'", LinearLayout.class);
        target.tvTipJarText = Utils.findRequiredViewAsType(source, R.id.tvTipJarText, "field 'tvTipJarText'", TextViewStyled.class);
        // The QR container, image and progress bar are bound separately, so the fragment can
        // switch between showing the progress bar and the image.
        target.llQrCodeContainer = Utils.findRequiredViewAsType(source, R.id.llQrCodeContainer, "field 'llQrCodeContainer'", LinearLayout.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
        target.progressQrCode = Utils.findRequiredViewAsType(source, R.id.progressQrCode, "field 'progressQrCode'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        OrderCompleteFragment target = this.target;
        // A second unbind call, or one made after the first has finished, fails here because
        // target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so even if a later step threw, no further
        // unbind would be accepted.
        this.target = null;

        // Nulling the fields lets the fragment stop holding the old view hierarchy. Fragment code
        // that touches these fields after unbind will see null.
        target.tvThanksForOrderHeader = null;
        target.tvThanksForOrderSubheader = null;
        target.tvSubscriptionDetails = null;
        target.tvOrderSummaryHeader = null;
        target.tvPleaseDontKillApp = null;
        target.tvPaymentMethodLabel = null;
        target.tvRequestedTimeLabel = null;
        target.btnViewDriverLocation = null;
        target.btRateOurApp = null;
        target.llPaymentMethod = null;
        target.tvPaymentMethodDescription = null;
        target.llRequestedTime = null;
        target.tvRequestedTime = null;
        target.llRequestedTable = null;
        target.tvRequestedTableLabel = null;
        target.tvRequestedTable = null;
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
        target.couponName = null;
        target.couponDeductCost = null;
        target.couponDeductCostDivider = null;
        target.llLoyaltyDeduction = null;
        target.divLoyaltyDeduction = null;
        target.btnRemoveLoyalty = null;
        target.tvLoyaltyDeductionName = null;
        target.tvLoyaltyDeductionCost = null;
        target.tvLoyaltyPointsEarned = null;
        target.bottomTotalCostView = null;
        target.facebookShareButton = null;
        target.recyclerViewDiscounts = null;
        target.tvDeliveryMessage = null;
        target.llTipJarContainer = null;
        target.tvTipJarText = null;
        target.llQrCodeContainer = null;
        target.ivQrCode = null;
        target.progressQrCode = null;

        // The listener is removed through the stored view because target.btRateOurApp is already
        // null at this point.
        rateOurAppView.setOnClickListener(null);
        rateOurAppView = null;
    }
}
