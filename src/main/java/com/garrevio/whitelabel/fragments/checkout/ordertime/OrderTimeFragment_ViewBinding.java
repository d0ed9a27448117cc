/*
 * Connects an OrderTimeFragment to the views of its layout: the constructor looks up each view by
 * id in source, stores it in a fragment field, and wires ten buttons to fragment handlers through
 * debounced click listeners. unbind reverses this by nulling every field it set and removing those
 * listeners, and it may run only once per binding. A missing view, or one of the wrong class,
 * makes the constructor throw, so the layout must contain every id listed here.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.TextViewStyled;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class OrderTimeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and null from then on marks the binding as used up.
   */
  private OrderTimeFragment target;

  /**
   * Each of these ten fields keeps the raw view of a button only so unbind can remove its click
   * listener; clearing the fragment fields alone would leave the listener, which holds the
   * fragment, on the view.
   */
  private View payPalView;

  private View evoPayView;

  private View cashView;

  private View chargeRoomView;

  private View stripeView;

  private View squareView;

  private View realexView;

  private View wiPayView;

  private View loyaltyPointsView;

  private View manualPaymentView;

  /**
   * Binds in one fixed pass from top to bottom; the first failed lookup throws and leaves the
   * fragment with only the fields set before it.
   */
  public OrderTimeFragment_ViewBinding(final OrderTimeFragment target, View source) {
    this.target = target;

    // Fields with a declared widget type are fetched with a class check, so a view of another
    // class throws here rather than failing later on use.
    target.topTotalItemCountView = Utils.findRequiredViewAsType(source, R.id.tvItemCount, "field 'topTotalItemCountView'", TextView.class);
    target.topTotalCostView = Utils.findRequiredViewAsType(source, R.id.tvTotalCost, "field 'topTotalCostView'", TextView.class);
    target.vgSubscriptionInfoRoot = Utils.findRequiredViewAsType(source, R.id.vgSubscriptionInfoRoot, "field 'vgSubscriptionInfoRoot'", ViewGroup.class);
    target.tvSubscriptionInfoHeader = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionInfoHeader, "field 'tvSubscriptionInfoHeader'", TextView.class);
    target.tvSubscriptionInfoContent = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionInfoContent, "field 'tvSubscriptionInfoContent'", TextView.class);
    // Fields typed as plain View are fetched without a cast, so any view class may sit at these
    // ids.
    target.llTimeAndDatePickers = Utils.findRequiredView(source, R.id.llTimeAndDatePickers, "field 'llTimeAndDatePickers'");
    target.divAdditionalInfo = Utils.findRequiredView(source, R.id.divAdditionalInfo, "field 'divAdditionalInfo'");
    target.llDatePicker = Utils.findRequiredView(source, R.id.llDatePicker, "field 'llDatePicker'");
    target.divDatePicker = Utils.findRequiredView(source, R.id.divDatePicker, "field 'divDatePicker'");
    target.tvSelectedDate = Utils.findRequiredViewAsType(source, R.id.tvSelectedDate, "field 'tvSelectedDate'", TextView.class);
    // Both picker arrows must be the app's ImageViewStyled, not just any ImageView.
    target.ivDatePickerArrow = Utils.findRequiredViewAsType(source, R.id.ivDatePickerArrow, "field 'ivDatePickerArrow'", ImageViewStyled.class);
    target.llDateProgressBarContainer = Utils.findRequiredView(source, R.id.llDateProgressBarContainer, "field 'llDateProgressBarContainer'");
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tvSelectTime, "field 'tvSelectTime'", TextView.class);
    target.llTimePeriod = Utils.findRequiredView(source, R.id.llTimePeriod, "field 'llTimePeriod'");
    target.llProgressBarContainer = Utils.findRequiredView(source, R.id.llProgressBarContainer, "field 'llProgressBarContainer'");
    target.ivTimePickerArrow = Utils.findRequiredViewAsType(source, R.id.ivTimePickerArrow, "field 'ivTimePickerArrow'", ImageViewStyled.class);
    target.tvTimePeriod = Utils.findRequiredViewAsType(source, R.id.tvTimePeriod, "field 'tvTimePeriod'", TextView.class);
    // The additional-information input must be the app's EditTextSimple.
    target.etAdditionalInformation = Utils.findRequiredViewAsType(source, R.id.etAdditionalInformation, "field 'etAdditionalInformation'", EditTextSimple.class);
    target.llButtonLayout = Utils.findRequiredViewAsType(source, R.id.llButtonLayout, "field 'llButtonLayout'", LinearLayout.class);
    target.llPaypalImages = Utils.findRequiredView(source, R.id.llPaypalImages, "field 'llPaypalImages'");
    // Each listener button follows one pattern: find the view with a description that names both
    // the field and the handler for error messages, cast it to Button for the field, keep the
    // uncast view for unbind, then attach the listener.
    View view = Utils.findRequiredView(source, R.id.bPayPal, "field 'paypalButton' and method 'onPayWithPayPal'");
    // castView throws with that description if the view is not a Button.
    target.paypalButton = Utils.castView(view, R.id.bPayPal, "field 'paypalButton'", Button.class);
    payPalView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it, so
    // a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final constructor parameter, and unbind drops that reference
        // by removing the listener.
        target.onPayWithPayPal();
      }
    });
    // Same pattern as above, here with a handler name that differs from the field name.
    view = Utils.findRequiredView(source, R.id.bEvoPay, "field 'bEvoPay' and method 'onEvoPayClicked'");
    target.bEvoPay = Utils.castView(view, R.id.bEvoPay, "field 'bEvoPay'", Button.class);
    evoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvoPayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bPayCash, "field 'cashButton' and method 'onPayWithCash'");
    target.cashButton = Utils.castView(view, R.id.bPayCash, "field 'cashButton'", Button.class);
    cashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayWithCash();
      }
    });
    view = Utils.findRequiredView(source, R.id.bChargeRoom, "field 'chargeRoomBtn' and method 'onChargeToRoomClicked'");
    target.chargeRoomBtn = Utils.castView(view, R.id.bChargeRoom, "field 'chargeRoomBtn'", Button.class);
    chargeRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChargeToRoomClicked();
      }
    });
    // The frame and icon get no click handler from this class, unlike the buttons around them.
    target.googlePayButtonRoot = Utils.findRequiredViewAsType(source, R.id.googlePayButtonRoot, "field 'googlePayButtonRoot'", FrameLayout.class);
    target.ivGooglePayIcon = Utils.findRequiredViewAsType(source, R.id.ivGooglePayIcon, "field 'ivGooglePayIcon'", ImageView.class);
    // Both roots are plain Views, and their children are not bound here.
    target.acceptedCardsLayoutRoot = Utils.findRequiredView(source, R.id.acceptedCardsLayoutRoot, "field 'acceptedCardsLayoutRoot'");
    target.acceptedCardsImagesRoot = Utils.findRequiredView(source, R.id.acceptedCardsImagesRoot, "field 'acceptedCardsImagesRoot'");
    view = Utils.findRequiredView(source, R.id.bPayWithStripe, "field 'stripeButton' and method 'onPayWithStripe'");
    target.stripeButton = Utils.castView(view, R.id.bPayWithStripe, "field 'stripeButton'", Button.class);
    stripeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayWithStripe();
      }
    });
    view = Utils.findRequiredView(source, R.id.bPayWithSquare, "field 'squareButton' and method 'onPayWithSquare'");
    target.squareButton = Utils.castView(view, R.id.bPayWithSquare, "field 'squareButton'", Button.class);
    squareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayWithSquare();
      }
    });
    view = Utils.findRequiredView(source, R.id.bPayWithRealex, "field 'realexButton' and method 'onPayWithRealex'");
    target.realexButton = Utils.castView(view, R.id.bPayWithRealex, "field 'realexButton'", Button.class);
    realexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayWithRealex();
      }
    });
    view = Utils.findRequiredView(source, R.id.bPayWithWiPay, "field 'wiPayButton' and method 'onPayWithWiPay'");
    target.wiPayButton = Utils.castView(view, R.id.bPayWithWiPay, "field 'wiPayButton'", Button.class);
    wiPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayWithWiPay();
      }
    });
    // The last two listener buttons follow the same pattern, and unbind removes all ten listeners
    // again.
    view = Utils.findRequiredView(source, R.id.bPayLoyaltyPoints, "field 'bPayLoyaltyPoints' and method 'onPayWithLoyaltyPoints'");
    target.bPayLoyaltyPoints = Utils.castView(view, R.id.bPayLoyaltyPoints, "field 'bPayLoyaltyPoints'", Button.class);
    loyaltyPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayWithLoyaltyPoints();
      }
    });
    view = Utils.findRequiredView(source, R.id.bManualPayment, "field 'bManualPayment' and method 'onPayWithManualPayment'");
    target.bManualPayment = Utils.castView(view, R.id.bManualPayment, "field 'bManualPayment'", Button.class);
    manualPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayWithManualPayment();
      }
    });
    // The substitution row, checkbox and label are bound as fields only, and no checkbox change is
    // wired here.
    target.llAllowSubstitutions = Utils.findRequiredViewAsType(source, R.id.llAllowSubstitutions, "field 'llAllowSubstitutions'", LinearLayout.class);
    target.cbAllowSubstitutions = Utils.findRequiredViewAsType(source, R.id.cbAllowSubstitutions, "field 'cbAllowSubstitutions'", CheckBox.class);
    target.tvAllowSubstitutions = Utils.findRequiredViewAsType(source, R.id.tvAllowSubstitutions, "field 'tvAllowSubstitutions'", TextView.class);
    target.llTopTotalCostContainer = Utils.findRequiredViewAsType(source, R.id.llTopTotalCostContainer, "field 'llTopTotalCostContainer'", RelativeLayout.class);
    // The delivery message must be the app's TextViewStyled, while its spacer may be any view.
    target.tvDeliveryMessage = Utils.findRequiredViewAsType(source, R.id.tvDeliveryMessage, "field 'tvDeliveryMessage'", TextViewStyled.class);
    target.viewDeliveryMessageSpacing = Utils.findRequiredView(source, R.id.viewDeliveryMessageSpacing, "field 'viewDeliveryMessageSpacing'");
    target.llSubscriptionContainer = Utils.findRequiredViewAsType(source, R.id.llSubscriptionContainer, "field 'llSubscriptionContainer'", LinearLayout.class);
    // The RecyclerView is bound with no adapter or layout manager, since this class sets neither.
    target.rvSubscriptionItems = Utils.findRequiredViewAsType(source, R.id.rvSubscriptionItems, "field 'rvSubscriptionItems'", RecyclerView.class);
    // The prep-time container, divider, message and title end the constructor; once it returns,
    // every field bound here is non-null.
    target.llOrderPrepTimeContainer = Utils.findRequiredViewAsType(source, R.id.llOrderPrepTimeContainer, "field 'llOrderPrepTimeContainer'", LinearLayout.class);
    target.viewOrderPrepTimeDivider = Utils.findRequiredView(source, R.id.viewOrderPrepTimeDivider, "field 'viewOrderPrepTimeDivider'");
    target.tvOrderPrepMessage = Utils.findRequiredViewAsType(source, R.id.tvOrderPrepMessage, "field 'tvOrderPrepMessage'", TextView.class);
    target.tvOrderEstimateTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderEstimateTitle, "field 'tvOrderEstimateTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before nulling the field, so the rest of unbind can still clear
    // the fragment.
    OrderTimeFragment target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the fragment keeps no views once unbind has
    // run.
    target.topTotalItemCountView = null;
    target.topTotalCostView = null;
    target.vgSubscriptionInfoRoot = null;
    target.tvSubscriptionInfoHeader = null;
    target.tvSubscriptionInfoContent = null;
    target.llTimeAndDatePickers = null;
    target.divAdditionalInfo = null;
    target.llDatePicker = null;
    target.divDatePicker = null;
    target.tvSelectedDate = null;
    target.ivDatePickerArrow = null;
    target.llDateProgressBarContainer = null;
    target.tvSelectTime = null;
    target.llTimePeriod = null;
    target.llProgressBarContainer = null;
    target.ivTimePickerArrow = null;
    target.tvTimePeriod = null;
    target.etAdditionalInformation = null;
    target.llButtonLayout = null;
    target.llPaypalImages = null;
    target.paypalButton = null;
    target.bEvoPay = null;
    target.cashButton = null;
    target.chargeRoomBtn = null;
    target.googlePayButtonRoot = null;
    target.ivGooglePayIcon = null;
    target.acceptedCardsLayoutRoot = null;
    target.acceptedCardsImagesRoot = null;
    target.stripeButton = null;
    target.squareButton = null;
    target.realexButton = null;
    target.wiPayButton = null;
    target.bPayLoyaltyPoints = null;
    target.bManualPayment = null;
    target.llAllowSubstitutions = null;
    target.cbAllowSubstitutions = null;
    target.tvAllowSubstitutions = null;
    target.llTopTotalCostContainer = null;
    target.tvDeliveryMessage = null;
    target.viewDeliveryMessageSpacing = null;
    target.llSubscriptionContainer = null;
    target.rvSubscriptionItems = null;
    target.llOrderPrepTimeContainer = null;
    target.viewOrderPrepTimeDivider = null;
    target.tvOrderPrepMessage = null;
    target.tvOrderEstimateTitle = null;

    // Listeners come off after the fields are cleared, through the kept raw views; the constructor
    // sets all ten or throws, so none is null on a first unbind.
    payPalView.setOnClickListener(null);
    payPalView = null;
    evoPayView.setOnClickListener(null);
    evoPayView = null;
    cashView.setOnClickListener(null);
    cashView = null;
    chargeRoomView.setOnClickListener(null);
    chargeRoomView = null;
    stripeView.setOnClickListener(null);
    stripeView = null;
    squareView.setOnClickListener(null);
    squareView = null;
    realexView.setOnClickListener(null);
    realexView = null;
    wiPayView.setOnClickListener(null);
    wiPayView = null;
    loyaltyPointsView.setOnClickListener(null);
    loyaltyPointsView = null;
    manualPaymentView.setOnClickListener(null);
    manualPaymentView = null;
  }
}
