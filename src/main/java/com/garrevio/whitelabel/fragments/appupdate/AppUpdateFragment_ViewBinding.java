package com.garrevio.whitelabel.fragments.appupdate;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Looks up each bound view by id in the inflated layout and assigns it to the fragment's field.
 */
public class AppUpdateFragment_ViewBinding implements Unbinder {
    private AppUpdateFragment target;

    public AppUpdateFragment_ViewBinding(AppUpdateFragment target, View source) {
        this.target = target;

        // Each id must exist in app_update_fragment with the stated view type.
        target.toolbarForDialog = Utils.b(source, R.id.toolbarForDialog, "field 'toolbarForDialog'", LinearLayout.class);
        target.tvBuildUpdateDescription = Utils.b(source, R.id.tvBuildUpdateDescription, "field 'tvBuildUpdateDescription'", TextView.class);
        target.btnUpdate = Utils.b(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    }

}
