// Stand-in for Google Play services' com.google.android.gms.location.LocationServices (play-services-location, not
// served): a device stand-in. Its API runs inside the real GoogleApiClient (play-services-base) without Play services
// on the device, and both the client and the FusedLocationApi hand on to android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    private static final Api.ClientKey<LocationClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API", new LocationClient.Builder(), CLIENT_KEY);

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            return DeviceLocation.lastLocation(context(client));
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            // The client's connection is never checked and success is reported at once, while the
            // library throws for a GoogleApiClient that is not yet connected.
            removeLocationUpdates(client, listener);
            android.location.LocationListener deviceListener = listener::onLocationChanged;
            DeviceLocation.requestUpdates(context(client), request, deviceListener, Looper.myLooper());
            listeners.put(listener, deviceListener);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener deviceListener = listeners.remove(listener);
            if (deviceListener != null) {
                DeviceLocation.removeUpdates(context(client), deviceListener);
            }
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        private Context context(GoogleApiClient client) {
            return client.getClient(CLIENT_KEY).context;
        }
    };

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
