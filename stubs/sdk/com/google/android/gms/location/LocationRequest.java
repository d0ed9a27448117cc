// Stand-in for Google Play services' com.google.android.gms.location.LocationRequest (play-services-location, not
// served): device stand-in, see LocationServices.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private int priority = 102;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    long getFastestInterval() {
        // setInterval(60000) gives 60000 here; without a setFastestInterval call, the library
        // derives a sixth of the interval (10000).
        return Math.min(fastestInterval, interval);
    }

    int getPriority() {
        return priority;
    }
}
