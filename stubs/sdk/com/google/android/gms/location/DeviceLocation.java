// Part of the stand-in for Google Play services' fused location provider (play-services-location, not served): the
// device side, handing every request on to android.location.LocationManager (whose Robolectric shadow supplies fixes).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class DeviceLocation {
    private DeviceLocation() {
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The providers a fused request listens to: GPS first for high accuracy, then network. */
    private static List<String> providers(LocationManager manager, int priority) {
        List<String> providers = new ArrayList<>();
        if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    /** The newest last-known fix of any provider, or null. */
    static Location lastLocation(Context context) {
        LocationManager manager = manager(context);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    static void requestUpdates(Context context, LocationRequest request, android.location.LocationListener listener, Looper looper) {
        LocationManager manager = manager(context);
        for (String provider : providers(manager, request.getPriority())) {
            manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener,
                    looper != null ? looper : Looper.getMainLooper());
        }
    }

    static void removeUpdates(Context context, android.location.LocationListener listener) {
        manager(context).removeUpdates(listener);
    }
}
