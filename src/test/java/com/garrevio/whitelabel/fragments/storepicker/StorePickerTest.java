/*
 * Robolectric tests for the list of other stores reached from the start screen's postcode search.
 * setUp runs before each test: it makes the second store open at all hours, searches a postcode,
 * and opens the other-stores list. One test picks a store for collection and follows it into
 * MainActivity, checking the changeSelectedStore requests. The other filters the list by cuisine.
 * The qualifiers give a tall 400 by 1400 dp screen.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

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

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the other stores listed (StorePickerFragment) from the search results, and the cuisine filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class StorePickerTest {

    private AppHost host;
    private StartActivity start;

    @Before
    public void setUp() throws Exception {
        // Kintore open all day, every day, for collection (its own hours close it on Mondays)
        JsonObject data = AppHost.shopData();
        // The whole hours object of the second store is replaced, with 00:00-24:00 under "all" for
        // both delivery and collection.
        data.getAsJsonArray("stores").get(1).getAsJsonObject().add("hours",
                JsonParser.parseString("{\"delivery\": {\"all\": \"00:00-24:00\"}, \"collection\": {\"all\": \"00:00-24:00\"}}"));
        host = AppHost.withBackend(data);
        start = Journeys.atFirstStartPage(host);
        ((EditText) start.findViewById(R.id.etPostcode)).setText("AB51 3AA");
        start.findViewById(R.id.cbSearch).performClick();
        // Settled so the search results have arrived before View Other Stores is tapped.
        host.settleCalls();
        start.findViewById(R.id.tvViewOtherStores).performClick();
        AppHost.settle();
    }

    @After
    public void tearDown() {
        host.close();
    }

    private List<String> storeList() throws InterruptedException {
        return Journeys.texts(start.findViewById(R.id.recyclerView));
    }

    @Test
    public void anotherStoreIsChosenForCollectionAndItsMenuOpens() throws Exception {
        List<String> listed = storeList();
        assertTrue(listed.toString(), listed.contains("Bars for Delivery") && listed.contains("Bars for Collection"));
        assertTrue(listed.toString(), listed.contains("Edwards Bar Kintore (3.4\u00a0miles)"));

        // The row may lie off screen, so it is scrolled to before being clicked.
        Journeys.scrolledToRow(start.findViewById(R.id.recyclerView), "Edwards Bar Kintore (3.4\u00a0miles)").performClick();
        host.settleCalls();
        // The click alone sends changeSelectedStore, with store 2 and method collection.
        JsonObject choice = host.backend.lastRequest("changeSelectedStore");
        assertEquals(2, choice.get("store_id").getAsInt());
        assertEquals("collection", choice.get("method").getAsString());
        List<String> shown = Journeys.texts(start.findViewById(R.id.storeDescriptionLayout));
        // The second text of the description layout must name the chosen store.
        assertTrue(shown.toString(), shown.get(1).startsWith("Bar: Edwards Bar Kintore"));

        start.findViewById(R.id.cbProceedToMenu).performClick();
        host.settleCalls();
        Activity main = host.follow();
        assertTrue(main instanceof MainActivity);
        // After proceeding to the menu, the last changeSelectedStore request still names store 2.
        assertEquals(2, host.backend.lastRequest("changeSelectedStore").get("store_id").getAsInt());
    }

    @Test
    public void cuisineFilterKeepsOnlyTheStoresOfTheTickedCuisine() throws Exception {
        assertEquals("All Cuisines", ((TextView) start.findViewById(R.id.tvStoreFilterLabel)).getText().toString());
        start.findViewById(R.id.storeFilterRoot).performClick();
        AppHost.settle();
        RecyclerView cuisines = start.findViewById(R.id.rvCuisines);
        // Each cuisine is listed with the number of stores it has, one each here.
        assertEquals(List.of("Bar (1)", "Restaurant (1)"), Journeys.texts(cuisines));

        Journeys.rowWithText(cuisines, "Restaurant (1)").performClick();
        // The tick takes effect only once Done is tapped.
        start.findViewById(R.id.tvDone).performClick();
        AppHost.settle();

        assertEquals("Restaurant", ((TextView) start.findViewById(R.id.tvStoreFilterLabel)).getText().toString());
        List<String> listed = storeList();
        assertTrue(listed.toString(), listed.contains("Edwards Bar Kintore (3.4\u00a0miles)"));
        // Only the restaurant is kept, so the bar listed 367 feet away drops out.
        assertFalse(listed.toString(), listed.contains("Edwards Bar Inverurie (367\u00a0feet)"));
    }
}
