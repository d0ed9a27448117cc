/*
 * Looks up the fragment's four views by id in the given root view and assigns them to its fields.
 * unbind clears those fields again. The two calls pair as one bind and one unbind per instance.
 */
package com.garrevio.whitelabel.fragments.subscription;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class SubscriptionHolidaysFragment_ViewBinding implements Unbinder {
  private SubscriptionHolidaysFragment target;

  public SubscriptionHolidaysFragment_ViewBinding(SubscriptionHolidaysFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // field name is included in that error to point to the field.
    target.btnAddSubscriptionHoliday = Utils.findRequiredViewAsType(source, R.id.btnAddSubscriptionHoliday, "field 'btnAddSubscriptionHoliday'", Button.class);
    target.rvSubscriptionHolidays = Utils.findRequiredViewAsType(source, R.id.rvSubscriptionHolidays, "field 'rvSubscriptionHolidays'", RecyclerView.class);
    target.tvListEmptyHint = Utils.findRequiredViewAsType(source, R.id.tvListEmptyHint, "field 'tvListEmptyHint'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SubscriptionHolidaysFragment target = this.target;
    // A second unbind throws, because the first one nulls target below before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddSubscriptionHoliday = null;
    target.rvSubscriptionHolidays = null;
    target.tvListEmptyHint = null;
    target.srlRefresh = null;
  }
}
