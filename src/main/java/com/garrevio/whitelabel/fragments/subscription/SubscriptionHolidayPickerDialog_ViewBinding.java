/*
 * Binds the dialog's start and end date lists by looking up the required RecyclerViews with ids
 * rvPickerDatesStart and rvPickerDatesEnd in the inflated view. If either is absent,
 * findRequiredViewAsType throws with a message naming the field. unbind only drops the target
 * reference and leaves both list fields set.
 */
package com.garrevio.whitelabel.fragments.subscription;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class SubscriptionHolidayPickerDialog_ViewBinding implements Unbinder {
    private SubscriptionHolidayPickerDialog target;

    public SubscriptionHolidayPickerDialog_ViewBinding(SubscriptionHolidayPickerDialog target, View source) {
        this.target = target;

        target.rvPickerDatesStart = Utils.findRequiredViewAsType(source, R.id.rvPickerDatesStart, "field 'rvPickerDatesStart'", RecyclerView.class);
        target.rvPickerDatesEnd = Utils.findRequiredViewAsType(source, R.id.rvPickerDatesEnd, "field 'rvPickerDatesEnd'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
