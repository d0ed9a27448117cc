/*
 * Fills the name, cost and checkbox fields of a SurchargeViewHolder from its item view, and clears
 * them in unbind. SurchargeViewHolder's constructor calls ButterKnife.bind, which locates this
 * class by the holder's nested class name. Both surcharge layouts must contain all three ids,
 * since each lookup throws when one is missing.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class SurchargesAdapter$SurchargeViewHolder_ViewBinding implements Unbinder {
    private SurchargesAdapter.SurchargeViewHolder holder;

    public SurchargesAdapter$SurchargeViewHolder_ViewBinding(SurchargesAdapter.SurchargeViewHolder holder, View source) {
        this.holder = holder;
        holder.tvSurchargeName = Utils.findRequiredViewAsType(source, R.id.tvSurchargeName, "field 'tvSurchargeName'", TextView.class);
        holder.tvSurchargeCost = Utils.findRequiredViewAsType(source, R.id.tvSurchargeCost, "field 'tvSurchargeCost'", TextView.class);
        holder.cbSurcharge = Utils.findRequiredViewAsType(source, R.id.cbSurcharge, "field 'cbSurcharge'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SurchargesAdapter.SurchargeViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the holder reference first makes a repeated unbind throw rather than null the
        // fields twice.
        this.holder = null;

        holder.tvSurchargeName = null;
        holder.tvSurchargeCost = null;
        holder.cbSurcharge = null;
    }
}
