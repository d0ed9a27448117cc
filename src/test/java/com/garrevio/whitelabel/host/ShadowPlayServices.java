/*
 * Makes GoogleApiAvailability report Google Play services as available under Robolectric, so app
 * code that checks for them takes the path it would take on a device that has them installed.
 */
package com.garrevio.whitelabel.host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's Google Play services: a phone running this app has them installed and up to date, which
 * Robolectric's package manager does not know, so the check answers as such a phone does.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowPlayServices {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        // SUCCESS for any context; no other result code is ever returned.
        return ConnectionResult.SUCCESS;
    }
}
