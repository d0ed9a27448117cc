/*
 * ButterKnife binder that looks up the fragment's three views by id, assigns them to its fields,
 * and clears them again on unbind. Each lookup is required, so a layout missing one of the ids
 * fails during binding instead of leaving a field null.
 */
package com.garrevio.whitelabel.fragments.appupdate;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AppUpdateFragment_ViewBinding implements Unbinder {
    private AppUpdateFragment target;

    public AppUpdateFragment_ViewBinding(AppUpdateFragment target, View source) {
        this.target = target;

        target.toolbarForDialog = Utils.findRequiredViewAsType(source, R.id.toolbarForDialog, "field 'toolbarForDialog'", LinearLayout.class);
        target.tvBuildUpdateDescription = Utils.findRequiredViewAsType(source, R.id.tvBuildUpdateDescription, "field 'tvBuildUpdateDescription'", TextView.class);
        target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppUpdateFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call and the binding
        // can't be reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarForDialog = null;
        target.tvBuildUpdateDescription = null;
        target.btnUpdate = null;
    }

}
