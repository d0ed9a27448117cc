/*
 * Drives the start screen's primary and login buttons from the member session. After construction
 * injects its fields, bindButtons wires both buttons. The login button opens the login fragment or
 * starts a logout. The primary button opens the driver screen for drivers, or the refer-a-friend
 * fragment when the store uses the REFER loyalty system. refresh and the logged-in stream from
 * bindSubscriptions both run updateButtons to set texts and visibility; only the stream path also
 * pops a fragment and, for drivers, offers to open the driver screen.
 */
package com.garrevio.whitelabel.activities.startactivity;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.fragments.pastorders.LoginForAccountFragment;
import com.garrevio.whitelabel.fragments.refer.ReferFriendInfoFragment;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.basket.LoyaltySystem;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class StartScreenView {

    /**
     * Resolved once at injection, so the loyalty system checks read the BusinessSettings captured
     * when this view was built.
     */
    BusinessSettings selectedStore;
    /**
     * Lazy handles: each value is created on first get() and reused by every later call.
     */
    dagger.Lazy<MemberSession> userSession;
    dagger.Lazy<UCUserLogin> loginUseCase;
    dagger.Lazy<UCUserLogout> logoutUseCase;
    dagger.Lazy<AppConfig> appConfig;
    /**
     * Shows and removes the logout progress entry keyed by "logoutStart".
     */
    TitleStack analytics;

    private final BaseActivity activity;
    private final Resources resources;

    Button primaryButton, loginButton;

    /**
     * Injection fills the package-visible fields before activity is set. resources is read from
     * the activity once and reused for every string lookup.
     */
    public StartScreenView(BaseActivity activity) {
        AppComponentHolder.getComponent().inject(this);
        this.activity = activity;
        this.resources = this.activity.getResources();
    }

    /**
     * Must run before the buttons react to clicks. The ids are looked up under the given view, and
     * both listeners call back into this object.
     */
    public void bindButtons(View view, int primaryButtonId, int loginButtonId) {
        this.primaryButton = view.findViewById(primaryButtonId);
        this.loginButton = view.findViewById(loginButtonId);
        primaryButton.setOnClickListener(this::onPrimaryClick);
        loginButton.setOnClickListener(this::onLoginClick);
    }

    private void onPrimaryClick(View view) {
        handlePrimaryAction();
    }

    private void onLoginClick(View view) {
        handleLoginAction();
    }

    /**
     * Does nothing when logged out, and nothing for a logged-in non-driver whose store does not
     * use REFER; these are the same cases in which updateButtons hides the primary button.
     */
    private void handlePrimaryAction() {
        if (userSession.get().isLoggedIn()) {
            if (userSession.get().isDriver()) {
                // They're a driver, show the driver screen
                DriverActivity.start(this.activity);
            } else {
                if (selectedStore.getLoyaltySystem() == LoyaltySystem.REFER) {
                    ReferFriendInfoFragment.newInstance(-1).show2(activity.getSupportFragmentManager());
                }
            }
        }
    }

    /**
     * When logged out, opens the login fragment. When logged in, pushes a progress entry under
     * "logoutStart" and requests logout; the result and error callbacks both remove that key, so
     * the entry clears however the request ends.
     */
    private void handleLoginAction() {
        if (!userSession.get().isLoggedIn()) {
            LoginForAccountFragment.newInstance(-1).showIn(activity.getSupportFragmentManager());
        } else {
            analytics.pushResource(R.string.progress_logout, "logoutStart");
            logoutUseCase.get().requestAsync(null).subscribe(this::onLogoutResult, true, this::onLogoutError);
        }
    }

    private void onLogoutResult(Boolean loggedOut) {
        analytics.remove("logoutStart");
    }

    private void onLogoutError() {
        analytics.remove("logoutStart");
    }

    public void refresh() {
        updateButtons(false);
    }

    /**
     * Example: a logged-in driver gets the log-out text and a visible primary button labelled for
     * drivers, while a logged-out user gets the log-in text and a hidden, empty primary button.
     * The null checks let this run before bindButtons.
     */
    private void updateButtons(boolean showMessage) {
        boolean loggedIn = userSession.get().isLoggedIn();
        if (loginButton != null) {
            loginButton.setText(!loggedIn ? resources.getString(R.string.start_screen_log_in) : resources.getString(R.string.start_screen_log_out));
        }
        // Pops a fragment only on updates triggered by a login state change, so an open login
        // fragment closes once the session changes.
        if (showMessage) {
            activity.popFragment();
        }
        if (loggedIn) {
            if (userSession.get().isDriver()) {
                // Resolves the lazily provided app config
                appConfig.get();
                if (primaryButton != null) {
                    primaryButton.setText(R.string.start_screen_driver);
                    primaryButton.setVisibility(View.VISIBLE);
                }
                // The confirm dialog appears only on session-change updates, not on refresh, and
                // only the positive choice opens the driver screen.
                if (showMessage) {
                    DialogHelper.showConfirmDialog(activity, resources.getString(R.string.start_screen_driver_detected_header)
                            , resources.getString(R.string.start_screen_driver_detected_content)
                            , resources.getString(R.string.yes)
                            , resources.getString(R.string.no)
                            , new com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    DriverActivity.start(activity);
                                }
                            });
                }
            } else {
                if (selectedStore.getLoyaltySystem() == LoyaltySystem.REFER) {
                    if (primaryButton != null) {
                        primaryButton.setText(R.string.start_screen_invite_friends);
                        primaryButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (primaryButton != null) {
                        primaryButton.setText("");
                        primaryButton.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (primaryButton != null) {
                primaryButton.setText("");
                primaryButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each emission of the logged-in stream calls updateButtons(true). The subscription joins the
     * caller's CompositeSubscription, so unsubscribing that composite stops these updates.
     */
    public void bindSubscriptions(rx.subscriptions.CompositeSubscription subscription) {
        subscription.add(userSession.get().observeLoggedIn().subscribe(this::onSessionChanged));
    }

    private void onSessionChanged(Boolean memberSession) {
        updateButtons(true);
    }

    public void clear() {}
}
