/*
 * Binds and releases the three TextView fields of a StoreAdapterForTable.StoreHolderForTable. The
 * constructor looks each view up by id inside the given item view and stores it on the holder.
 * unbind clears those fields and the held target, so only the first unbind call succeeds.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class StoreAdapterForTable$StoreHolderForTable_ViewBinding implements Unbinder {
  private StoreAdapterForTable.StoreHolderForTable target;

  public StoreAdapterForTable$StoreHolderForTable_ViewBinding(StoreAdapterForTable.StoreHolderForTable target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view there is not a
    // TextView. The quoted field name is only used in that failure message.
    target.tvStoreTableName = Utils.findRequiredViewAsType(source, R.id.tvStoreTableName, "field 'tvStoreTableName'", TextView.class);
    target.tvStoreTableAddressLine = Utils.findRequiredViewAsType(source, R.id.tvStoreTableAddressLine, "field 'tvStoreTableAddressLine'", TextView.class);
    target.tvStoreTableDistance = Utils.findRequiredViewAsType(source, R.id.tvStoreTableDistance, "field 'tvStoreTableDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreAdapterForTable.StoreHolderForTable target = this.target;
    // A second unbind throws here, because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreTableName = null;
    target.tvStoreTableAddressLine = null;
    target.tvStoreTableDistance = null;
  }
}
