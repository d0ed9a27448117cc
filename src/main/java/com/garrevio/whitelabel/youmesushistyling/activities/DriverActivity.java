/*
 * onCreate injects the members, builds the single order-list tab and starts the shift's first
 * load. onStart and onStop bind and unbind the location service; its connection starts sharing
 * once the fine location permission is held. onResume subscribes to order events, reset signals
 * and network state, which can trigger loadOrders or a sync, and starts the ticker. loadOrders
 * runs one request at a time and always reports ready to the store when it ends.
 */
package com.garrevio.whitelabel.youmesushistyling.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.garrevio.whitelabel.AppPreferences;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.driver.UCGetDriverOrders;
import com.garrevio.whitelabel.youmesushistyling.SecondTicker;
import com.garrevio.whitelabel.youmesushistyling.fragments.TabFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.DriverOrderUpdater;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ResetSubject;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions.EnRouteTracker;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist.DriverOrderListFragment;
import com.garrevio.whitelabel.youmesushistyling.location.LocationUpdatesService;
import com.garrevio.whitelabel.youmesushistyling.location.LocationUpdatesState;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * The driver's screen for a shift. It shows the order list tab, keeps the location service bound
 * and sharing the driver's position, loads the driver's orders when the shift starts and whenever
 * a refresh is asked for (pull to refresh on a list, a driver push), sends the order updates queued
 * while offline once the network is back, and ticks the toolbar with the seconds since the last
 * location upload the server confirmed.
 */
public class DriverActivity extends BaseDriverActivity {

    /**
     * This request code is matched in onRequestPermissionsResult to pick out this activity's own
     * permission prompt.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 4101;

    /**
     * Whether this process has started the location updates; the service lives in this process,
     * so after a restart of the process a "requesting" flag left in the preferences is stale.
     */
    private static boolean sharingStarted;

    @Inject
    DriverOrderStore orderStore;

    @Inject
    ResetSubject driverUpdates;

    @Inject
    UCGetDriverOrders getDriverOrders;

    @Inject
    EnRouteTracker enRouteTracker;

    @Inject
    AppPreferences connectivity;

    private LocationUpdatesService locationService;
    private boolean bound;
    private boolean loading;
    private SecondTicker ticker;
    private DriverOrderUpdater orderUpdater;

    /**
     * On each bind the service is taken from its local binder, so the cast holds only while the
     * service runs in this process. Sharing is then attempted at once.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            locationService = ((LocationUpdatesService.LocalBinder) service).getService();
            startSharingLocation();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
        }
    };

    /**
     * Opens the driver screen as the base of a new task, so leaving the shift (which starts the
     * start screen the same way) drops the driver screens.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DriverActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the old task before this one starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * The bound location service, or null while it is not bound.
     */
    public LocationUpdatesService getLocationService() {
        return locationService;
    }

    @Override
    protected TabFragment[] createTabs() {
        return new TabFragment[]{DriverOrderListFragment.newInstance(0)};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes right after super.onCreate because loadOrders below and onResume need
        // the injected fields.
        AppComponentHolder.getComponent().injectDriverActivity(this);

        setContentView(R.layout.yms_activity_driver);
        // The adapter has to exist before onResume starts the ticker, since onTick reads the
        // current page from it.
        setupPager((ViewPager) findViewById(R.id.driverViewPager));

        orderUpdater = new DriverOrderUpdater();
        ticker = new SecondTicker(this::onTick);

        // Only a fresh creation starts the shift's load; a recreation from saved state does not
        // load again here.
        if (savedInstanceState == null) {
            loadOrders(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // bindService returns false when the service can't be bound; bound keeps that result so
        // onStop unbinds only what was bound.
        bound = bindService(new Intent(this, LocationUpdatesService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        if (bound) {
            unbindService(connection);
            bound = false;
            // Cleared here too, since onServiceDisconnected is not called when the client itself
            // unbinds.
            locationService = null;
        }
        super.onStop();
    }

    /**
     * The subscriptions end on pause (BaseActivity clears them), so they are made again here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        subscriptions.add(orderStore.observeOrders().subscribe(this::onOrdersEvent));
        subscriptions.add(driverUpdates.observeResets().subscribe(reset -> loadOrders(false)));
        // Network changes arrive on the main thread; each connected or connecting state triggers a
        // sync of the queued order updates.
        subscriptions.add(connectivity.observe(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onNetworkState));
        ticker.subscribeTo(subscriptions);
    }

    @Override
    protected void onPause() {
        // The ticker is taken out before super.onPause clears the set.
        ticker.unsubscribeFrom(subscriptions);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as from a cancelled prompt, or a refusal does nothing. The driver is
        // not asked again until the service connects again.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startSharingLocation();
        }
    }

    private void startSharingLocation() {
        // Before the service is bound there is nothing to start; onServiceConnected calls this
        // again once it is bound.
        if (locationService == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            // The answer comes back through onRequestPermissionsResult, which calls this method
            // again on a grant.
            return;
        }
        // Starts unless this process has already started updates and the stored flag still reads
        // true. After a process restart the flag can read true while sharingStarted is false, so
        // updates start again.
        if (!sharingStarted || !LocationUpdatesState.isRequesting(this)) {
            sharingStarted = true;
            locationService.startLocationUpdates();
        }
    }

    /**
     * Code 4 is a refresh asked for by a list; 0 to 3 are the store's own changes.
     */
    private void onOrdersEvent(Integer code) {
        if (code == 4) {
            loadOrders(false);
        }
    }

    private void onNetworkState(NetworkInfo info) {
        if (info != null && info.isConnectedOrConnecting()) {
            orderUpdater.syncPendingUpdates();
        }
    }

    /**
     * One request at a time; the lists show their refresh spinner from code 2 until code 3.
     */
    private void loadOrders(boolean startingShift) {
        // A reset or refresh that arrives while a load is running is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        // Announced before the request, so every list shows its spinner while it runs.
        orderStore.emitAccepted();
        // The request carries the notes the store holds by order id, and whether this load starts
        // the shift.
        getDriverOrders
                .requestAsync(UCGetDriverOrders.createRequest(orderStore.getNotesById(), true, startingShift))
                .subscribe(this::onOrdersLoaded, true, this::onOrdersFailed);
    }

    private void onOrdersLoaded(Boolean loaded) {
        loading = false;
        // Ready is emitted whether or not orders came back, so spinners always stop; only a
        // successful load refreshes the en route orders.
        orderStore.emitReady();
        if (loaded) {
            enRouteTracker.refreshOrders();
        }
    }

    private void onOrdersFailed() {
        // Clearing the flag on failure lets the next refresh try again.
        loading = false;
        orderStore.emitReady();
    }

    private void onTick() {
        TabFragment current = pagerAdapter.getCurrentFragment();
        // With no current page there is no toolbar to update this second.
        if (current != null) {
            current.updateToolbar(connectivity.isOnline(), ticker.getSeconds());
        }
    }
}
