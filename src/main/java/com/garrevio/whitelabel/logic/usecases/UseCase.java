/*
 * Base class that every use case extends. The constructor copies shared collaborators out of
 * `UseCaseDependencies` and stores the endpoint path. Subclasses implement `requestRaw`. Callers
 * go through `requestAsyncWeak`, which checks connectivity and sets the threads, or through
 * `requestAsync`, which also wraps the result with an `ErrorHandler` in a `StrictSingle`.
 * Subclasses use the protected helpers to build URLs, save the returned session token and stop on
 * a forced update.
 */
package com.garrevio.whitelabel.logic.usecases;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.AppPreferences;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.ContextHolder;
import com.garrevio.whitelabel.logic.Api;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.ErrorHandler;
import com.garrevio.whitelabel.logic.NoNetworkException;
import com.garrevio.whitelabel.logic.StrictSingle;
import com.garrevio.whitelabel.models.SessionTokenStore;
import com.garrevio.whitelabel.util.AppStoreHelper;

import dagger.Lazy;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class UseCase<T, R> {

    private static final boolean DEBUG = false;

    private final String TAG = getClass().getSimpleName();

    /**
     * This is the relative path that `runtimeUrl` appends to the server URL.
     */
    private final String apiCall;

    protected final ContextHolder<BaseActivity> contextStack;
    protected final Api api;
    protected final Lazy<SessionTokenStore> sessionLazy;
    protected final AppConfig constants;
    protected final Gson gson;
    private final ConnectivityManager connectivityManager;
    protected final AppPreferences networkStateObservable;

    public UseCase(UseCaseDependencies deps, String apiCall) {
        this.networkStateObservable = deps.networkStateObservable;
        this.api = deps.api;
        this.gson = deps.gson;
        this.contextStack = deps.contextStack;
        this.constants = deps.constants;
        this.sessionLazy = deps.sessionLazy;
        this.apiCall = apiCall;
        this.connectivityManager = deps.connectivityManager;
    }

    /**
     * `requestRaw` does no connectivity check or thread switching. Calling it directly bypasses
     * both.
     */
    public abstract Single<R> requestRaw(T data);

    public StrictSingle<R> requestAsync(T data) {
        return StrictSingle.wrap(requestAsyncWeak(data), createErrorHandler());
    }

    /**
     * Connectivity is checked when this method is called, not when the Single is subscribed. A
     * null active network counts as offline.
     */
    public Single<R> requestAsyncWeak(T data) {
        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return requestRaw(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            return Single.error(new NoNetworkException());
        }
    }

    /**
     * This path is fixed and independent of `apiCall`.
     */
    protected final String nonceUrl() { return constants.getServerUrl() + "getNonce.json"; }

    protected final String runtimeUrl() {
        // No separator is inserted. For example, a server URL ending in "/" plus
        // "restoreSession.json" gives a full path only because of that trailing slash.
        return constants.getServerUrl() + apiCall;
    }

    private String getBaseUrl() {
        final String url = constants.getServerUrl();
        return (url == null ? constants.defaultBaseUrl : url);
    }

    protected final void updateSessionToken(final BaseResponse response) {
        // A response without a token leaves the stored token unchanged.
        if (response.sessionToken != null) {
            sessionLazy.get().setSessionToken(response.sessionToken);
        }
    }

    /**
     * When the response's minimum app version exceeds the fixed threshold, this shows the update
     * dialog via `contextStack` and returns true. Subclasses then return early without touching
     * their caches.
     */
    protected final boolean weNeedNewerVersion(final BaseResponse response) {
        final boolean needsUpdate = (response.minAndroidAppVersion > 2070000);
        if (needsUpdate) {
            contextStack.setContext(AppStoreHelper.createUpdateDialogProvider());
        }
        return needsUpdate;
    }

    protected final void debugRequest(Object r) {
    }

    protected final void debugResponse(Object r) {
    }

    /**
     * Uses `disableSelect` false and no final-error callback.
     */
    public ErrorHandler createErrorHandler() {
        return createErrorHandler(false, null);
    }

    public ErrorHandler createErrorHandler(boolean disableSelect, rx.functions.Action0 onFinalErrorCallback) {
        return new ErrorHandler(contextStack, disableSelect, onFinalErrorCallback);
    }
}
