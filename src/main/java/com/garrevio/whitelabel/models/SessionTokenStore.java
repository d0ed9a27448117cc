/*
 * Keeps the session token in memory and mirrors each change to shared preferences. A changed token
 * also resets version to zero and sets the refresh flag.
 */
package com.garrevio.whitelabel.models;

import android.content.SharedPreferences;

public final class SessionTokenStore {

    private final SharedPreferences preferences;

    public SessionTokenStore(SharedPreferences preferences) {
        this.preferences = preferences;
        // The field initializer further down runs before this line, so the persisted value
        // replaces the empty default.
        this.sessionToken = preferences.getString("sessionToken", "");
    }

    /**
     * Cached copy of the persisted session token; volatile so other threads see updates at once.
     */
    private volatile String sessionToken = "";

    public volatile int version = 0;

    private volatile int needsRefresh = 1;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        // Writes happen only when the token really changes; a null argument throws a
        // NullPointerException here.
        if(!sessionToken.equals(this.sessionToken)) {
            this.sessionToken = sessionToken;
            // apply() writes asynchronously, but the in-memory copy is already updated, so readers
            // see the new token at once.
            preferences.edit().putString("sessionToken", sessionToken).apply();
            markNeedsRefresh();
            version = 0;
        }
    }

    public void markNeedsRefresh() {
        this.needsRefresh = 1;
    }

}
