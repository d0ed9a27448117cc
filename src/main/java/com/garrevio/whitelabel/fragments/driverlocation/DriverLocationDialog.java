/*
 * A dialog fragment that reads the singleton DriverLocationTracker to fill its map and labels.
 * showDetails and showMarkers both pull the tracker's last result; they run at view creation, when
 * the map is ready and on every status event. onLocationUpdate posts live positions from
 * OrderLocationChannel to the same driver marker through the main handler. The status subscription
 * and the channel are opened in onResume and closed in onPause. The dialog closes itself once the
 * tracker no longer reports EN_ROUTE.
 */
package com.garrevio.whitelabel.fragments.driverlocation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Shows a delivery on the way: the store, the delivery address and the driver on a map, the
 * driver's name and a button to call the store. The positions are the ones the tracker loaded
 * last; when the server names a live channel for the order, the driver's marker follows it.
 */
public class DriverLocationDialog extends DialogFragment implements OnMapReadyCallback, OrderLocationChannel.LocationListener2 {

    /**
     * DriverLocationTracker also checks this tag before showing the dialog, so only one instance
     * with this tag is added.
     */
    public static final String TAG = "DriverLocationDialog";

    @Inject
    DriverLocationTracker tracker;

    /**
     * Channel callbacks arrive off the main thread, so map and marker calls are posted through
     * this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * clear() in onPause unsubscribes everything but leaves the composite usable, so onResume can
     * add to it again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private TextView tvDriverName;
    private Button btnCallStore;
    private GoogleMap map;
    private Marker driverMarker;
    /**
     * Store and delivery markers are added only on the first showMarkers pass that has both a map
     * and a result. Later passes only recompute the camera bounds.
     */
    private boolean placesShown;
    private OrderLocationChannel channel;

    public static DriverLocationDialog newInstance() {
        return new DriverLocationDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected before any view callback runs, because those callbacks read the tracker.
        AppComponentHolder.getComponent().injectDriverLocationDialog(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driver_location_dialog, container, false);
        tvDriverName = view.findViewById(R.id.tvDriverName);
        btnCallStore = view.findViewById(R.id.btnCallStore);
        btnCallStore.setOnClickListener(v -> callStore());
        view.findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SupportMapFragment mapFragment = new SupportMapFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.mapContainer, mapFragment)
                .commit();
        // onMapReady arrives later on the main thread. Until then, showMarkers and moveDriver
        // return early.
        mapFragment.getMapAsync(this);
        // The labels do not need the map, so they are filled right away.
        showDetails();
    }

    @Override
    public void onResume() {
        super.onResume();
        // observeStatus replays the last event to a new subscriber. If the tracker has emitted
        // before, onStatusChanged therefore runs shortly after resume, on the main thread, and may
        // dismiss the dialog at once.
        subscriptions.add(tracker.observeStatus().subscribe(event -> onStatusChanged()));
        openChannel();
    }

    @Override
    public void onPause() {
        subscriptions.clear();
        if (channel != null) {
            // Dropping the channel here means the next onResume opens a fresh one through
            // openChannel.
            channel.unsubscribe();
            channel = null;
        }
        super.onPause();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Places markers for whatever the tracker loaded before the map was ready.
        showMarkers();
    }

    /**
     * Runs on the channel's thread.
     */
    @Override
    public void onLocationUpdate(LocationUpdate update) {
        if (update == null) {
            return;
        }
        Double lat = update.latitude;
        Double lng = update.longitude;
        // Without a position of its own the update's last path point is the driver's place.
        if ((lat == null || lng == null) && update.movements != null && update.movements.length > 0) {
            CoordinatePoint last = update.movements[update.movements.length - 1];
            lat = last.latitude;
            lng = last.longitude;
        }
        // Example: an update with no latitude or longitude but three movements uses the third
        // point. An empty movements array leaves both values null, and the marker does not move.
        if (lat != null && lng != null) {
            final LatLng position = new LatLng(lat, lng);
            mainHandler.post(() -> moveDriver(position));
        }
    }

    /**
     * The marker then stays where the last update put it.
     */
    @Override
    public void onDisconnected() {
    }

    private void onStatusChanged() {
        // The delivery is over (or was reset) once the driver is no longer on the way.
        if (tracker.getDriverStatus() != DeliveryStatus.EN_ROUTE) {
            // dismissAllowingStateLoss keeps an event that arrives after the host has saved its
            // state from throwing.
            dismissAllowingStateLoss();
            return;
        }
        showDetails();
        showMarkers();
    }

    private void openChannel() {
        UCGetDriverLocationForOrder.Result location = tracker.getLocation();
        // Opens at most one channel, and only once a loaded result carries both the app key and
        // the cluster server.
        if (channel == null && location != null && location.pusherAppKey != null && location.pusherClusterServer != null) {
            channel = new OrderLocationChannel(location.orderId, location.pusherClusterServer, location.pusherAppKey, this);
        }
    }

    private void showDetails() {
        UCGetDriverLocationForOrder.Result location = tracker.getLocation();
        String driverName = location != null ? location.driverFirstName : null;
        tvDriverName.setText(driverName != null && !driverName.isEmpty()
                ? getString(R.string.driver_location_driver_on_the_way, driverName)
                : getString(R.string.driver_location_on_the_way));
        String phone = tracker.getPendingPhone();
        // The button is hidden when there is no phone number. callStore reads the phone from the
        // tracker again rather than reusing the value checked here.
        btnCallStore.setVisibility(phone != null && !phone.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showMarkers() {
        UCGetDriverLocationForOrder.Result location = tracker.getLocation();
        // Runs again on every status event, so a result that arrives later still fills the map.
        if (map == null || location == null) {
            return;
        }
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        boolean any = false;
        if (location.storeLat != null && location.storeLng != null) {
            LatLng store = new LatLng(location.storeLat, location.storeLng);
            if (!placesShown) {
                map.addMarker(new MarkerOptions().position(store).title(getString(R.string.driver_location_store)));
            }
            bounds.include(store);
            any = true;
        }
        if (location.deliveryLat != null && location.deliveryLng != null) {
            LatLng delivery = new LatLng(location.deliveryLat, location.deliveryLng);
            if (!placesShown) {
                map.addMarker(new MarkerOptions().position(delivery).title(getString(R.string.driver_location_delivery)));
            }
            bounds.include(delivery);
            any = true;
        }
        placesShown = true;
        if (location.driverLat != null && location.driverLng != null) {
            LatLng driver = new LatLng(location.driverLat, location.driverLng);
            moveDriver(driver);
            bounds.include(driver);
            any = true;
        }
        // LatLngBounds.Builder.build throws when no point was included, so the camera moves only
        // if at least one position exists.
        if (any) {
            final LatLngBounds area = bounds.build();
            final GoogleMap loadedMap = map;
            // newLatLngBounds needs the map to be laid out, so the move waits for the loaded
            // callback. 60 is the padding in pixels around the bounds, and a later call replaces
            // an earlier callback.
            loadedMap.setOnMapLoadedCallback(() -> loadedMap.moveCamera(CameraUpdateFactory.newLatLngBounds(area, 60)));
        }
    }

    private void moveDriver(LatLng position) {
        // Updates that arrive before the map exists are dropped. showMarkers later places the
        // driver from the tracker's stored position.
        if (map == null) {
            return;
        }
        if (driverMarker == null) {
            driverMarker = map.addMarker(new MarkerOptions().position(position).title(getString(R.string.driver_location_driver)));
        } else {
            driverMarker.setPosition(position);
        }
    }

    private void callStore() {
        String phone = tracker.getPendingPhone();
        if (phone != null && !phone.isEmpty()) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }
}
