/*
 * Shows a password-reset form for the signed-in member's email. It checks the reset code and the
 * two password fields locally, then sends a reset request through the injected use case while a
 * keyed progress entry is shown. The fragment runs in one of two modes: hosted in a tab, or pushed
 * over the activity content by show(), which also creates a ToolbarForDialogHelper. Every toolbar,
 * menu and back-button path branches on whether that helper exists. On a successful reset in tab
 * mode inside MainActivity's basket tab, the fragment replaces itself with the basket screen.
 */
package com.garrevio.whitelabel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.EditTextHelper;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPasswordReset;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.StyledButton;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class ForgetPasswordFragment extends BaseTabFragment {

    @BindView(R.id.toolbarForDialog)
    LinearLayout toolbarForDialog;
    @BindView(R.id.tvEmailAddress)
    TextView tvEmailAddress;
    @BindView(R.id.btnResetPassword)
    StyledButton btnResetPassword;
    @BindView(R.id.etResetCode)
    EditTextSimple etResetCode;
    @BindView(R.id.etNewPassword)
    EditTextSimple etNewPassword;
    @BindView(R.id.etVerifyPassword)
    EditTextSimple etVerifyPassword;

    @Inject
    UCUserPasswordReset resetPasswordUseCase;
    @Inject
    TitleStack progressHelper;
    @Inject
    Analytics analytics;
    @Inject
    AppStyleStore appStyle;
    @Inject
    StyleConfig appTheme;
    @Inject
    Picasso picasso;
    @Inject
    MemberSession user;

    /**
     * Non-null only after show() has run. Its presence marks overlay mode, and a null value sends
     * each branch down the in-tab path.
     */
    private ToolbarForDialogHelper toolbarHelper;
    private FragmentManager fragmentManager;

    /**
     * Packs tabIndex with the inherited createArguments helper; the fragment later reads it
     * through getTabIndex for the title and for the basket-tab check.
     */
    public static ForgetPasswordFragment newInstance(final int tabIndex) {
        final ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        Bundle args = createArguments(tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because onCreateView reads user and analytics and the reset
        // path reads progressHelper and the use case.
        AppComponentHolder.getComponent().inject(this);
        // In overlay mode this turns on the options menu, so the home arrow reaches
        // onOptionsItemSelected.
        if (toolbarHelper != null) {
            toolbarHelper.enableOptionsMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without a helper, every item is reported as handled (true), so none falls through to
        // other handlers.
        return (toolbarHelper != null) ? toolbarHelper.handleMenuItem(item) : true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forgot_password_fragment, container, false);
        // Binding has to come before any view field is used below; it fills the fields and wires
        // the reset button's click.
        ButterKnife.bind(this, view);
        // The tab index and the title string are passed to setTabTitle.
        setTabTitle(getTabIndex(), getString(R.string.forgot_password_title));
        EditTextHelper editHelper = new EditTextHelper(getContext());
        // Applies the shared edit-text setup to all three input fields together.
        editHelper.setup(etResetCode, etNewPassword, etVerifyPassword);

        tvEmailAddress.setText(user.getEmail());
        analytics.trackScreen("Forgotten Password Reset");

        etResetCode.setFormattedHint(getString(R.string.forgot_password_hint_reset_code), true);
        etNewPassword.setFormattedHint(getString(R.string.forgot_password_hint_new_password), true);
        etVerifyPassword.setFormattedHint(getString(R.string.forgot_password_hint_confirm_password), true);
        btnResetPassword.setText(R.string.forgot_password_button_reset_password_login);

        // Only in overlay mode does the fragment show its own toolbar, with the title and a back
        // arrow.
        if (toolbarHelper != null) {
            toolbarHelper.setup(getHostActivity(), toolbarForDialog, getString(R.string.forgot_password_title), true);
        }
        return view;
    }

    @Override
    public boolean onBackPressed() {
        // In overlay mode the helper pops the activity back stack and the method returns false; in
        // tab mode the base class decides.
        if (toolbarHelper != null) {
            toolbarHelper.popBackStack();
            return false;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * Runs on a debounced click of the reset button. The checks go in order: a non-empty reset
     * code, then both passwords non-empty, then an exact string match. The first failing check
     * picks the dialog. For example, code "123" with passwords "abc" and "abd" shows the no-match
     * dialog and sends nothing.
     */
    @OnClick
    void onResetPasswordAndLogin() {
        // check that all fields have text
        if (etResetCode.length() > 0)
            if (etNewPassword.length() > 0 && etVerifyPassword.length() > 0)
                // check that password fields match
                if (etNewPassword.getText().toString().equals(etVerifyPassword.getText().toString()))
                    resetPassword();
                else
                    showDialog(R.string.forgot_password_dialog_passwords_no_match_title, R.string.forgot_password_dialog_passwords_no_match_body);
            else
                showDialog(R.string.forgot_password_dialog_passwords_empty_title, R.string.forgot_password_dialog_passwords_empty_body);
        else
            showDialog(R.string.forgot_password_dialog_empty_reset_title, R.string.forgot_password_dialog_empty_reset_body);
    }

    /**
     * Sends only the code and the new password; the verify field is used just for the local check.
     * The progress entry is keyed "pwReset" so that both result callbacks remove exactly that
     * entry.
     */
    private void resetPassword() {
        UCUserPasswordReset.Request request = new UCUserPasswordReset.Request();
        request.resetCode = etResetCode.getText().toString();
        request.newPassword = etNewPassword.getText().toString();
        progressHelper.pushResource(R.string.progress_resetting_password, "pwReset");
        resetPasswordUseCase.requestAsync(request).subscribe(this::onResetResult, true, this::onResetFailed);
        analytics.logEvent("reset_password");
    }

    /**
     * Always clears the progress entry first. A false result changes nothing else. A true result
     * navigates only in tab mode inside MainActivity, and only when this tab is the adapter's
     * basket tab.
     */
    private void onResetResult(Boolean success) {
        progressHelper.remove("pwReset");
        if (success) {
            BaseActivity activity = getHostActivity();
            // when shown in the basket tab, go back to the basket
            if (toolbarHelper == null && activity != null && activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                if (mainActivity.pagerAdapter != null && getTabIndex() == mainActivity.pagerAdapter.basketTab)
                    replaceWith(BasketFragment.class);
            }
        }
    }

    /**
     * The failure path only clears the progress entry; no message is shown here.
     */
    private void onResetFailed() {
        progressHelper.remove("pwReset");
    }

    /**
     * Adds this fragment over android.R.id.content and records it on the back stack under the
     * class name, so the helper's popBackStack removes it. commit only schedules the transaction,
     * so the helper created afterwards is already in place when onCreate and onCreateView run.
     */
    public void show(final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, this).addToBackStack(ForgetPasswordFragment.class.getName()).commit();
        // instantiate toolbar helper
        toolbarHelper = new ToolbarForDialogHelper(this);
    }
}
