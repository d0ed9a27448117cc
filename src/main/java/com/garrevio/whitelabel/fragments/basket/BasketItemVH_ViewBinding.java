/*
 * Fills BasketItemVH's four text views from a row view by id and clears them again on unbind;
 * ButterKnife.bind finds this class by the target's class name plus _ViewBinding.
 * findRequiredViewAsType fails if an id is missing or belongs to a different view type, so the row
 * layout must hold all four ids as TextViews.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class BasketItemVH_ViewBinding implements Unbinder {
  private BasketItemVH target;

  public BasketItemVH_ViewBinding(BasketItemVH target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.tvOptionsDescription = Utils.findRequiredViewAsType(source, R.id.tvOptionsDescription, "field 'tvOptionsDescription'", TextView.class);
    target.tvBasketItemQuantity = Utils.findRequiredViewAsType(source, R.id.tvBasketItemQuantity, "field 'tvBasketItemQuantity'", TextView.class);
  }

  @Override
  public void unbind() {
    BasketItemVH target = this.target;
    // unbind may run only once; a second call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCost = null;
    target.tvOptionsDescription = null;
    target.tvBasketItemQuantity = null;
  }
}
