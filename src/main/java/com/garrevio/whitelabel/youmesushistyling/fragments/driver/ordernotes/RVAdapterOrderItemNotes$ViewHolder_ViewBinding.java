/*
 * Finds four TextViews inside one row view and assigns them to an
 * RVAdapterOrderItemNotes.ViewHolder; unbind() sets them back to null.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class RVAdapterOrderItemNotes$ViewHolder_ViewBinding implements Unbinder {
  private RVAdapterOrderItemNotes.ViewHolder target;

  @UiThread
  public RVAdapterOrderItemNotes$ViewHolder_ViewBinding(RVAdapterOrderItemNotes.ViewHolder target,
      View source) {
    this.target = target;

    // The ViewHolder constructor reaches this through ButterKnife.bind, so these fields are set
    // before bind(OrderItemRow) runs. Each lookup throws if the id is missing or the view is not a
    // TextView.
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'tvItemName'", TextView.class);
    target.tvItemQuantity = Utils.findRequiredViewAsType(source, R.id.tvItemQuantity, "field 'tvItemQuantity'", TextView.class);
    target.tvItemCost = Utils.findRequiredViewAsType(source, R.id.tvItemCost, "field 'tvItemCost'", TextView.class);
    target.tvItemNotes = Utils.findRequiredViewAsType(source, R.id.tvItemNotes, "field 'tvItemNotes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVAdapterOrderItemNotes.ViewHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemName = null;
    target.tvItemQuantity = null;
    target.tvItemCost = null;
    target.tvItemNotes = null;
  }
}
