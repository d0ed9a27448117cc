/*
 * Binds the presenter's five toolbar view fields by id using optional lookups, so a missing id
 * leaves that field null instead of throwing. unbind clears all five fields.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DriverToolbarPresenter_ViewBinding implements Unbinder {
    private DriverToolbarPresenter target;

    public DriverToolbarPresenter_ViewBinding(DriverToolbarPresenter target, View source) {
        this.target = target;

        // Optional lookups are what let DriverToolbarPresenter work with layouts lacking some of
        // these views, matching its null checks.
        target.vgDriverToolbar = Utils.findOptionalViewAsType(source, R.id.vgDriverToolbar, "field 'vgDriverToolbar'", ViewGroup.class);
        target.ivDriverIcon = Utils.findOptionalViewAsType(source, R.id.ivDriverIcon, "field 'ivDriverIcon'", ImageView.class);
        target.tvDriverName = Utils.findOptionalViewAsType(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
        target.tvLocationLastUpdate = Utils.findOptionalViewAsType(source, R.id.tvLocationLastUpdate, "field 'tvLocationLastUpdate'", TextView.class);
        target.ivDriverLocation = Utils.findOptionalViewAsType(source, R.id.ivDriverLocation, "field 'ivDriverLocation'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DriverToolbarPresenter target = this.target;
        // Unbinding twice throws, since the first call nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vgDriverToolbar = null;
        target.ivDriverIcon = null;
        target.tvDriverName = null;
        target.tvLocationLastUpdate = null;
        target.ivDriverLocation = null;
    }
}
