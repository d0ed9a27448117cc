/*
 * Fills the four view fields of DeliveryAddressesListFragment from the inflated view by resource
 * id, throwing if any view is missing or of the wrong type, and nulls them again on unbind. The
 * target reference is cleared on the first unbind, so a second unbind throws
 * IllegalStateException.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class DeliveryAddressesListFragment_ViewBinding implements Unbinder {
    private DeliveryAddressesListFragment target;

    public DeliveryAddressesListFragment_ViewBinding(DeliveryAddressesListFragment target, View source) {
        this.target = target;

        target.btnAddDeliveryAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnAddDeliveryAddress, "field 'btnAddDeliveryAddress'", Button.class);
        target.rvDeliveryAddresses = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvDeliveryAddresses, "field 'rvDeliveryAddresses'", RecyclerView.class);
        target.tvListEmptyHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvListEmptyHint, "field 'tvListEmptyHint'", TextView.class);
        target.srlRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DeliveryAddressesListFragment target = this.target;
        // Guards against unbinding twice, since the target is dropped below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnAddDeliveryAddress = null;
        target.rvDeliveryAddresses = null;
        target.tvListEmptyHint = null;
        target.srlRefresh = null;
    }
}
