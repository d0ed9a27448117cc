/*
 * Looks up the eight views AccountFragment uses by id and writes them into its package-private
 * fields, so they are set before any is read. Each lookup is required: a missing id, or a view
 * that isn't the field's type, fails at bind time rather than later when the view is used.
 */
package com.garrevio.whitelabel.fragments.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class AccountFragment_ViewBinding implements Unbinder {
    private AccountFragment target;

    public AccountFragment_ViewBinding(AccountFragment target, View source) {
        this.target = target;
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field \'tvUserName\'", TextView.class);
        target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tvUserEmail, "field \'tvUserEmail\'", TextView.class);
        target.rootLoyaltyPoints = Utils.findRequiredViewAsType(source, R.id.rootLoyaltyPoints, "field \'rootLoyaltyPoints\'", ViewGroup.class);
        target.tvLoyaltyPointsLabel = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyPointsLabel, "field \'tvLoyaltyPointsLabel\'", TextView.class);
        target.tvLoyaltyPointsCount = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyPointsCount, "field \'tvLoyaltyPointsCount\'", TextView.class);
        target.tvSelectedStoresOnlyInfo = Utils.findRequiredViewAsType(source, R.id.tvSelectedStoresOnlyInfo, "field \'tvSelectedStoresOnlyInfo\'", TextView.class);
        // divLoyaltyPoints is fetched as a plain View, so no type check applies to it.
        target.divLoyaltyPoints = Utils.findRequiredView(source, R.id.divLoyaltyPoints, "field \'divLoyaltyPoints\'");
        target.rvButtons = Utils.findRequiredViewAsType(source, R.id.rvButtons, "field \'rvButtons\'", RecyclerView.class);
    }

    /**
     * Afterwards every view field is null, so any later access to those fields would throw.
     * Calling this a second time throws because target has already been cleared.
     */
    public void unbind() {
        AccountFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.tvUserName = null;
        target.tvUserEmail = null;
        target.rootLoyaltyPoints = null;
        target.tvLoyaltyPointsLabel = null;
        target.tvLoyaltyPointsCount = null;
        target.tvSelectedStoresOnlyInfo = null;
        target.divLoyaltyPoints = null;
        target.rvButtons = null;
    }
}
