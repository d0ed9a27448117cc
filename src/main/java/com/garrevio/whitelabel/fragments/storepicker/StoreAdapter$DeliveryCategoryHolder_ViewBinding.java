/*
 * Connects a category header holder to its layout: the constructor finds the required
 * category-name text view in the row view and stores it on the holder. unbind clears that field
 * and the target reference, so calling unbind a second time throws.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class StoreAdapter$DeliveryCategoryHolder_ViewBinding implements Unbinder {
  private StoreAdapter.DeliveryCategoryHolder target;

  public StoreAdapter$DeliveryCategoryHolder_ViewBinding(StoreAdapter.DeliveryCategoryHolder target,
      View source) {
    this.target = target;

    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'tvCategoryName'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreAdapter.DeliveryCategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryName = null;
  }

}
