/*
 * ButterKnife view binding for StorePickerFragment. It fills the same six view fields and the
 * status bar height as the table variant, and wires two click targets: the store filter root calls
 * onStoreFilterClicked, and the map expander layout calls onMapExpanderTapped. All lookups happen
 * in the constructor. unbind clears the fields, detaches both listeners and throws if called
 * twice.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class StorePickerFragment_ViewBinding implements Unbinder {
    private StorePickerFragment target;
    /**
     * Held apart from target.storeFilterRoot so its listener can still be removed after the
     * fragment fields are nulled.
     */
    private View storeFilterRootView;
    private View mapExpanderView;

    public StorePickerFragment_ViewBinding(StorePickerFragment target, View source) {
        this.target = target;
        target.ivArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
        target.tvLocationName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvLocationName, "field 'tvLocationName'", TextView.class);
        target.mapContainer = butterknife.internal.Utils.findRequiredView(source, R.id.mapContainer, "field 'mapContainer'");
        target.tvStoreTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvStoreTitle, "field 'tvStoreTitle'", TextView.class);
        // The filter root is both a bound field and a click target, so it is found once as a plain
        // View and then cast.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.storeFilterRoot, "field 'storeFilterRoot' and method 'onStoreFilterClicked'");
        // castView throws if the view is not a FrameLayout, naming the field in its message.
        target.storeFilterRoot = butterknife.internal.Utils.castView(view, R.id.storeFilterRoot, "field 'storeFilterRoot'", FrameLayout.class);
        storeFilterRootView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onStoreFilterClicked();
            }
        });
        target.tvStoreFilterLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvStoreFilterLabel, "field 'tvStoreFilterLabel'", TextView.class);
        // The local variable is reused for the expander. The filter view is already kept in
        // storeFilterRootView.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.llMapExpanderLayout, "method 'onMapExpanderTapped'");
        mapExpanderView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMapExpanderTapped();
            }
        });
        Context context = source.getContext();
        target.statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
    }

    @Override
    @CallSuper
    public void unbind() {
        StorePickerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivArrow = null;
        target.tvLocationName = null;
        target.mapContainer = null;
        target.tvStoreTitle = null;
        target.storeFilterRoot = null;
        target.tvStoreFilterLabel = null;

        // Listeners are removed through the saved views, because the matching fragment fields were
        // nulled just above.
        storeFilterRootView.setOnClickListener(null);
        storeFilterRootView = null;
        mapExpanderView.setOnClickListener(null);
        mapExpanderView = null;
    }
}
