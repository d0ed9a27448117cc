/*
 * ButterKnife binder for the prediction row. It finds the primary and secondary text views by id,
 * failing if either is missing, assigns them to the holder's fields, and nulls them again on
 * unbind.
 */
package com.garrevio.whitelabel.fragments.autocompleteplaces;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AutocompletePlaceVH_ViewBinding implements Unbinder {
    private AutocompletePlaceVH target;

    public AutocompletePlaceVH_ViewBinding(AutocompletePlaceVH target, View source) {
        this.target = target;

        target.tvTextPrimary = Utils.findRequiredViewAsType(source, R.id.tvTextPrimary, "field 'tvTextPrimary'", TextView.class);
        target.tvTextSecondary = Utils.findRequiredViewAsType(source, R.id.tvTextSecondary, "field 'tvTextSecondary'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutocompletePlaceVH target = this.target;
        // Unbinding twice throws, because the target reference is dropped on the first call; the
        // holder's text views must not be used after unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTextPrimary = null;
        target.tvTextSecondary = null;
    }

}
