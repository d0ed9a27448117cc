// Stand-in for Google Play services' com.google.android.gms.location.LocationCallback (play-services-location, not
// served): device stand-in, see LocationServices.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
