/*
 * Shows an email-and-password login screen, with an optional Facebook login, and sends either kind
 * of credential to the UCUserLogin use case. It runs in one of two modes. If showIn is called, the
 * fragment adds itself over android.R.id.content with a back-stack entry and creates a
 * ToolbarForDialogHelper; forgot-password and register then open their screens on the stored
 * FragmentManager. If toolbarHelper is null, those actions call navigateTo instead. Injection
 * happens in onCreate and view binding in onCreateView, which also fills texts from
 * BusinessSettings and wires up the Facebook button. Each login attempt pushes a TitleStack
 * progress entry keyed "login" or "fblogin", and both the success and the finish handler remove
 * it.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.EditTextHelper;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.ForgetPasswordFragment;
import com.garrevio.whitelabel.fragments.ForgotPasswordPresenter;
import com.garrevio.whitelabel.fragments.ToolbarForDialogHelper;
import com.garrevio.whitelabel.fragments.memberprofile.EditMemberProfileFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.util.CartHelper;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.TextViewStyled;

import java.util.Arrays;
import java.util.Set;

import javax.inject.Inject;

import rx.functions.Action0;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class LoginForAccountFragment extends BaseTabFragment {
    @BindView(R.id.cbLogin)
    Button cbLogin;
    @Inject
    Analytics analyticsTracker;
    @Inject
    BusinessSettings appSettings;
    @Inject
    MemberSession settings;
    @Inject
    CartHelper eventLogger;
    @Inject
    TitleStack progressHelper;
    @Inject
    UCUserLogin userLoginUseCase;
    /**
     * Receives the results forwarded from onActivityResult and routes them to the callback that
     * onCreateView registers on fbLoginButton.
     */
    @Inject
    CallbackManager facebookCallbackManager;
    @BindView(R.id.fbLoginButton)
    LoginButton fbLoginButton;
    @BindView(R.id.etEmailLoginForAccount)
    EditTextSimple etEmail;
    @BindView(R.id.etPasswordLoginForAccount)
    EditTextSimple etPassword;
    @BindView(R.id.llFacebookLoginArea)
    LinearLayout llFacebookLoginArea;
    @BindView(R.id.toolbarForDialog)
    LinearLayout toolbarForDialog;
    @BindView(R.id.tvForgotPassword)
    TextView tvForgotPassword;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.tvOrDivider)
    TextViewStyled tvOrDivider;
    @BindView(R.id.tvExistingCustomerHeader)
    TextViewStyled tvExistingCustomerHeader;
    @BindView(R.id.tvExistingCustomerContent)
    TextViewStyled tvExistingCustomerContent;
    /**
     * fragmentManager and toolbarHelper are both set only by showIn, so a non-null toolbarHelper
     * also means fragmentManager is available to the forgot-password and register paths.
     */
    private FragmentManager fragmentManager;
    /**
     * Created in onCreateView; onForgotPassword needs the view to have been created first.
     */
    private ForgotPasswordPresenter forgotPasswordHelper;

    /**
     * Non-null only in the dialog mode that showIn sets up. Several methods branch on this field.
     */
    private ToolbarForDialogHelper toolbarHelper;


    public LoginForAccountFragment() {
        // Required empty public constructor
    }

    /**
     * commit() only schedules the transaction, so onCreate runs later. That is why toolbarHelper,
     * although assigned after commit, is still set when onCreate calls enableOptionsMenu.
     */
    public void showIn(FragmentManager fM) {
        this.fragmentManager = fM;

        final FragmentTransaction ft = fM.beginTransaction();

        // The back-stack entry is named after this class, so popping the back stack removes the
        // fragment again.
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, this)
                .addToBackStack(LoginForAccountFragment.class.getName())
                .commit();

        toolbarHelper = new ToolbarForDialogHelper(this);
    }

    /**
     * @param tabIndex The tab we interacting with
     * @return A new instance of fragment LoginForAccountFragment
     */
    public static LoginForAccountFragment newInstance(int tabIndex) {
        final LoginForAccountFragment fragment = new LoginForAccountFragment();

        final Bundle args = BaseTabFragment.createArguments(tabIndex);
        fragment.setArguments(args);

        return fragment;
    }

    public static LoginForAccountFragment newInstanceWithHiddenToolbar(int tabIndex) {
        final LoginForAccountFragment fragment = new LoginForAccountFragment();

        final Bundle args = BaseTabFragment.createArguments(tabIndex);
        // Later code only checks whether the key exists, so the stored value true is never read.
        // Its presence hides the dialog toolbar and the forgot-password and register links.
        args.putBoolean("hideToolbar", true);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, which reads appSettings, analyticsTracker and the other
        // injected fields.
        AppComponentHolder.getComponent()
                .inject(this);

        // Only the dialog mode enables the options menu; an embedded fragment leaves menu handling
        // to its host.
        final ToolbarForDialogHelper helper = toolbarHelper;
        if (helper != null) {
            helper.enableOptionsMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final ToolbarForDialogHelper helper = toolbarHelper;
        // When there is no helper, this reports every item as handled; otherwise the helper
        // decides.
        return helper == null || helper.handleMenuItem(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View inflated;
        final LayoutInflater localInflater = inflater;

        inflated = localInflater.inflate(
                R.layout.login_for_account_fragment,
                container,
                false);

        // Must come before any use of the bound view fields below, including the EditTextHelper
        // setup.
        ButterKnife.bind(this, inflated);

        // setup edittext input helper
        new EditTextHelper(getContext()).attach(etEmail, etPassword);

        // The configured login title is used only when it is non-null and non-empty; otherwise the
        // string resource is shown. The subtitle below follows the same rule.
        if (appSettings.loginTitle != null && !appSettings.loginTitle.isEmpty()) {
            tvExistingCustomerHeader.setText(appSettings.loginTitle);
        } else {
            tvExistingCustomerHeader.setText(R.string.login_fragment_label_existing_customer);
        }

        if (appSettings.loginSubtitle != null && !appSettings.loginSubtitle.isEmpty()) {
            tvExistingCustomerContent.setText(appSettings.loginSubtitle);
        } else {
            tvExistingCustomerContent.setText(R.string.login_fragment_label_existing_account);
        }

        tvOrDivider.setText(R.string.login_fragment_or_divider);
        cbLogin.setText(R.string.login_fragment_button_login);

        // Both hints are applied through setFormattedHint with true as the second argument.
        etEmail.setFormattedHint(getString(R.string.login_fragment_hint_email_address), true);
        etPassword.setFormattedHint(getString(R.string.login_fragment_hint_password2), true);

        tvForgotPassword.setText(R.string.login_fragment_label_forgot_password);
        tvRegister.setText(R.string.login_fragment_label_register);

        // The presenter calls this action to open the reset screen. In dialog mode it shows
        // ForgetPasswordFragment with tab index -1 on the stored manager; otherwise it navigates
        // inside the current tab.
        forgotPasswordHelper = new ForgotPasswordPresenter(this, new Action0() {
            @Override
            public void call() {
                if (toolbarHelper != null) {
                    ForgetPasswordFragment.newInstance(-1).show(fragmentManager);
                } else {
                    navigateTo(ForgetPasswordFragment.class);
                }
            }
        });

        // log main page view
        analyticsTracker.logPageView("Login for Past Orders");

        // Clears the tab title by passing null for the current tab index.
        setTabTitle(getTabIndex(), null);

        // Facebook Login Area
        if (appSettings.facebookLogin) {
            llFacebookLoginArea.setVisibility(View.VISIBLE);
            // Asks for email and public_profile. onSuccess checks that the returned token really
            // holds both permissions, because the user may decline some. If either is missing, the
            // login is not sent and a privileges dialog is shown instead.
            fbLoginButton.setReadPermissions(Arrays.asList("email", "public_profile"));
            fbLoginButton.setFragment(this);
            fbLoginButton.registerCallback(facebookCallbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            final Set<String> permissions = loginResult.getAccessToken().getPermissions();
                            if (permissions.contains("email")
                                    && permissions.contains("public_profile")) {
                                loginWithFacebook(loginResult.getAccessToken().getToken());
                            } else {
                                showDialog(R.string.login_facebook_failed_privileges_title,
                                        R.string.login_facebook_failed_privileges_body);
                            }
                        }

                        // A cancelled Facebook login shows nothing and sends no request.
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            showDialog(R.string.login_facebook_failed_title,
                                    R.string.login_facebook_failed_body);
                        }
                    });
        }

        final ToolbarForDialogHelper helper = toolbarHelper;
        if (helper != null) {
            // The last argument is true unless hideToolbar was given. Arguments come from
            // newInstance or newInstanceWithHiddenToolbar.
            helper.setup(
                    getHostActivity(),
                    toolbarForDialog,
                    null,
                    !getArguments().containsKey("hideToolbar"));
        }

        if (getArguments().containsKey("hideToolbar")) {
            tvForgotPassword.setVisibility(View.GONE);
            tvRegister.setVisibility(View.GONE);
        }

        return inflated;
    }

    /**
     * Sends a request carrying only the Facebook access token, without a username or password.
     */
    public void loginWithFacebook(String fbAccessToken) {
        final UCUserLogin.Request loginModel = new UCUserLogin.Request();
        loginModel.fbAccessToken = fbAccessToken;

        // The "fblogin" key ties the progress entry to the remove calls in both handlers, so this
        // entry is cleared separately from the "login" one used by onLogin.
        progressHelper.pushResource(R.string.progress_login, "fblogin");
        userLoginUseCase.requestAsync(loginModel).subscribe(this::onFacebookLoginSuccess, true,
                this::hideFacebookLoginProgress);
    }

    /**
     * The Boolean value is ignored, so every success emission removes the progress entry and
     * tracks "Logged In".
     */
    private void onFacebookLoginSuccess(Boolean loginSuccess) {
        progressHelper.remove("fblogin");
        logLoggedIn();
    }

    /**
     * Removes the same progress entry but does not log anything.
     */
    private void hideFacebookLoginProgress() {
        progressHelper.remove("fblogin");
    }

    private void logLoggedIn() {
        eventLogger.trackEvent("Logged In");
    }


    @OnClick
    void onLogin() {
        // Only checks that both fields are non-empty. The text is sent as typed, without trimming;
        // a single space, for example, passes the check.
        if (etEmail.getText().length() > 0 && etPassword.getText().length() > 0) {
            final UCUserLogin.Request loginModel = new UCUserLogin.Request();
            loginModel.username = etEmail.getText().toString();
            loginModel.password = etPassword.getText().toString();

            progressHelper.pushResource(R.string.progress_login, "login");
            userLoginUseCase.requestAsync(loginModel).subscribe(this::onLoginSuccess, true,
                    this::hideLoginProgress);
        } else {
            showDialog(R.string.login_fragment_info_empty_fields_title,
                    R.string.login_fragment_info_empty_fields_message);
        }

        // The analytics event is logged on every tap, including when the empty-fields dialog is
        // shown.
        analyticsTracker.logEvent("past_orders_login");
    }

    private void onLoginSuccess(Boolean loginSuccess) {
        progressHelper.remove("login");
        logLoggedIn();
    }

    private void hideLoginProgress() {
        progressHelper.remove("login");
    }

    @OnClick
    void onForgotPassword() {
        // Hands the current settings and the email field to the presenter, which then runs the
        // action set up in onCreateView.
        forgotPasswordHelper.onResetRequested(this, appSettings, etEmail);

        analyticsTracker.logEvent("past_orders_forgotten_password");
    }

    @OnClick
    void onRegister() {
        // In dialog mode, registration opens over the stored manager with tab index -1; otherwise
        // it is navigated to within the current tab, with true passed to createArguments.
        if (toolbarHelper != null) {
            EditMemberProfileFragment.newInstance(-1).showIn(fragmentManager);
        } else {
            navigateTo(EditMemberProfileFragment.class,
                    EditMemberProfileFragment.createArguments(getTabIndex(), true));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result before calling super so that a Facebook login started from
        // fbLoginButton reaches its registered callback. The null check covers results that arrive
        // before injection.
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        // In dialog mode the back press pops this fragment's back-stack entry. In both modes false
        // is returned.
        final ToolbarForDialogHelper helper = toolbarHelper;
        if(helper != null) {
            helper.popBackStack();
        }
        return false;
    }
}
