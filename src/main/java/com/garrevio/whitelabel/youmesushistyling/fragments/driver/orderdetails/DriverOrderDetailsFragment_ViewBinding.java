/*
 * Binds the fragment's view fields by finding each id in the inflated view and casting it to the
 * field's type, and clears them all again on unbind. Every lookup uses a required-view helper that
 * fails when the id is not found, so the layout must contain each listed view. unbind can run only
 * once, because the target reference is cleared first and a second call throws
 * IllegalStateException.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderdetails;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DriverOrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the binding as released.
   */
  private DriverOrderDetailsFragment target;

  public DriverOrderDetailsFragment_ViewBinding(DriverOrderDetailsFragment target, View source) {
    this.target = target;

    // Each id must match the id used in the fragment's annotations.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // toolbarDivider is a plain View, so this lookup needs no cast, unlike the typed lookups
    // around it.
    target.toolbarDivider = Utils.findRequiredView(source, uk.co.hungrrr.edwardsbarinverurie.R.id.toolbarDivider, "field 'toolbarDivider'");
    target.tvAddressee = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvAddressee, "field 'tvAddressee'", TextView.class);
    target.tvOrderItemAddress = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvOrderItemAddress, "field 'tvOrderItemAddress'", TextView.class);
    target.tvOrderItemCustomerInstructions = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvOrderItemCustomerInstructions, "field 'tvOrderItemCustomerInstructions'", TextView.class);
    target.tvOrderItems = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvOrderItems, "field 'tvOrderItems'", TextView.class);
    target.tvCashToReturn = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvCashToReturn, "field 'tvCashToReturn'", TextView.class);
    target.btnOrderNotes = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnOrderNotes, "field 'btnOrderNotes'", Button.class);
    target.btnCashAccepted = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnCashAccepted, "field 'btnCashAccepted'", Button.class);
    target.tvLabelPaymentType = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvLabelPaymentType, "field 'tvLabelPaymentType'", TextView.class);
    target.btnDirections = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnDirections, "field 'btnDirections'", Button.class);
    target.btnCopyPostcode = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnCopyPostcode, "field 'btnCopyPostcode'", Button.class);
    target.btnCallCustomer = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnCallCustomer, "field 'btnCallCustomer'", Button.class);
    target.btnCallStore = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnCallStore, "field 'btnCallStore'", Button.class);
    target.btnOrderDelivered = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnOrderDelivered, "field 'btnOrderDelivered'", Button.class);
    target.btnUnableToDeliver = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnUnableToDeliver, "field 'btnUnableToDeliver'", Button.class);
    target.tvEstimatedTime = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvEstimatedTime, "field 'tvEstimatedTime'", TextView.class);
    target.tvDeliveredInfo = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvDeliveredInfo, "field 'tvDeliveredInfo'", TextView.class);
    target.tvUndeliveredNotes = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvUndeliveredNotes, "field 'tvUndeliveredNotes'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local and nulling the field before clearing the views makes a
    // repeated unbind fail at once instead of touching the fragment again.
    DriverOrderDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments must cover the same fields the constructor set. After unbind, any use of
    // these fields, such as a presenter's bindView, finds null.
    target.toolbar = null;
    target.toolbarDivider = null;
    target.tvAddressee = null;
    target.tvOrderItemAddress = null;
    target.tvOrderItemCustomerInstructions = null;
    target.tvOrderItems = null;
    target.tvCashToReturn = null;
    target.btnOrderNotes = null;
    target.btnCashAccepted = null;
    target.tvLabelPaymentType = null;
    target.btnDirections = null;
    target.btnCopyPostcode = null;
    target.btnCallCustomer = null;
    target.btnCallStore = null;
    target.btnOrderDelivered = null;
    target.btnUnableToDeliver = null;
    target.tvEstimatedTime = null;
    target.tvDeliveredInfo = null;
    target.tvUndeliveredNotes = null;
  }
}
