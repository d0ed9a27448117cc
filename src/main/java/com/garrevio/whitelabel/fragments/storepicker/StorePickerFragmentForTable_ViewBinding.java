/*
 * ButterKnife view binding for StorePickerFragmentForTable. It fills the fragment's view fields
 * from the inflated layout, wires the map expander click and reads the status bar height. The
 * constructor does all lookups at once and throws if a required view is missing. unbind reverses
 * it by nulling the fields and removing the click listener, and may run only once.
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

public class StorePickerFragmentForTable_ViewBinding implements Unbinder {
    private StorePickerFragmentForTable target;
    /**
     * Kept only so unbind can remove the click listener from the expander layout.
     */
    private View mapExpanderView;

    public StorePickerFragmentForTable_ViewBinding(StorePickerFragmentForTable target, View source) {
        this.target = target;
        // Each lookup carries a description naming the field, so a missing or wrongly typed view
        // reports which binding failed.
        target.ivArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
        target.tvLocationName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvLocationName, "field 'tvLocationName'", TextView.class);
        target.mapContainer = butterknife.internal.Utils.findRequiredView(source, R.id.mapContainer, "field 'mapContainer'");
        target.tvStoreTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvStoreTitle, "field 'tvStoreTitle'", TextView.class);
        target.storeFilterRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.storeFilterRoot, "field 'storeFilterRoot'", FrameLayout.class);
        target.tvStoreFilterLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvStoreFilterLabel, "field 'tvStoreFilterLabel'", TextView.class);
        // The expander layout is not stored on the fragment. It is used only as a click target,
        // and its description names the handler method.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.llMapExpanderLayout, "method 'onMapExpanderTapped'");
        mapExpanderView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call
        // onMapExpanderTapped twice in a row.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMapExpanderTapped();
            }
        });
        Context context = source.getContext();
        // The dimension is converted to whole pixels, the unit the fragment uses for its top
        // margin.
        target.statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
    }

    @Override
    @CallSuper
    public void unbind() {
        StorePickerFragmentForTable target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivArrow = null;
        target.tvLocationName = null;
        target.mapContainer = null;
        target.tvStoreTitle = null;
        target.storeFilterRoot = null;
        target.tvStoreFilterLabel = null;

        // The saved view is used because the fragment holds no field for the expander layout.
        mapExpanderView.setOnClickListener(null);
        mapExpanderView = null;
    }
}
