/*
 * Connects ForgetPasswordFragment's view fields to the views in its inflated layout and sends
 * reset-button clicks to onResetPasswordAndLogin. unbind undoes all of this. ButterKnife.bind runs
 * the constructor, and unbind may be called only once.
 */
package com.garrevio.whitelabel.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.StyledButton;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class ForgetPasswordFragment_ViewBinding implements Unbinder {
    private ForgetPasswordFragment target;

    /**
     * Kept so that unbind can detach the click listener after the fragment's button field has been
     * cleared.
     */
    private View resetPasswordView;

    public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a wrong view type throws at bind time, with the
        // field name in the message.
        target.toolbarForDialog = Utils.findRequiredViewAsType(source, R.id.toolbarForDialog, "field 'toolbarForDialog'", LinearLayout.class);
        target.tvEmailAddress = Utils.findRequiredViewAsType(source, R.id.tvEmailAddress, "field 'tvEmailAddress'", TextView.class);
        target.etResetCode = Utils.findRequiredViewAsType(source, R.id.etResetCode, "field 'etResetCode'", EditTextSimple.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditTextSimple.class);
        target.etVerifyPassword = Utils.findRequiredViewAsType(source, R.id.etVerifyPassword, "field 'etVerifyPassword'", EditTextSimple.class);
        // One lookup serves both the button field and the click handler, which is why the message
        // names both.
        view = Utils.findRequiredView(source, R.id.btnResetPassword, "field 'btnResetPassword' and method 'onResetPasswordAndLogin'");
        target.btnResetPassword = Utils.castView(view, R.id.btnResetPassword, "field 'btnResetPassword'", StyledButton.class);
        resetPasswordView = view;
        // The debouncing listener ignores rapid repeat clicks, so one burst of taps does not start
        // several reset checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResetPasswordAndLogin();
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordFragment target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarForDialog = null;
        target.tvEmailAddress = null;
        target.etResetCode = null;
        target.etNewPassword = null;
        target.etVerifyPassword = null;
        target.btnResetPassword = null;

        resetPasswordView.setOnClickListener(null);
        resetPasswordView = null;
    }
}
