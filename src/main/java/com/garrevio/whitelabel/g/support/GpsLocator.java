/*
 * Obtains one device location from the fused location provider and reports the outcome to a
 * GpsLocatorCallback. The constructor starts the process. It injects the progress stack, then
 * either connects a Google API client and pushes a "gps" progress message, or shows a dialog and
 * reports that GPS is disabled. Once connected, it asks for location permission if fine location
 * is not yet granted, then requests updates and tries the cached last location. The first location
 * stops updates, disconnects the client and is passed on. A connection failure, ten seconds with
 * no fix, or denied permission instead disconnects and reports that outcome.
 */
package com.garrevio.whitelabel.g.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.injection.AppComponentHolder;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class GpsLocator
        implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.location.LocationListener {

    /**
     * Null when the GPS provider was off at construction; then no connection callbacks ever run
     * for this instance.
     */
    private final GoogleApiClient apiClient;
    private final BaseActivity activity;
    // the callback to use for this location session
    private final GpsLocatorCallback callback;
    /**
     * High-accuracy fixes are asked for every 100 ms, but only the first is used, because
     * onLocationChanged removes the updates.
     */
    private final LocationRequest locationRequest = new LocationRequest()
            .setInterval(100)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    /**
     * Written by onLocationChanged and read by the delayed timeout, so a timeout that fires after
     * a fix does nothing.
     */
    private boolean locationFound = false;
    /**
     * The title stack to add/remove progress messages to/from.
     */
    TitleStack progress;

    /**
     * Creates a new locator.
     *
     * @param activity      the activity requesting the location
     * @param gpsCallback   the callback to post results back to
     */
    public GpsLocator(BaseActivity activity, GpsLocatorCallback gpsCallback) {
        this.activity = activity;
        this.callback = gpsCallback;

        // Injection has to run before pushResource below, since it is what fills the progress
        // field.
        AppComponentHolder.getComponent().inject(this);

        // check that gps is turned on
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            apiClient = new GoogleApiClient.Builder(activity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            // Pushed under the key "gps" so onPermissionDenied can remove the same entry by key.
            progress.pushResource(R.string.progress_gps, "gps");
            apiClient.connect();
        } else {
            activity.showDialogById(R.string.gps_dialog_location_disabled_title, R.string.gps_dialog_location_disabled_body, null);
            // The final field must be assigned on this path too.
            apiClient = null;
            gpsCallback.onGpsDisabled();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The listener is registered before the request is made, so the result is not missed;
            // it removes itself once it handles a matching result.
            activity.addPermissionListener(new ActivityCompat.OnRequestPermissionsResultCallback() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    // Must equal the request code passed to requestPermissions below; results for
                    // other codes are ignored and the listener stays registered.
                    if (requestCode == 54927) {
                        // Entries follow the order of the request, fine then coarse, and both must
                        // be granted; for example, fine granted with coarse denied takes the
                        // denied path.
                        if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            startLocationUpdates();
                        } else {
                            onPermissionDenied();
                            callback.onPermissionDenied();
                        }
                        activity.removePermissionListener(this);
                    }
                }
            });
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    54927
            );
        } else {
            startLocationUpdates();
        }
    }

    private void startLocationUpdates() {
        // Updates are requested before the cached location is read, so when no cached fix exists
        // the next one still arrives through onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);

        Location cachedLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (cachedLocation != null) {
            // The cached fix goes through the same handler, which ends the session straight away.
            onLocationChanged(cachedLocation);
        } else {
            // give up if no location arrives within ten seconds
            new Handler(Looper.getMainLooper()).postDelayed(
                    this::handleLocationTimeout,
                    10000
            );
        }
    }

    private void handleLocationTimeout() {
        if (!locationFound) {
            stopLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only stops updates; the client stays connected and the callback is not told.
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
    }

    private void onPermissionDenied() {
        progress.remove("gps");
        apiClient.disconnect();
        activity.showDialogById(R.string.gps_dialog_denied_title, R.string.gps_dialog_denied_body, null);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        stopLocationUpdates();
    }

    private void stopLocationUpdates() {
        try {
            // A failure here is only logged, so the disconnect and the failure callback below
            // still run.
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }catch(Exception e){
            timber.log.Timber.e(e);
        }
        apiClient.disconnect();
        callback.onLocationFailed();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Set first so a pending timeout sees that a fix has arrived.
        locationFound = true;
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        apiClient.disconnect();
        callback.onLocationReceived(location);
    }
}
