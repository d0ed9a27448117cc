/*
 * Binds and unbinds the two text views of a cash-owed row holder: the constructor looks up tvName
 * and tvCash in the row view and stores them on the holder, and unbind clears them.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.cashowed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class CashOwedListAdapter$CashOwedViewHolder_ViewBinding implements Unbinder {
  private CashOwedListAdapter.CashOwedViewHolder target;

  public CashOwedListAdapter$CashOwedViewHolder_ViewBinding(CashOwedListAdapter.CashOwedViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tvCash, "field 'tvCash'", TextView.class);
  }

  @Override
  public void unbind() {
    CashOwedListAdapter.CashOwedViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCash = null;
  }
}
