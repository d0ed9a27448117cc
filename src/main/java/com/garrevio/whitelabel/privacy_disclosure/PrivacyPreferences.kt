/*
 * Reads and writes onboarding flags in a SharedPreferences file named privacyPolicyFlags, obtained
 * from the app object passed in. Every getter reports false until its key has been written, and
 * the onboarded flag is the only one this class writes.
 */
package com.garrevio.whitelabel.privacy_disclosure

import com.garrevio.whitelabel.WhitelabelApp

class PrivacyPreferences(app: WhitelabelApp) {

    private val prefsName = "privacyPolicyFlags"
    /**
     * Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
     */
    private val preferences = app.getSharedPreferences(prefsName, 0)

    /**
     * Each key repeats the file name as a prefix; for example, prefsName plus ".userOnBoarded"
     * gives "privacyPolicyFlags.userOnBoarded".
     */
    private val userWelcomedKey = prefsName + ".userWelcomed"
    private val locationPermissionsKey = prefsName + ".locationPermissions"
    private val analyticsAndCrashlyticsKey = prefsName + ".analyticsAndCrashlytics"
    private val notificationsKey = prefsName + ".notifications"
    private val privacyNoticedKey = prefsName + ".privacyNoticed"
    private val userOnBoardedKey = prefsName + ".userOnBoarded"

    fun isLocationPermissionsGranted() : Boolean = preferences.getBoolean(locationPermissionsKey, false)
    fun isAnalyticsAndCrashlyticsEnabled() = preferences.getBoolean(analyticsAndCrashlyticsKey, false)
    fun areNotificationsEnabled() = preferences.getBoolean(notificationsKey, false)

    fun setUserOnBoarded() {
        // apply() updates the in-memory value at once and writes to disk in the background, so
        // isUserOnBoarded returns true straight after this call.
        preferences.edit().putBoolean(userOnBoardedKey, true).apply()
    }

    fun isUserOnBoarded() = preferences.getBoolean(userOnBoardedKey, false)
}
