/*
 * Binds the fragment's toolbar, divider, reason spinner, explanation field and submit button from
 * its layout. The required lookups throw when an id is missing or a view has the wrong type, and
 * unbind clears all five fields. No click listener is set here; the fragment attaches its own to
 * the button.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DriverUnableToDeliverFragment_ViewBinding implements Unbinder {
    private DriverUnableToDeliverFragment target;

    public DriverUnableToDeliverFragment_ViewBinding(DriverUnableToDeliverFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The divider is bound as a plain View, so any view type is accepted for this id.
        target.toolbarDivider = Utils.findRequiredView(source, uk.co.hungrrr.edwardsbarinverurie.R.id.toolbarDivider, "field 'toolbarDivider'");
        target.spinner = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
        target.etUnableToDeliverExplanation = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.etUnableToDeliverExplanation, "field 'etUnableToDeliverExplanation'", EditText.class);
        target.btnUnableToDeliver = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnUnableToDeliver, "field 'btnUnableToDeliver'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DriverUnableToDeliverFragment target = this.target;
        // A second unbind throws because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind these fields are null, so fragment code reaching the views later would see
        // null.
        target.toolbar = null;
        target.toolbarDivider = null;
        target.spinner = null;
        target.etUnableToDeliverExplanation = null;
        target.btnUnableToDeliver = null;
    }
}
