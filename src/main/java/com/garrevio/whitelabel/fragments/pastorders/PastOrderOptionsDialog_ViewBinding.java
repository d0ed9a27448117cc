/*
 * Binds the two buttons of a PastOrderOptionsDialog and routes their clicks to its
 * onViewDriverLocation and onViewOrder methods. unbind clears the fields and detaches both click
 * listeners. The views are kept in this object so unbind can still reach them after the dialog's
 * own fields are nulled.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class PastOrderOptionsDialog_ViewBinding implements Unbinder {
    private PastOrderOptionsDialog target;
    private View driverLocationView;
    private View orderView;

    public PastOrderOptionsDialog_ViewBinding(final PastOrderOptionsDialog target, View source) {
        this.target = target;
        // The lookup fails if the layout has no such id, and castView then fails if the view is
        // not a Button. The same view serves as the field and as the click target.
        View view = Utils.findRequiredView(source, R.id.btnViewDriverLocation, "field 'btnViewDriverLocation' and method 'onViewDriverLocation'");
        target.btnViewDriverLocation = Utils.castView(view, R.id.btnViewDriverLocation, "field 'btnViewDriverLocation'", Button.class);
        this.driverLocationView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled, so a double tap does not fire the callback twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewDriverLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnViewOrder, "field 'btnViewOrder' and method 'onViewOrder'");
        target.btnViewOrder = Utils.castView(view, R.id.btnViewOrder, "field 'btnViewOrder'", Button.class);
        this.orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewOrder();
            }
        });
    }

    @Override
    public void unbind() {
        PastOrderOptionsDialog target = this.target;
        if (target == null) {
            return;
        }
        // Nulling target first makes any later unbind return at the guard.
        this.target = null;
        target.btnViewDriverLocation = null;
        target.btnViewOrder = null;
        // The anonymous listeners capture target, so detaching them stops the views from keeping
        // the dialog reachable.
        this.driverLocationView.setOnClickListener(null);
        this.driverLocationView = null;
        this.orderView.setOnClickListener(null);
        this.orderView = null;
    }
}
