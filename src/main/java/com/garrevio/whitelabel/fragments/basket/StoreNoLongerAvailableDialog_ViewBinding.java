/*
 * Connects the dialog's two TextViews and two buttons to it, and undoes this in unbind. The button
 * views are kept in fields only so that unbind can remove their click listeners. Otherwise those
 * listeners would keep the dialog reachable from the views.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class StoreNoLongerAvailableDialog_ViewBinding implements Unbinder {
    private StoreNoLongerAvailableDialog target;
    private View useCollectionView;
    private View newSearchView;

    public StoreNoLongerAvailableDialog_ViewBinding(final StoreNoLongerAvailableDialog target, View source) {
        this.target = target;
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btnNewSearch, "method 'onNewSearchClicked'");
        this.newSearchView = view;
        // The debouncing listener lets only the first of several quick taps through, so a double
        // tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNewSearchClicked();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btnUseCollection, "method 'onUseCollectionClicked'");
        this.useCollectionView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUseCollectionClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreNoLongerAvailableDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw at the check above, so the view fields
        // below are never read after being nulled.
        this.target = null;

        target.tvHeader = null;
        target.tvContent = null;

        // Each listener is removed before its view field is dropped, so the view no longer refers
        // to the dialog.
        newSearchView.setOnClickListener(null);
        newSearchView = null;
        useCollectionView.setOnClickListener(null);
        useCollectionView = null;
    }
}
