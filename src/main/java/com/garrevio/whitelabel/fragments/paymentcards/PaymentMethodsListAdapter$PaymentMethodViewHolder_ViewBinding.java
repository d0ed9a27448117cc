/*
 * Wires a payment method row holder to its card label, expiry date and selected-mark views, which
 * it looks up by id in the row's root view, and later clears those fields. The constructor does
 * every lookup at once, and unbind then releases the views and the holder reference.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class PaymentMethodsListAdapter$PaymentMethodViewHolder_ViewBinding implements Unbinder {
  private PaymentMethodsListAdapter.PaymentMethodViewHolder target;

  public PaymentMethodsListAdapter$PaymentMethodViewHolder_ViewBinding(PaymentMethodsListAdapter.PaymentMethodViewHolder target,
      View source) {
    this.target = target;

    target.tvCardLabel = Utils.findRequiredViewAsType(source, R.id.tvCardLabel, "field 'tvCardLabel'", TextView.class);
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvExpiryDate, "field 'tvExpiryDate'", TextView.class);
    target.ivSelectedMark = Utils.findRequiredViewAsType(source, R.id.ivSelectedMark, "field 'ivSelectedMark'", ImageView.class);
  }

  public void unbind() {
    PaymentMethodsListAdapter.PaymentMethodViewHolder target = this.target;
    // Nulling target first makes unbind one-shot, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardLabel = null;
    target.tvExpiryDate = null;
    target.ivSelectedMark = null;
  }
}
