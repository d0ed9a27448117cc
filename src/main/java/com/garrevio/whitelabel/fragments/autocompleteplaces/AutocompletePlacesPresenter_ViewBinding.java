package com.garrevio.whitelabel.fragments.autocompleteplaces;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Binds the suggestion container and its list from the attached root view.
 */
public class AutocompletePlacesPresenter_ViewBinding implements Unbinder {
    private AutocompletePlacesPresenter target;

    public AutocompletePlacesPresenter_ViewBinding(AutocompletePlacesPresenter target, View source) {
        this.target = target;

        // Both ids must exist in the root view passed to attachView.
        target.llAutocompletePlaces = Utils.b(source, R.id.llAutocompletePlaces, "field 'llAutocompletePlaces'", LinearLayout.class);
        target.rvAutocompletePlaces = Utils.b(source, R.id.rvAutocompletePlaces, "field 'rvAutocompletePlaces'", RecyclerView.class);
    }

}
