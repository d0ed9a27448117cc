/*
 * Fills ToolbarForDialogHelper's four view fields from the container passed to setup, with no
 * click handling. unbind sets them to null and fails on a second call.
 */
package com.garrevio.whitelabel.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class ToolbarForDialogHelper_ViewBinding implements Unbinder {
    private ToolbarForDialogHelper target;

    public ToolbarForDialogHelper_ViewBinding(final ToolbarForDialogHelper target, View source) {
        this.target = target;

        // statusBarHeightAdjustment is read as a plain View, so no type check applies; the other
        // three lookups also check the view type.
        target.statusBarHeightAdjustment = Utils.findRequiredView(source, R.id.statusBarHeightAdjustment, "field 'statusBarHeightAdjustment'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarLogoView = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'toolbarLogoView'", ImageView.class);
        target.toolbarTitleView = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToolbarForDialogHelper target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarHeightAdjustment = null;
        target.toolbar = null;
        target.toolbarLogoView = null;
        target.toolbarTitleView = null;
    }
}
