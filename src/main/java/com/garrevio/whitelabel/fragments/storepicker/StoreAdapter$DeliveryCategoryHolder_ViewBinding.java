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

    // The view with id tvCategoryName is bound to the holder's label field; it is required.
    target.tvCategoryName = Utils.b(source, R.id.tvCategoryName, "field 'tvCategoryName'", TextView.class);
  }

}
