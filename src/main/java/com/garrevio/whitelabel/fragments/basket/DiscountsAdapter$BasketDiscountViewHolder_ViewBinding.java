/*
 * Binds the name and amount text views of DiscountsAdapter's inner discount holder for
 * ButterKnife.bind, and clears them on unbind. Both ids must exist as TextViews in the
 * basket_discount_vh rows, or the lookup fails when the holder is built.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class DiscountsAdapter$BasketDiscountViewHolder_ViewBinding implements Unbinder {
  private DiscountsAdapter.BasketDiscountViewHolder target;

  public DiscountsAdapter$BasketDiscountViewHolder_ViewBinding(
      DiscountsAdapter.BasketDiscountViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscountsAdapter.BasketDiscountViewHolder target = this.target;
    // Only one unbind is allowed; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAmount = null;
  }
}
