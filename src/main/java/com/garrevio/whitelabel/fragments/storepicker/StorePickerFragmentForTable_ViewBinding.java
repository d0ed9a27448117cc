package com.garrevio.whitelabel.fragments.storepicker;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Binds the table picker's views and the expander click. Every view except mapContainer is checked
 * against its view class.
 */
public class StorePickerFragmentForTable_ViewBinding implements Unbinder {
    private StorePickerFragmentForTable target;
    private View mapExpanderView;

    public StorePickerFragmentForTable_ViewBinding(StorePickerFragmentForTable target, View source) {
        this.target = target;
        target.ivArrow = butterknife.a.b_2.b(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
        target.tvLocationName = butterknife.a.b_2.b(source, R.id.tvLocationName, "field 'tvLocationName'", TextView.class);
        target.mapContainer = butterknife.a.b_2.a(source, R.id.mapContainer, "field 'mapContainer'");
        target.tvStoreTitle = butterknife.a.b_2.b(source, R.id.tvStoreTitle, "field 'tvStoreTitle'", TextView.class);
        target.storeFilterRoot = butterknife.a.b_2.b(source, R.id.storeFilterRoot, "field 'storeFilterRoot'", FrameLayout.class);
        target.tvStoreFilterLabel = butterknife.a.b_2.b(source, R.id.tvStoreFilterLabel, "field 'tvStoreFilterLabel'", TextView.class);
        // The expander layout has no field of its own. Only its click listener is bound.
        View view = butterknife.a.b_2.a(source, R.id.llMapExpanderLayout, "method 'onMapExpanderTapped'");
        mapExpanderView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View clickedView) {
                target.onMapExpanderTapped();
            }
        });
        Context context = source.getContext();
        // Read from a dimension resource in pixels, for the optional top margin.
        target.statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
    }
}
