/*
 * Tests the storeList interface from start to menu. setUp builds the shop with that interface and
 * gives the second store all-day hours, so every test shares one backend. The first test places
 * the device, reads the list sorted by distance, picks a store, picks a method, and checks the
 * changeSelectedStore request. The second test declines the location prompt and expects the list
 * anyway.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * the STORE_LIST interface (StoreListFlowFragment): the stores listed nearest first from the
 * phone's location, one chosen, its order methods and opening times (OrderMethodFragment),
 * then its menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class StoreListFlowTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        JsonObject data = AppHost.shopData();
        // Setting interface_type to storeList makes the first start page the store list.
        data.getAsJsonObject("business").addProperty("interface_type", "storeList");
        // Kintore open all day, every day (its own hours close it on Mondays)
        data.getAsJsonArray("stores").get(1).getAsJsonObject().add("hours",
                JsonParser.parseString("{\"delivery\": {\"all\": \"00:00-24:00\"}, \"collection\": {\"all\": \"00:00-24:00\"}}"));
        host = AppHost.withBackend(data);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void storesNearThePhoneAreListedNearestFirstAndOneIsChosenForCollection() throws Exception {
        // The location must be set before the start page opens so the list is sorted by distance
        // from it.
        Journeys.deviceAt(57.2855, -2.3725, "AB51 3AA");
        StartActivity start = Journeys.atFirstStartPage(host);
        RecyclerView stores = start.findViewById(R.id.rvStores);
        // Each row reads name, address and distance, and the nearest store comes first.
        assertEquals(List.of(List.of("Edwards Bar Inverurie", "1 Market Place", "367\u00a0feet"),
                List.of("Edwards Bar Kintore", "5 The Square", "3.4\u00a0miles")), Journeys.rows(stores));

        Journeys.rowWithText(stores, "Edwards Bar Kintore").performClick();
        host.settleCalls();
        ViewGroup methods = start.findViewById(R.id.llOrderTypesContainer);
        List<String> shown = Journeys.texts(methods);
        // The all-day hours show under Monday, together with both order methods.
        assertTrue(shown.toString(), shown.containsAll(List.of("Monday", "00:00 - 24:00", "Delivery", "Collection")));
        // Only delivery and collection are offered; no table-ordering entry appears for this
        // store.
        assertFalse(shown.toString(), shown.contains("Order to your Table"));

        Journeys.rowWithText(methods, "Collection").performClick();
        host.settleCalls();
        Activity main = host.follow();
        assertTrue(main instanceof MainActivity);
        JsonObject choice = host.backend.lastRequest("changeSelectedStore");
        // The second store and the collection method are what reach the backend.
        assertEquals(2, choice.get("store_id").getAsInt());
        assertEquals("collection", choice.get("method").getAsString());
    }

    @Test
    public void withoutTheLocationTheStoresAreStillListed() throws Exception {
        StartActivity start = Journeys.atFirstStartPage(host);
        // Without a device location, the start asks for GPS in an AlertDialog, which the test
        // reads as the latest dialog.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Journeys.texts(ask.getWindow().getDecorView()).contains("Allow GPS Location"));

        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle();
        List<List<String>> listed = Journeys.rows(start.findViewById(R.id.rvStores));
        assertEquals(2, listed.size());
        // Declining still lists both stores, with the same store first as in the distance-sorted
        // list.
        assertEquals("Edwards Bar Inverurie", listed.get(0).get(0));
        // No location is sent after the refusal.
        assertFalse(host.backend.calls().contains("setUserLocation"));
    }
}
