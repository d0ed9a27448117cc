/*
 * Collects device locations into a batch and periodically sends the batch to the server together
 * with data from the en-route tracker. Two local broadcast actions drive it. A location broadcast
 * adds a fix to pendingLocations if it is far enough from the last fix kept. A push broadcast
 * checks whether the batch shows enough movement; if it does, the batch is converted, sent and
 * replaced with a new one. The batch and last-location fields carry over between broadcasts only
 * while the same receiver instance is reused.
 */
package com.garrevio.whitelabel.youmesushistyling.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.garrevio.whitelabel.TimeFormatter;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverLocation;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions.EnRouteTracker;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LocationBroadcastReceiver extends BroadcastReceiver {

    @Inject
    UCUpdateDriverLocation useCase;

    @Inject
    DriverOrderStore orderRepository;

    @Inject
    EnRouteTracker locationBatcher;

    private List<Location> pendingLocations = new ArrayList<>();
    private Location lastSentLocation;
    private Location lastBatchedLocation;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Injection runs on every broadcast, so the injected fields are reassigned each time.
        AppComponentHolder.getComponent().inject(this);

        if(intent.getAction().equals("com.garrevio.whitelabel.youmesushistyling.location.broadcastlocation") &&
                intent.getExtras().containsKey("com.garrevio.whitelabel.youmesushistyling.location.location")) {

            Location location = intent.getParcelableExtra("com.garrevio.whitelabel.youmesushistyling.location.location");

            addLocationToBatch(location);

        } else if(intent.getAction().equals("com.garrevio.whitelabel.youmesushistyling.location.pushlocationtoserver")) {

            // With no fix batched, nothing is sent and the next push broadcast simply tries again.
            if(pendingLocations == null || pendingLocations.isEmpty()) {
                return;
            }

            Location newLocation = pendingLocations.get(pendingLocations.size() - 1);

            Location previousLocation = null;

            // Movement is measured across the batch, first fix to last. A batch of one fix is
            // compared with the last fix sent, and with neither the batch is sent unconditionally.
            // For example, one fix 5 m from the last sent fix stays pending for the next push,
            // while one 9 m away is sent.
            if(pendingLocations.size() >= 2) {
                previousLocation = pendingLocations.get(0);
            } else if(lastSentLocation != null) {
                previousLocation = lastSentLocation;
            }

            boolean validMovement = previousLocation == null || newLocation.distanceTo(previousLocation) >= 8f;

            if(validMovement) {

                sendLocations(pendingLocations);

                // Replacing the list afterwards does no harm, because sendLocations has already
                // copied the values into its own list.
                lastSentLocation = pendingLocations.get(pendingLocations.size() - 1);

                pendingLocations = new ArrayList<>();
            }

        }

    }

    private void addLocationToBatch(Location location) {

        if(location == null) {
            return;
        }

        if(pendingLocations == null) {
            pendingLocations = new ArrayList<>();
        }

        // Only keep points at least 8 metres away from the last one batched
        boolean addCoordinate = lastBatchedLocation != null ? lastBatchedLocation.distanceTo(location) >= 8f : pendingLocations.isEmpty();

        // With no fix batched yet, a fix is kept only if the batch is empty. lastBatchedLocation
        // survives a push, so the next batch's first fix must still be 8 m from the previous
        // batch's last.
        if(addCoordinate) {
            lastBatchedLocation = location;
            pendingLocations.add(location);
        }

    }

    public void sendLocations(List<Location> locations) {

        List<LocationData> locationDataList = new ArrayList<>();

        TimeFormatter formatter = TimeFormatter.getInstance();

        for(Location location : locations) {

            String timeString = formatter.format(location.getTime());

            // Rounds to four decimal places before narrowing to float: 51.123456 × 10000 =
            // 511234.56, which rounds to 511235 and gives 51.1235.
            float latitude = (float) (Math.round(location.getLatitude() * 10000) / 10000.0);
            float longitude = (float) (Math.round(location.getLongitude() * 10000) / 10000.0);

            locationDataList.add(new LocationData(latitude, longitude, timeString));

        }

        // Passes the newest batched fix and defers the submit to a callback, so the data goes out
        // only when the tracker runs that callback.
        locationBatcher.checkLocation(lastBatchedLocation, () -> submitBatch(locationDataList));

    }

    private void submitBatch(List<LocationData> locationDataList) {
        // The tracker's callback supplies the Integer array that goes into the request alongside
        // the location data.
        locationBatcher.getEnRouteOrderIds((etas) -> updateDriverLocation(locationDataList, etas));
    }

    private void updateDriverLocation(List<LocationData> locationDataList, Integer[] etas) {

        UCUpdateDriverLocation.Request request = UCUpdateDriverLocation.createRequest(locationDataList, etas);

        // Both handlers passed to subscribe do nothing, so the result of the update is not acted
        // on.
        useCase.requestAsync(request).subscribe(LocationBroadcastReceiver::onUpdateComplete, true, LocationBroadcastReceiver::onUpdateSuccess);

    }

    private static void onUpdateComplete(Boolean success) {
        //Do nothing
    }

    private static void onUpdateSuccess() {
        //Do nothing
    }

}
