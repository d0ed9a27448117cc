/*
 * Checks location sharing while a driver is on shift. Simulated GPS fixes feed the location
 * service, which keeps only fixes far enough apart and uploads them in batches about every ten
 * seconds. With automatic en-route detection on, leaving the store's radius puts an accepted order
 * en route through the same upload. The last test checks that sharing waits until the
 * fine-location permission is granted. Helpers advance the simulated clock and count
 * updateDriverLocation calls.
 */
package com.garrevio.whitelabel.youmesushistyling.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.Button;

import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the driver's position, sent to the shop while on shift, and the orders it puts en route. */
@RunWith(RobolectricTestRunner.class)
public class LocationUpdatesServiceTest {

    /**
     * Assigned inside each test, because one test edits the shop data before creating it.
     */
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** The driver moves on for a few seconds, and the phone's GPS reports a fix at the place. */
    private static void gpsAt(double latitude, double longitude) throws Exception {
        // Advances the simulated clock three seconds before each fix, so fixes are spaced in time
        // as they would be while driving.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        // Elapsed time set to now, so the fix has no age.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Delivers the fix through the shadow LocationManager, as the GPS provider would.
        shadowOf(gps).simulateLocation(fix);
        AppHost.settle();
    }

    /** Ten seconds pass: the service's turn to send what it gathered. */
    private void tenSecondsLater() throws Exception {
        // Steps the main looper one second at a time over ten seconds, so a send due within the
        // window runs; settleCalls then finishes the upload.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        host.settleCalls();
    }

    private int uploads() {
        // Counts every updateDriverLocation call recorded by the backend.
        return Collections.frequency(host.backend.calls(), "updateDriverLocation");
    }

    @Test
    public void everyTenSecondsThePlacesTheDriverMovedToAreSent() throws Exception {
        host = AppHost.withBackend();
        Journeys.driverOnShift(host);
        assertTrue(LocationUpdatesState.isRequesting(RuntimeEnvironment.getApplication()));

        gpsAt(57.2849, -2.3740);       // at the store
        // 0.00002° north is about 2.2 m and 0.00002° west about 1.2 m at this latitude, roughly
        // 2.5 m in all, so this fix is dropped.
        gpsAt(57.28492, -2.37402);     // 3 m on: too near to count
        // 0.0011° of latitude is about 122 m.
        gpsAt(57.2860, -2.3740);       // 120 m on
        tenSecondsLater();

        assertEquals(1, uploads());
        JsonArray sent = host.backend.lastRequest("updateDriverLocation").getAsJsonArray("locations");
        // Two places are sent: the store fix and the far one; the near one was dropped.
        assertEquals(2, sent.size());
        assertEquals(57.2849, sent.get(0).getAsJsonObject().get("latitude").getAsDouble(), 1e-4);
        assertEquals(57.2860, sent.get(1).getAsJsonObject().get("latitude").getAsDouble(), 1e-4);
        // The time is a local date-time to the second, with no zone or milliseconds.
        assertTrue(sent.get(1).getAsJsonObject().get("time").getAsString().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));

        // standing still (within 8 m) sends nothing more
        gpsAt(57.28603, -2.37400);
        tenSecondsLater();
        // Still one call: a window with no new places uploads nothing.
        assertEquals(1, uploads());
    }

    @Test
    public void leavingTheStoreAndReachingTheCustomerPutsTheAcceptedOrderEnRoute() throws Exception {
        JsonObject data = AppHost.shopData();
        for (JsonElement member : data.getAsJsonArray("members")) {
            // Turns on automaticEnRouteDetection for every member with a driver block.
            if (member.getAsJsonObject().has("driver")) {
                member.getAsJsonObject().getAsJsonObject("driver").addProperty("automaticEnRouteDetection", true);
            }
        }
        // the order is due within the store's en-route window from now on
        data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("profile").addProperty("enRouteTimeWindowMinutes", 120);
        host = AppHost.withBackend(data);
        int order = Journeys.customerOrder(host, "Alice", "3 Market Place", "cash", 101, 2);
        DriverActivity shift = Journeys.driverOnShift(host);
        Journeys.driverTapsOrder(shift, "3 Market Place");
        // Accepts the order in the dialog the tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAcceptOrder).performClick();
        host.settleCalls();

        gpsAt(57.2849, -2.3740);       // at the store
        tenSecondsLater();
        // While inside the store's radius the upload lists no en-route orders.
        assertFalse(host.backend.lastRequest("updateDriverLocation").has("enRouteOrders"));
        // 0.0007° north is about 78 m and 0.0016° east about 97 m at 57°, roughly 124 m from the
        // store. That is beyond its 100 m and next to the customer's 57.2855, -2.3725.
        gpsAt(57.2856, -2.3724);       // out of the store's 100 m, at the customer's door
        tenSecondsLater();

        JsonArray enRoute = host.backend.lastRequest("updateDriverLocation").getAsJsonArray("enRouteOrders");
        assertEquals(1, enRoute.size());
        // The upload names the accepted order by the id returned when it was placed.
        assertEquals(order, enRoute.get(0).getAsInt());
        Journeys.driverTapsOrder(shift, "3 Market Place");
        // The details button reads Delivered, so the app treats the order as en route from the
        // upload alone.
        assertEquals("Delivered", ((Button) shift.findViewById(R.id.btnOrderDelivered)).getText().toString());
        // the driver never tapped En Route
        assertEquals("accepted", host.backend.lastRequest("updateDriverOrder").get("status").getAsString());
    }

    @Test
    public void theShiftAsksForTheLocationAndSharesItOnceAllowed() throws Exception {
        host = AppHost.withBackend();
        // driverStartsShift stops at the permission request, unlike driverOnShift.
        DriverActivity shift = Journeys.driverStartsShift(host);

        ShadowActivity.PermissionsRequest asked = shadowOf(shift).getLastRequestedPermission();
        assertNotNull(asked);
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, asked.requestedPermissions);
        // Nothing is requested before the driver answers.
        assertFalse(LocationUpdatesState.isRequesting(shift));

        // the driver taps Allow
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The request is only recorded by the shadow activity, never answered, so the test grants
        // the permission and delivers the result by hand.
        shift.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        AppHost.settle();

        assertTrue(LocationUpdatesState.isRequesting(shift));
        gpsAt(57.2849, -2.3740);
        // The service's static lastLocation holds the most recent fix.
        assertEquals(57.2849, LocationUpdatesService.lastLocation.getLatitude(), 1e-6);
        tenSecondsLater();
        // The granted shift uploads like any other.
        assertEquals(1, uploads());
    }
}
