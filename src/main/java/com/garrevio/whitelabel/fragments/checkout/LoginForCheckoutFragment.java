/*
 * Shows the checkout login screen, where a customer can continue as a guest, log in with email and
 * password, log in with Facebook, or start a password reset. onCreateView binds views, injects
 * dependencies, fills labels from string resources and business settings, and wires the Facebook
 * button to the injected callback manager. onActivityResult forwards results to that manager so
 * that the Facebook callback fires. Email and Facebook logins both go through the login use case
 * and push a keyed progress entry that their callbacks remove. On resume, an empty or conflicting
 * basket sends the user back to the basket. A logged-in change leads to user details only while a
 * password login started here is pending; otherwise it also returns to the basket.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.ForgetPasswordFragment;
import com.garrevio.whitelabel.fragments.ForgotPasswordPresenter;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.TextViewStyled;

import java.util.Arrays;
import java.util.Set;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * The navigation, dialog, tab-title and subscriptions members used below are inherited; this class
 * does not declare them.
 */
public final class LoginForCheckoutFragment extends BaseTabFragment {
    /**
     * Filled by ButterKnife.bind in onCreateView and unset before that call.
     */
    @BindView(R.id.cbLogin)
    Button cbLogin;
    @BindView(R.id.tvExistingCustomerFacebookHeader)
    TextViewStyled tvExistingCustomerFacebookHeader;

    @BindView(R.id.fbLoginButton)
    LoginButton fbLoginButton;
    @BindView(R.id.llFacebookLoginArea)
    LinearLayout llFacebookLoginArea;

    /**
     * The app's Facebook callback manager; the login button's answer comes back through it.
     */
    @Inject CallbackManager callbackManager;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.login_for_checkout_fragment, container, false);
        // Binding must come before any use of the view fields, and injection before any use of
        // settings, analytics and the other injected fields, so these two calls stay first.
        ButterKnife.bind(this, root);
        AppComponentHolder.getComponent().inject(this);

        // Clears the basket's isFlagged flag each time this view is created.
        basketRepository.isFlagged = false;

        tvGuestCheckoutTitle.setText(R.string.login_fragment_label_guest_checkout);
        tvGuestCheckoutDescription.setText(R.string.login_fragment_label_place_order);
        btnContinueAsGuest.setText(R.string.login_fragment_button_as_guest);
        // A non-empty loginTitle from the business settings overrides the default header; a null
        // or empty title falls back to the string resource.
        if (settings.loginTitle != null && !settings.loginTitle.isEmpty()) {
            tvExistingCustomerHeader.setText(settings.loginTitle);
        } else {
            tvExistingCustomerHeader.setText(R.string.login_fragment_label_existing_customer);
        }
        tvExistingCustomerContent.setText(R.string.login_fragment_label_existing_account);
        tvForgotPassword.setText(R.string.login_fragment_label_forgot_password);
        cbLogin.setText(R.string.login_fragment_button_login);
        tvExistingCustomerFacebookHeader.setText(R.string.login_fragment_label_new_or_existing_customer);

        etEmail.setFormattedHint(getString(R.string.login_fragment_hint_email_address), true);
        etPassword.setFormattedHint(getString(R.string.login_fragment_hint_password2), true);
        new EditTextHelper(getContext()).applyTo(etEmail, etPassword);


        // Sets the tab title.
        setTabTitle(getTabIndex(), getString(R.string.login_fragment_title));

        analytics.trackScreen("Login Fragment");


        // Runs after the default guest texts are set, so when registration is forced these three
        // labels replace them with new-customer wording; the button still calls onContinueAsGuest.
        if (settings.isMemberRegistrationForced()) {
            tvGuestCheckoutTitle.setText(R.string.login_fragment_new_customer_checkout);
            tvGuestCheckoutDescription.setText(R.string.login_fragment_new_customer_checkout_description);
            btnContinueAsGuest.setText(R.string.login_fragment_new_customer_checkout_continue);
        }

        // onForgotPassword delegates to this presenter; the lambda is how the presenter opens
        // ForgetPasswordFragment.
        this.forgotPasswordNavigator = new ForgotPasswordPresenter(this, () -> this.openForgotPassword());

        // The Facebook area is only made visible here; when facebookLogin is off, it keeps the
        // visibility set by the layout and no callback is registered.
        if (settings.facebookLogin) {
            llFacebookLoginArea.setVisibility(View.VISIBLE);
            fbLoginButton.setReadPermissions(Arrays.asList("email", "public_profile"));
            // Setting the fragment makes the Facebook SDK start its login from this fragment, so
            // the result arrives in this fragment's onActivityResult, which passes it on to
            // callbackManager.
            fbLoginButton.setFragment(this);
            fbLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(final LoginResult loginResult) {
                    final Set<String> grantedPermissions = loginResult.getAccessToken().getPermissions();
                    // Both requested permissions must be granted; if the user declined either one,
                    // a dialog explains the missing privileges and no login request is sent.
                    if (grantedPermissions.contains("email") && grantedPermissions.contains("public_profile")) {
                        loginWithFacebook(loginResult.getAccessToken().getToken());
                    } else {
                        showDialog(R.string.login_facebook_failed_privileges_title, R.string.login_facebook_failed_privileges_body);
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(final FacebookException exception) {
                    showDialog(R.string.login_facebook_failed_title, R.string.login_facebook_failed_body);
                }
            });
        }

        // if disableLoginButtonAtCheckout is false show login form
        if (settings.disableLoginButtonAtCheckout) {
            // Only hides llExistingCustomerContainer; when the flag is false, the visibility set
            // by the layout is left as is.
            llExistingCustomerContainer.setVisibility(View.GONE);
        }

        return root;
    }

    private void openForgotPassword() {
        navigateTo(ForgetPasswordFragment.class);
    }

    /**
     * Puts only the Facebook access token into the request and leaves username and password unset.
     * Unlike onLogin it does not set loginPending, so when the session reports logged in,
     * navigateAfterLogin replaces this screen with the basket and does not open user details.
     */
    public void loginWithFacebook(final String accessToken) {
        UCUserLogin.Request request = new UCUserLogin.Request();
        request.fbAccessToken = accessToken;

        // Keyed 'fblogin' so that the result and finish callbacks remove this entry and not the
        // one for the password login.
        progressHelper.pushResource(R.string.progress_login, "fblogin");
        loginUseCase.requestAsync(request)
            .subscribe(this::onFacebookLoginResult, true, () -> onFacebookLoginFinished());
    }

    private void onFacebookLoginResult(final Boolean loggedIn) {
        progressHelper.remove("fblogin");
    }

    private void onFacebookLoginFinished() {
        progressHelper.remove("fblogin");
    }

    @BindView(R.id.btnContinueAsGuest)
    Button btnContinueAsGuest;
    @BindView(R.id.tvGuestCheckoutTitle)
    TextView tvGuestCheckoutTitle;
    @BindView(R.id.tvGuestCheckoutDescription)
    TextView tvGuestCheckoutDescription;
    @BindView(R.id.tvExistingCustomerHeader)
    TextViewStyled tvExistingCustomerHeader;
    @BindView(R.id.tvExistingCustomerContent)
    TextViewStyled tvExistingCustomerContent;
    @BindView(R.id.etEmailLoginForCheckout)
    EditTextSimple etEmail;
    @BindView(R.id.etPasswordLoginForCheckout)
    EditTextSimple etPassword;
    @BindView(R.id.tvForgotPassword)
    TextView tvForgotPassword;
    @BindView(R.id.llExistingCustomerContainer)
    LinearLayout llExistingCustomerContainer;

    @OnClick
    void onContinueAsGuest() {
        analytics.trackEvent("checkout_continue_as_guest");
        navigateTo(UserDetailsFragment.class);
    }

    @OnClick
    void onLogin() {
        String username = etEmail.getText().toString();
        String password = etPassword.getText().toString();
        // Only length is checked, so a field holding only spaces counts as filled; if either field
        // is empty, a dialog is shown instead of a request, and the analytics event below is
        // tracked either way.
        if (username.length() > 0 && password.length() > 0) {
            UCUserLogin.Request request = new UCUserLogin.Request();
            request.username = username;
            request.password = password;
            // Set before the request, so that navigateAfterLogin, driven by the session's
            // logged-in stream, knows this login started here and moves on to user details.
            this.loginPending = true;

            loginUseCase.requestAsync(request)
                .subscribe(this::onLoginResult, true, () -> onLoginFinished());
            // Keyed 'login' so that the result and finish callbacks remove this entry and not the
            // Facebook one.
            progressHelper.pushResource(R.string.progress_login, "login");
        } else {
            showDialog(R.string.login_fragment_info_empty_fields_title, R.string.login_fragment_info_empty_fields_message);
        }
        analytics.trackEvent("checkout_login");
    }

    /**
     * The result value is not used; navigation is driven by the session stream subscribed in
     * onResume.
     */
    private void onLoginResult(final Boolean result) {
        progressHelper.remove("login");
    }

    private void onLoginFinished() {
        // Clears the pending flag when the request ends, whatever its outcome.
        this.loginPending = false;
        progressHelper.remove("login");
    }

    @Inject BusinessSettings settings;
    @Inject Analytics analytics;
    @Inject Basket basketRepository;
    @Inject MemberSession checkoutState;
    @Inject UCUserLogin loginUseCase;
    @Inject TitleStack progressHelper;
    @Inject StyleConfig appHelper;

    /**
     * Created in onCreateView; onForgotPassword relies on that having run.
     */
    private ForgotPasswordPresenter forgotPasswordNavigator;

    @Override
    public void onResume() {
        super.onResume();

        // Both subscriptions are added to the inherited subscriptions collection on every resume.
        subscriptions.add(basketRepository.observeOnMainThread().subscribe(basket -> {
            dispatchNavigation(basket);
        }));

        subscriptions.add(checkoutState.observeLoggedIn().subscribe(loggedIn -> {
            navigateAfterLogin(loggedIn);
        }));
    }

    /**
     * Both checks lead to the same result: an empty basket or a basket with checkout conflicts
     * replaces this screen with the basket; otherwise the screen stays.
     */
    private void dispatchNavigation(final Basket basket) {
        if (!basket.hasLines()) {
            replaceWith(BasketFragment.class);
        } else if (basket.hasCheckoutConflicts()) {
            replaceWith(BasketFragment.class);
        }
    }

    /**
     * True only between a password login request in onLogin and either its finish callback or the
     * move to user details.
     */
    private boolean loginPending = false;

    /**
     * Example: loggedIn true with loginPending true clears the flag and goes to user details;
     * loggedIn true with loginPending false, as after a Facebook login, or loggedIn false both
     * replace this screen with the basket.
     */
    private void navigateAfterLogin(Boolean loggedIn) {
        if (loggedIn && loginPending) {
            this.loginPending = false;
            navigateTo(UserDetailsFragment.class);
        } else {
            replaceWith(BasketFragment.class);
        }
    }

    @OnClick
    void onForgotPassword() {
        // Hands the settings and the email field to the presenter, which was given
        // openForgotPassword in onCreateView; the tracking event fires afterwards.
        forgotPasswordNavigator.onResetRequested(this, settings, etEmail);
        analytics.trackEvent("checkout_forgotten_password");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The Facebook callback registered in onCreateView fires only once the result reaches
        // callbackManager; the null check skips forwarding if injection has not run yet.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
