/*
 * Runs a foreground service that takes high-accuracy location fixes and feeds them to a location
 * receiver over local broadcasts. startLocationUpdates marks tracking as on, registers the
 * receiver for both actions and promotes the service to the foreground with an ongoing
 * notification. It then subscribes to fused location updates and starts a repeating 10-second
 * timer on a background handler thread, which broadcasts the push action. Each fix is stored in
 * lastLocation and broadcast for batching. stopLocationUpdates undoes the registration and
 * subscription and stops the service; in-process clients reach the service through LocalBinder.
 */
package com.garrevio.whitelabel.youmesushistyling.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class LocationUpdatesService extends Service {

    private static final String TAG = LocationUpdatesService.class.getSimpleName();

    /**
     * Returned on every bind, so in-process clients can get this instance.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * One receiver instance lives as long as the service, so its batch and last-location state
     * carry over between broadcasts.
     */
    private LocationBroadcastReceiver broadcastReceiver;

    private FusedLocationProviderClient locationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;

    /**
     * Set on a configuration change and cleared when a client binds again, so onUnbind can tell an
     * unbind caused by a configuration change from a real one.
     */
    private boolean configurationChanging = false;

    private Handler handler;

    private NotificationManager notificationManager;

    /**
     * Static and public so other code can read the most recent fix without binding; it is null
     * until the first fix arrives.
     */
    public static Location lastLocation;

    @Override
    public void onCreate() {

        locationClient = LocationServices.getFusedLocationProviderClient(this);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                onNewLocation(locationResult.getLastLocation());
            }
        };

        createLocationRequest();

        // The timer runs on its own thread, so the 10-second push does not depend on the main
        // thread.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26, and this channel id must match the one set
        // in buildNotification.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            final var name = getString(R.string.app_name);
            final var channel = new NotificationChannel("channel_01", name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);

        }

        broadcastReceiver = new LocationBroadcastReceiver();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i(TAG, "Service started");

        // A start request carrying this extra as true stops updates and the service;
        // buildNotification puts the extra on its service intent.
        boolean startedFromNotification = intent.getBooleanExtra("com.garrevio.whitelabel.youmesushistyling.location.started_from_notification", false);

        if(startedFromNotification) {
            stopLocationUpdates();
            stopSelf();
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it until
        // something starts it again.
        return START_NOT_STICKY;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        configurationChanging = true;

    }

    @Override
    public IBinder onBind(Intent intent) {

        Log.i(TAG, "in onBind()");
        configurationChanging = false;
        return binder;

    }

    @Override
    public void onRebind(Intent intent) {

        Log.i(TAG, "in onRebind()");
        configurationChanging = false;
        super.onRebind(intent);

    }

    @Override
    public boolean onUnbind(Intent intent) {

        Log.i(TAG, "Last client unbound from service");

        // Only an unbind that was not caused by a configuration change, while tracking is on,
        // reaches this branch.
        if(!configurationChanging && LocationUpdatesState.isRequesting(this)) {

            Log.i(TAG, "Starting foreground service");

            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            }
        }

        // Returning true makes the system call onRebind, rather than onBind, when a client binds
        // again later.
        return true;

    }

    @Override
    public void onDestroy() {
        // Removing all callbacks stops the repeating push timer, which otherwise keeps reposting
        // itself.
        handler.removeCallbacksAndMessages(null);
    }

    public void startLocationUpdates() {

        Log.i(TAG, "Requesting location updates");

        // The flag is set before the request and set back to false if location permission is
        // missing.
        LocationUpdatesState.setRequesting(this, true);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garrevio.whitelabel.youmesushistyling.location.broadcastlocation");
        filter.addAction("com.garrevio.whitelabel.youmesushistyling.location.pushlocationtoserver");
        // The receiver is registered before updates begin, so the first fix is not broadcast with
        // no listener.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);

        // Starting itself as a started service, not only a bound one, keeps it running when
        // clients unbind; on API 26 and later this must be followed by startForeground, which
        // happens just below.
        if(android.os.Build.VERSION.SDK_INT >= 26) {
            startForegroundService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        } else{
            startService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        }

        startForeground(12345678, buildNotification());
        try {
            // Updates are delivered on the calling thread's looper, so this method should be
            // called from a thread that has one.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

            // Ask the receiver to push batched locations every 10 seconds
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent("com.garrevio.whitelabel.youmesushistyling.location.pushlocationtoserver");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    // Reposting itself after each run keeps a 10-second cadence until the
                    // handler's callbacks are removed.
                    handler.postDelayed(this, 10000L);                }
            }, 10000L);

        } catch(SecurityException e) {
            LocationUpdatesState.setRequesting(this, false);
            Log.e(TAG, "Lost location permission. Could not request updates. " + e);
        }

    }

    public void stopLocationUpdates() {

        Log.i(TAG, "Removing location updates");

        try {
            // The steps undo startLocationUpdates in order: receiver off, updates off, foreground
            // notification removed, then the flag is cleared and the service stops.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            locationClient.removeLocationUpdates(locationCallback);
            stopForeground(true);
            LocationUpdatesState.setRequesting(this, false);
            stopSelf();
        } catch(SecurityException e) {
            // If removal fails for lack of permission, the flag is put back to true, so tracking
            // is still reported as on.
            LocationUpdatesState.setRequesting(this, true);
            Log.e(TAG, "Lost location permission. Could not remove updates. " + e);
        }

    }

    private Notification buildNotification() {

        Intent interruptIntent = new Intent(this, LocationUpdatesService.class);
        // Carries the extra that onStartCommand checks in order to stop tracking.
        interruptIntent.putExtra("com.garrevio.whitelabel.youmesushistyling.location.started_from_notification", true);

        PendingIntent stopIntent = PendingIntent.getService(this, 0, interruptIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent activityToLaunch = new Intent(this, DriverActivity.class);
        // The notification's launch action opens the driver screen.
        PendingIntent launchPendingIntent = PendingIntent.getActivity(this, 0, activityToLaunch, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .addAction(R.drawable.ic_launch, getString(R.string.launch_driver_screen), launchPendingIntent)
                .setContentTitle((CharSequence) getString(R.string.tracking_driver_location))
                .setOngoing(true)
                .setPriority(1)
                .setSmallIcon(R.drawable.yms_ic_location)
                .setTicker(getString(R.string.tracking_driver_location))
                .setWhen(System.currentTimeMillis());

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId("channel_01");
        }

        return builder.build();

    }

    private void onNewLocation(Location location) {

        Log.i(TAG, "New location: " + location);

        lastLocation = location;
        Intent intent = new Intent("com.garrevio.whitelabel.youmesushistyling.location.broadcastlocation");
        intent.putExtra("com.garrevio.whitelabel.youmesushistyling.location.location", location);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

    }

    private void createLocationRequest() {

        locationRequest = new LocationRequest();
        // Fixes are requested about every 5 seconds and arrive no faster than every 2.5 seconds,
        // so each 10-second push sees roughly two to four of them before distance filtering.
        locationRequest.setInterval(5000L);
        locationRequest.setFastestInterval(2500L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }

    /**
     * Works only within the same process, since it hands back the service object itself.
     */
    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

}
