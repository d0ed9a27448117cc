/*
 * Connects eleven views of the login layout to LoginForAccountFragment and wires three debounced
 * click handlers: forgot password, register and login. Views that need a listener are first looked
 * up untyped, then cast for the field, and also kept in a private field of their own. unbind()
 * nulls the bound fields, removes the three listeners through those stored views and clears the
 * fragment reference, so a second call throws IllegalStateException.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.TextViewStyled;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class LoginForAccountFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; this is what the guard in unbind checks.
     */
    private LoginForAccountFragment target;

    /**
     * These three views are kept so that their listeners can be removed in unbind after the
     * fragment's own fields have been nulled.
     */
    private View forgotPasswordView;

    private View registerView;

    private View loginView;

    public LoginForAccountFragment_ViewBinding(final LoginForAccountFragment target, View source) {
        this.target = target;

        View view;
        target.toolbarForDialog = Utils.findRequiredViewAsType(source, R.id.toolbarForDialog, "field 'toolbarForDialog'", LinearLayout.class);
        target.tvExistingCustomerHeader = Utils.findRequiredViewAsType(source, R.id.tvExistingCustomerHeader, "field 'tvExistingCustomerHeader'", TextViewStyled.class);
        target.tvExistingCustomerContent = Utils.findRequiredViewAsType(source, R.id.tvExistingCustomerContent, "field 'tvExistingCustomerContent'", TextViewStyled.class);
        target.tvOrDivider = Utils.findRequiredViewAsType(source, R.id.tvOrDivider, "field 'tvOrDivider'", TextViewStyled.class);
        // The email and password fields use the ids etEmailLoginForAccount and
        // etPasswordLoginForAccount, which differ from their field names.
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmailLoginForAccount, "field 'etEmail'", EditTextSimple.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPasswordLoginForAccount, "field 'etPassword'", EditTextSimple.class);
        view = Utils.findRequiredView(source, R.id.tvForgotPassword, "field 'tvForgotPassword' and method 'onForgotPassword'");
        target.tvForgotPassword = Utils.castView(view, R.id.tvForgotPassword, "field 'tvForgotPassword'", TextView.class);
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForgotPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onRegister'");
        target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRegister();
            }
        });
        // The login button's clicks reach onLogin only through this listener. The debounce stops a
        // double tap from starting two login requests.
        view = Utils.findRequiredView(source, R.id.cbLogin, "field 'cbLogin' and method 'onLogin'");
        target.cbLogin = Utils.castView(view, R.id.cbLogin, "field 'cbLogin'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogin();
            }
        });
        // The Facebook button and its container are bound without listeners; the fragment
        // registers the Facebook callback itself.
        target.fbLoginButton = Utils.findRequiredViewAsType(source, R.id.fbLoginButton, "field 'fbLoginButton'", LoginButton.class);
        target.llFacebookLoginArea = Utils.findRequiredViewAsType(source, R.id.llFacebookLoginArea, "field 'llFacebookLoginArea'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LoginForAccountFragment target = this.target;
        // Repeated calls fail here because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarForDialog = null;
        target.tvExistingCustomerHeader = null;
        target.tvExistingCustomerContent = null;
        target.tvOrDivider = null;
        target.etEmail = null;
        target.etPassword = null;
        target.tvForgotPassword = null;
        target.tvRegister = null;
        target.cbLogin = null;
        target.fbLoginButton = null;
        target.llFacebookLoginArea = null;

        // The listeners are removed through the stored views because the matching fragment fields
        // are already null.
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
