package com.garrevio.whitelabel.fragments.autocompleteplaces;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Binds the two text views of one suggestion row.
 */
public class AutocompletePlaceVH_ViewBinding implements Unbinder {
    private AutocompletePlaceVH target;

    public AutocompletePlaceVH_ViewBinding(AutocompletePlaceVH target, View source) {
        this.target = target;

        // Both ids must exist in autocomplete_place_vh as TextViews.
        target.tvTextPrimary = Utils.b(source, R.id.tvTextPrimary, "field 'tvTextPrimary'", TextView.class);
        target.tvTextSecondary = Utils.b(source, R.id.tvTextSecondary, "field 'tvTextSecondary'", TextView.class);
    }

}
