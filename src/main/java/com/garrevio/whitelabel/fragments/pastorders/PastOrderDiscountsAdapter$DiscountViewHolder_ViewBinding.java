/*
 * Finds the name and amount text views of one discount row inside its item view and stores them on
 * a DiscountViewHolder, throwing if either view is missing or is not a TextView. unbind clears
 * both fields.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class PastOrderDiscountsAdapter$DiscountViewHolder_ViewBinding implements Unbinder {
  private PastOrderDiscountsAdapter.DiscountViewHolder target;

  public PastOrderDiscountsAdapter$DiscountViewHolder_ViewBinding(
      PastOrderDiscountsAdapter.DiscountViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    PastOrderDiscountsAdapter.DiscountViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw IllegalStateException.
    this.target = null;

    target.tvName = null;
    target.tvAmount = null;
  }
}
