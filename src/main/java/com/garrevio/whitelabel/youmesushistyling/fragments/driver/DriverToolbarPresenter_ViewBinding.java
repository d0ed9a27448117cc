package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Copies toolbar views from the given root into the presenter's fields.
 */
public class DriverToolbarPresenter_ViewBinding implements Unbinder {
    private DriverToolbarPresenter target;

    public DriverToolbarPresenter_ViewBinding(DriverToolbarPresenter target, View source) {
        this.target = target;

        // Each lookup here may return null when the id is missing, which the presenter checks
        // before use.
        target.vgDriverToolbar = Utils.a(source, R.id.vgDriverToolbar, "field 'vgDriverToolbar'", ViewGroup.class);
        target.ivDriverIcon = Utils.a(source, R.id.ivDriverIcon, "field 'ivDriverIcon'", ImageView.class);
        target.tvDriverName = Utils.a(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
        target.tvLocationLastUpdate = Utils.a(source, R.id.tvLocationLastUpdate, "field 'tvLocationLastUpdate'", TextView.class);
        target.ivDriverLocation = Utils.a(source, R.id.ivDriverLocation, "field 'ivDriverLocation'", ImageView.class);
    }
}
