/*
 * ButterKnife binder for the presenter. It finds the panel LinearLayout and the RecyclerView
 * inside the root view passed to attachView, failing if either id is missing or has another type,
 * and clears both fields on unbind.
 */
package com.garrevio.whitelabel.fragments.autocompleteplaces;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AutocompletePlacesPresenter_ViewBinding implements Unbinder {
    private AutocompletePlacesPresenter target;

    public AutocompletePlacesPresenter_ViewBinding(AutocompletePlacesPresenter target, View source) {
        this.target = target;

        target.llAutocompletePlaces = Utils.findRequiredViewAsType(source, R.id.llAutocompletePlaces, "field 'llAutocompletePlaces'", LinearLayout.class);
        target.rvAutocompletePlaces = Utils.findRequiredViewAsType(source, R.id.rvAutocompletePlaces, "field 'rvAutocompletePlaces'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutocompletePlacesPresenter target = this.target;
        // A second unbind throws, because the first call released the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAutocompletePlaces = null;
        target.rvAutocompletePlaces = null;
    }

}
