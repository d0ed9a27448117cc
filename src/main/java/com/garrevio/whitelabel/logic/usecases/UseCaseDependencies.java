/*
 * Parameter object that carries the seven collaborators every `UseCase` needs. The `UseCase`
 * constructor copies each field into its own final field, so a subclass only has to pass this
 * object and its endpoint path.
 */
package com.garrevio.whitelabel.logic.usecases;

import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.AppPreferences;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.ContextHolder;
import com.garrevio.whitelabel.logic.Api;
import com.garrevio.whitelabel.models.SessionTokenStore;

import dagger.Lazy;

public class UseCaseDependencies {
    final public AppPreferences networkStateObservable;
    final public Api api;
    final public Gson gson;
    final public ContextHolder<BaseActivity> contextStack;
    final public AppConfig constants;
    /**
     * `dagger.Lazy` delays creating the session store until the first `get()`, which happens in
     * `updateSessionToken` or in `UCRestoreSession`.
     */
    final public Lazy<SessionTokenStore> sessionLazy;
    final public ConnectivityManager connectivityManager;

    /**
     * Arguments are stored as given with no null checks. `connectivityManager` is dereferenced
     * later in `requestAsyncWeak`.
     */
    public UseCaseDependencies(AppPreferences networkStateObservable,
                               Api api,
                               Gson gson,
                               ContextHolder<BaseActivity> contextStack,
                               AppConfig constants,
                               Lazy<SessionTokenStore> sessionLazy,
                               ConnectivityManager connectivityManager) {
        this.networkStateObservable = networkStateObservable;
        this.api = api;
        this.gson = gson;
        this.contextStack = contextStack;
        this.constants = constants;
        this.sessionLazy = sessionLazy;
        this.connectivityManager = connectivityManager;
    }
}
