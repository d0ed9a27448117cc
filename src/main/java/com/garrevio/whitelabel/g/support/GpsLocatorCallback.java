package com.garrevio.whitelabel.g.support;

import android.location.Location;

/**
 * Implemented on a class that is the receiving end of results from {@link GpsLocator}.
 */
public interface GpsLocatorCallback {

    /**
     * Called when a location was successfully found.
     *
     * @param location  the location
     */
    void onLocationReceived(Location location);

    /**
     * Called when a GPS location could not be acquired.
     */
    void onLocationFailed();

    /**
     * Called when the GPS is disabled.
     */
    void onGpsDisabled();

    /**
     * Called when the user denied GPS permission.
     */
    void onPermissionDenied();

}
