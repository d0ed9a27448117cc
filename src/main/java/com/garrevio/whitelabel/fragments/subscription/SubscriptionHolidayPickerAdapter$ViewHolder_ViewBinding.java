/*
 * Binds the holder's date label by looking up the required TextView with id tvHolidayDateLabel in
 * the row view; if it is absent, findRequiredViewAsType throws with a message naming the field.
 * unbind only drops the target reference and leaves the label field set.
 */
package com.garrevio.whitelabel.fragments.subscription;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class SubscriptionHolidayPickerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SubscriptionHolidayPickerAdapter.ViewHolder target;

    public SubscriptionHolidayPickerAdapter$ViewHolder_ViewBinding(SubscriptionHolidayPickerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvHolidayDateLabel = Utils.findRequiredViewAsType(source, R.id.tvHolidayDateLabel, "field 'tvHolidayDateLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
