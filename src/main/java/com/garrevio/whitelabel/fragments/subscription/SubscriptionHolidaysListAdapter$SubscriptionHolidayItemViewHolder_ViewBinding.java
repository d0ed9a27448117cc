/*
 * Assigns the row's label TextView from the item view to the view holder, and clears it again on
 * unbind. A second unbind throws, because target is nulled at the first.
 */
package com.garrevio.whitelabel.fragments.subscription;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class SubscriptionHolidaysListAdapter$SubscriptionHolidayItemViewHolder_ViewBinding implements Unbinder {
  private SubscriptionHolidaysListAdapter.SubscriptionHolidayItemViewHolder target;

  public SubscriptionHolidaysListAdapter$SubscriptionHolidayItemViewHolder_ViewBinding(
      SubscriptionHolidaysListAdapter.SubscriptionHolidayItemViewHolder target, View source) {
    this.target = target;

    target.tvSubscriptionHolidayLabel = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionHolidayLabel, "field 'tvSubscriptionHolidayLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionHolidaysListAdapter.SubscriptionHolidayItemViewHolder target = this.target;
    // Checking and nulling target before clearing the field makes unbind usable exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubscriptionHolidayLabel = null;
  }
}
