/*
 * Wires a MyOrdersFragment to its three views using ButterKnife, and clears them again on unbind.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class MyOrdersFragment_ViewBinding implements Unbinder {
    private MyOrdersFragment target;

    public MyOrdersFragment_ViewBinding(MyOrdersFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error that names the field if the view is missing or has the
        // wrong type.
        target.rvPastOrders = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvPastOrders, "field 'rvPastOrders'", RecyclerView.class);
        target.tvListEmptyHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvListEmptyHint, "field 'tvListEmptyHint'", TextView.class);
        target.srlRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrdersFragment target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPastOrders = null;
        target.tvListEmptyHint = null;
        target.srlRefresh = null;
    }
}
