/*
 * Covers table, room and custom-place orders started from StartActivity against a fake backend, on
 * a screen qualified as 400 by 1400 dp. Tests either tap the table button on the search screen or,
 * with interface_type set to orderMethod, tap an order-method row. They then pick a store, follow
 * to MainActivity and check the setUserLocation and changeSelectedStore requests. Two tests turn
 * GPS off: one checks that the store list is still offered, the other that a step the shop refuses
 * leaves no progress dialog showing. Each host is closed in tearDown, or earlier by tests that
 * build a second one.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * ordering to a table, a room or a custom place from the start: the store found from the
 * phone's location (LocationFinderPresenter) and picked on StorePickerFragmentForTable, or chosen
 * straight away when it is the only one, then its menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class TableOrderTest {

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    private static JsonObject orderMethodShop() throws Exception {
        JsonObject data = AppHost.shopData();
        // Makes the start screen offer order-method rows instead of the search screen.
        data.getAsJsonObject("business").addProperty("interface_type", "orderMethod");
        return data;
    }

    /**
     * Taps the named store row, settles, and asserts that the activity started next is
     * MainActivity.
     */
    private MainActivity pickedAndAtMain(StartActivity start, String store) throws Exception {
        RecyclerView stores = start.findViewById(R.id.recyclerView);
        Journeys.rowWithText(stores, store).performClick();
        host.settleCalls();
        Activity main = host.follow();
        assertTrue(main instanceof MainActivity);
        return (MainActivity) main;
    }

    private StartActivity methodTapped(String method) throws Exception {
        StartActivity start = Journeys.atFirstStartPage(host);
        ViewGroup methods = start.findViewById(R.id.llOrderTypesContainer);
        Journeys.rowWithText(methods, method).performClick();
        host.settleCalls();
        return start;
    }

    @Test
    public void tableFromTheSearchScreenIsOrderedAtTheStorePickedNearby() throws Exception {
        host = AppHost.withBackend();
        // Device fix used by the first test; the request must carry the same latitude, compared
        // within 1e-6.
        Journeys.deviceAt(57.2855, -2.3725, "AB51 3AA");
        StartActivity start = Journeys.atFirstStartPage(host);
        start.findViewById(R.id.cbOrderToYourTable).performClick();
        host.settleCalls();
        assertTrue(Journeys.texts(start.findViewById(R.id.recyclerView)).contains("Edwards Bar Inverurie"));

        pickedAndAtMain(start, "Edwards Bar Inverurie");
        JsonObject located = host.backend.lastRequest("setUserLocation");
        assertEquals(57.2855, located.get("lat").getAsDouble(), 1e-6);
        JsonObject choice = host.backend.lastRequest("changeSelectedStore");
        // The store is chosen with method table.
        assertEquals(1, choice.get("store_id").getAsInt());
        assertEquals("table", choice.get("method").getAsString());
    }

    @Test
    public void tableFromTheOrderMethodsGoesStraightToTheOnlyTableStore() throws Exception {
        host = AppHost.withBackend(orderMethodShop());
        Journeys.deviceAt(57.2855, -2.3725, "AB51 3AA");
        StartActivity start = methodTapped("Order to your Table");

        // No toolbar is found on the start screen after the tap, and the next activity is
        // MainActivity without any store row being picked.
        assertTrue(start.findViewById(R.id.toolbar) == null);
        Activity main = host.follow();
        assertTrue(main instanceof MainActivity);
        JsonObject choice = host.backend.lastRequest("changeSelectedStore");
        assertEquals(1, choice.get("store_id").getAsInt());
        assertEquals("table", choice.get("method").getAsString());
    }

    @Test
    public void roomAndCustomPlaceOrdersArePickedFromTheirStores() throws Exception {
        host = AppHost.withBackend(orderMethodShop());
        Journeys.deviceAt(57.2855, -2.3725, "AB51 3AA");
        pickedAndAtMain(methodTapped("Order to your Room"), "Edwards Bar Inverurie");
        JsonObject room = host.backend.lastRequest("changeSelectedStore");
        // A room order is still sent with method table, marked by is_table_order_to_room set to 1.
        assertEquals("table", room.get("method").getAsString());
        assertEquals(1, room.get("is_table_order_to_room").getAsInt());

        // The host is closed and rebuilt before the custom-place case, which starts from a new
        // start screen.
        host.close();
        host = AppHost.withBackend(orderMethodShop());
        pickedAndAtMain(methodTapped("Order to your pitch"), "Edwards Bar Inverurie");
        JsonObject place = host.backend.lastRequest("changeSelectedStore");
        assertEquals(1, place.get("store_id").getAsInt());
        assertEquals(1, place.get("is_table_order_to_customplace").getAsInt());
        // The custom-place request carries store 1, the is_table_order_to_customplace flag and
        // place type id 7.
        assertEquals(7, place.get("customplace_type_id").getAsInt());
    }

    /** With the phone's location services off, Order to your Table tapped on the search screen. */
    private StartActivity tableTappedWithoutTheLocation() throws Exception {
        host = AppHost.withBackend();
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // GPS is disabled, so no fix is available when the table button is tapped.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        StartActivity start = Journeys.atFirstStartPage(host);
        start.findViewById(R.id.cbOrderToYourTable).performClick();
        host.settleCalls();
        return start;
    }

    @Test
    public void withoutTheLocationTheTableStoresAreStillOffered() throws Exception {
        StartActivity start = tableTappedWithoutTheLocation();
        boolean told = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Any shown dialog containing the location-disabled text counts, whichever dialog it
            // is.
            told |= Journeys.texts(dialog.getWindow().getDecorView()).contains("Location Disabled");
        }
        assertTrue(told);

        pickedAndAtMain(start, "Edwards Bar Inverurie");
        JsonObject located = host.backend.lastRequest("setUserLocation");
        // Without a device fix, the location sent has a latitude of 57.2849, which is not the fix
        // used in the other tests.
        assertEquals(57.2849, located.get("lat").getAsDouble(), 1e-6);
        assertEquals("table", host.backend.lastRequest("changeSelectedStore").get("method").getAsString());
    }

    /**
     * Fails if a dialog with the setting-location progress text is still showing; dialogs already
     * dismissed are ignored.
     */
    private static void assertNoProgressLeft() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && Journeys.texts(dialog.getWindow().getDecorView()).contains("Setting location…"));
        }
    }

    @Test
    public void aLocationTheShopTurnsDownLeavesNoProgressBehind() throws Exception {
        StartActivity start = tableTappedWithoutTheLocation();
        // Changed only after the start screen is up, so the shop's refusal comes when the store is
        // picked.
        host.backend.changeShop(data -> data.addProperty("minAndroidAppVersion", 9000000));   // this app is too old now

        // picked on the store picker
        Journeys.rowWithText(start.findViewById(R.id.recyclerView), "Edwards Bar Inverurie").performClick();
        host.settleCalls();
        assertEquals(57.2849, host.backend.lastRequest("setUserLocation").get("lat").getAsDouble(), 1e-6);
        assertNoProgressLeft();

        // the only table store, chosen straight from the order methods
        host.close();
        // Second case, on a new host with order-method rows, where the only table store is chosen
        // without the picker.
        host = AppHost.withBackend(orderMethodShop());
        start = Journeys.atFirstStartPage(host);
        host.backend.changeShop(data -> data.addProperty("minAndroidAppVersion", 9000000));
        Journeys.rowWithText(start.findViewById(R.id.llOrderTypesContainer), "Order to your Table").performClick();
        host.settleCalls();
        // The same latitude as in the first case is sent before the refusal, and no progress
        // dialog may be left showing after it.
        assertEquals(57.2849, host.backend.lastRequest("setUserLocation").get("lat").getAsDouble(), 1e-6);
        assertNoProgressLeft();
    }
}
