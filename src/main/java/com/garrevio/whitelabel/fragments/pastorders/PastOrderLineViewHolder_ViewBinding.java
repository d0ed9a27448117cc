/*
 * Looks up the row views of a PastOrderLineViewHolder by id and stores them in its fields, then
 * clears those fields again on unbind.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class PastOrderLineViewHolder_ViewBinding implements Unbinder {
    private PastOrderLineViewHolder target;

    /**
     * Each lookup fails at bind time if the layout lacks the id, and the four text lookups also
     * fail if the view is not a TextView. The quoted string names the field in that error. The two
     * dividers stay plain Views.
     */
    public PastOrderLineViewHolder_ViewBinding(PastOrderLineViewHolder target, View source) {
        this.target = target;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
        target.tvOptionsDescription = Utils.findRequiredViewAsType(source, R.id.tvOptionsDescription, "field 'tvOptionsDescription'", TextView.class);
        target.divTop = Utils.findRequiredView(source, R.id.divTop, "field 'divTop'");
        target.divBottom = Utils.findRequiredView(source, R.id.divBottom, "field 'divBottom'");
    }

    @Override
    public void unbind() {
        // Clearing target first makes any later unbind return at the guard, so calling it twice
        // does nothing more.
        PastOrderLineViewHolder target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.tvName = null;
        target.tvCount = null;
        target.tvCost = null;
        target.tvOptionsDescription = null;
        target.divTop = null;
        target.divBottom = null;
    }
}
