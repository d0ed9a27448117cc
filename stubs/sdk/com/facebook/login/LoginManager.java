// Stand-in for the Facebook SDK's com.facebook.login.LoginManager: a plain sign-in stand-in with no Facebook app or
// server. Logging in answers "cancelled" unless a test called setTestAccessToken(token, permissions): then it succeeds
// with that token, granted only the asked permissions the test token holds. The answer reaches the registered
// callback through the app's CallbackManager, as the Facebook login screen's activity result would.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginManager {
    private static final String EXTRA_TOKEN = "com.facebook.login.TOKEN";
    private static final String EXTRA_PERMISSIONS = "com.facebook.login.PERMISSIONS";
    private static final String EXTRA_ASKED = "com.facebook.login.ASKED";

    private static LoginManager instance;
    private static volatile AccessToken testAccessToken;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CallbackManager callbackManager;
    private AccessToken currentAccessToken;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        // A manager not made by CallbackManager.Factory fails on the cast below with a
        // ClassCastException, where the SDK throws a FacebookException.
        this.callbackManager = callbackManager;
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    /**
     * The fragment is ignored and no screen opens; the answer is posted to the main thread, and
     * goes nowhere if no callback manager was registered yet.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        AccessToken token = testAccessToken;
        Intent data = new Intent().putStringArrayListExtra(EXTRA_ASKED, new ArrayList<>(permissions));
        if (token != null) {
            data.putExtra(EXTRA_TOKEN, token.getToken())
                    .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(token.getPermissions()));
        }
        final int resultCode = token != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        final CallbackManager target = callbackManager;
        mainHandler.post(() -> {
            if (target != null) {
                target.onActivityResult(CallbackManagerImpl.LOGIN_REQUEST_CODE, resultCode, data);
            }
        });
    }

    public void logOut() {
        // Clears only this field; the SDK's logOut also clears the current AccessToken and
        // Profile.
        currentAccessToken = null;
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String token = data != null ? data.getStringExtra(EXTRA_TOKEN) : null;
        if (resultCode != Activity.RESULT_OK || token == null) {
            callback.onCancel();
            return true;
        }
        List<String> asked = data.getStringArrayListExtra(EXTRA_ASKED);
        Set<String> granted = new HashSet<>(data.getStringArrayListExtra(EXTRA_PERMISSIONS));
        Set<String> denied = new HashSet<>(asked != null ? asked : Collections.<String>emptyList());
        denied.removeAll(granted);
        granted.retainAll(asked != null ? asked : granted);
        currentAccessToken = new AccessToken(token, "", "", granted);
        callback.onSuccess(new LoginResult(currentAccessToken, granted, denied));
        return true;
    }

    /** For tests only: the token the next logins succeed with, holding these permissions (null token: cancelled again). */
    public static void setTestAccessToken(String token, Collection<String> permissions) {
        testAccessToken = token != null ? new AccessToken(token, "", "", permissions) : null;
    }
}
