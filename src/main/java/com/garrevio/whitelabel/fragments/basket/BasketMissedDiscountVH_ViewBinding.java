/*
 * Binds the single label view of BasketMissedDiscountVH by id for ButterKnife.bind and clears it
 * on unbind; the row layout must hold tvLabel as a TextView.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class BasketMissedDiscountVH_ViewBinding implements Unbinder {
    private BasketMissedDiscountVH target;

    public BasketMissedDiscountVH_ViewBinding(BasketMissedDiscountVH target, View source) {
        this.target = target;

        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        BasketMissedDiscountVH target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLabel = null;
    }
}
