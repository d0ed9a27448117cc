/*
 * Reads and writes one boolean in a private preferences file, so the flag outlives the service and
 * the process.
 */
package com.garrevio.whitelabel.youmesushistyling.location;

import android.content.Context;

/**
 * Remembers in the app's preferences whether location updates were requested, so the service can
 * tell after its clients unbind whether tracking is still meant to run.
 */
public final class LocationUpdatesState {

    private static final String PREFERENCES = "location_updates";
    private static final String KEY_REQUESTING = "requesting_location_updates";

    private LocationUpdatesState() {
    }

    public static boolean isRequesting(Context context) {
        // A flag that was never written reads as false.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(KEY_REQUESTING, false);
    }

    public static void setRequesting(Context context, boolean requesting) {
        // apply updates the in-memory value at once and writes to disk in the background, so an
        // isRequesting call straight after sees the new value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_REQUESTING, requesting)
                .apply();
    }
}
