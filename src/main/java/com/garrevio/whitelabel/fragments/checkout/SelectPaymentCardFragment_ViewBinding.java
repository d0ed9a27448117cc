/*
 * Binds the fragment's four view fields from its layout and links the other-card button to
 * onUseOtherPaymentCard through a debouncing click listener. unbind clears these fields and
 * detaches the listener, and a second call throws.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class SelectPaymentCardFragment_ViewBinding implements Unbinder {

    private SelectPaymentCardFragment target;

    // The button is kept so unbind can remove its click listener.
    private View useOtherButtonView;

    public SelectPaymentCardFragment_ViewBinding(SelectPaymentCardFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no such view; the message names the field and
        // the method that depend on it.
        view = Utils.findRequiredView(source, R.id.btnUseOtherPaymentCard, "field 'btnUseOtherPaymentCard' and method 'onUseOtherPaymentCard'");
        target.btnUseOtherPaymentCard = Utils.castView(view, R.id.btnUseOtherPaymentCard, "field 'btnUseOtherPaymentCard'", Button.class);
        this.useOtherButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUseOtherPaymentCard();
            }
        });
        target.rvPaymentCards = Utils.findRequiredViewAsType(source, R.id.rvPaymentCards, "field 'rvPaymentCards'", RecyclerView.class);
        target.tvListEmptyHint = Utils.findRequiredViewAsType(source, R.id.tvListEmptyHint, "field 'tvListEmptyHint'", TextView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SelectPaymentCardFragment target = this.target;
        // A null target means unbind has already run, so a second call fails rather than clearing
        // the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnUseOtherPaymentCard = null;
        target.rvPaymentCards = null;
        target.tvListEmptyHint = null;
        target.srlRefresh = null;

        this.useOtherButtonView.setOnClickListener(null);
        this.useOtherButtonView = null;
    }
}
