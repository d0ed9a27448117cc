package com.garrevio.whitelabel.fragments.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.garrevio.whitelabel.models.OrderType;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** calling for table service from the menu's service category of a store that offers it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")      // a tall phone: the whole menu fits on the screen
public class TableOrderDialogTest {

    /**
     * Set by each test before anything else; tearDown closes it.
     */
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** Store 1 offers table service calls through a "Call for service" category of its menu. */
    private static JsonObject shopWithTableService() throws Exception {
        JsonObject data = AppHost.shopData();
        JsonObject profile = data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("profile");
        // Turns table service on for store 1 and sets the subtitle the dialog shows.
        profile.addProperty("push_for_beer", 1);
        profile.addProperty("push_for_beer_text", "We bring drinks to your table");
        // A menu category with id 6, marked as the service category, with an empty item list.
        JsonObject service = new JsonObject();
        service.addProperty("id", 6);
        service.addProperty("name", "Call for service");
        service.addProperty("push_for_beer", true);
        service.add("itemIds", new JsonArray());
        data.getAsJsonObject("menu").getAsJsonArray("categories").add(service);
        return data;
    }

    /** At the table of store 1, the menu tab's service category tapped: the dialog it opens. */
    private TableOrderDialog callForService(MainActivity main) throws Exception {
        // The cart tab position holds the menu; nextFrame lays out its scroll view again so newly
        // added categories are on screen.
        View menu = Journeys.tab(main, main.pagerAdapter.cartTab).getView();
        Journeys.nextFrame(menu);
        // Taps the nearest view around the category's text that has a click listener.
        Journeys.tapText(menu, "Call for service");
        // Null if no dialog was shown under the class-name tag.
        return (TableOrderDialog) main.getSupportFragmentManager().findFragmentByTag(TableOrderDialog.class.getSimpleName());
    }

    @Test
    public void aCallFromTheChosenTableReachesTheStoreOnceInThreeMinutes() throws Exception {
        host = AppHost.withBackend(shopWithTableService());
        // Opens MainActivity with store 1 chosen for table ordering.
        MainActivity main = Journeys.onSiteOrderAtMain(host, 1, OrderType.TABLE);

        TableOrderDialog dialog = callForService(main);
        // The dialog's root view, reached through the call button, so the other views can be
        // looked up from it.
        View view = dialog.getDialog().findViewById(R.id.btn_call_for_beer).getRootView();
        assertEquals("We bring drinks to your table", ((TextView) view.findViewById(R.id.subtitle)).getText().toString());
        Spinner tables = view.findViewById(R.id.spinner_tables);
        // The default data gives store 1 three tables; index 2 is the third.
        assertEquals(3, tables.getCount());
        tables.setSelection(2);                     // Table 3
        // Lets the spinner's selection callback run before the call is made.
        AppHost.settle();
        view.findViewById(R.id.btn_call_for_beer).performClick();
        AppHost.settle();

        // Exactly one alert reaches the backend for the call.
        assertEquals(1, Collections.frequency(host.backend.calls(), "registerTableAlert"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.on_way).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.waiting_image).getVisibility());
        // After the call, the dialog shows the on-its-way state and hides the table picker; the
        // same button now closes the dialog.
        assertEquals(View.GONE, view.findViewById(R.id.ll_select_table).getVisibility());
        view.findViewById(R.id.btn_call_for_beer).performClick();           // now "Close"
        AppHost.settle();
        // Close removes the dialog fragment.
        assertFalse(dialog.isAdded());

        // a second call straight after is answered without troubling the staff again
        TableOrderDialog again = callForService(main);
        View view2 = again.getDialog().findViewById(R.id.btn_call_for_beer).getRootView();
        // Tapped without choosing a table again; the on-its-way state shows without a second
        // backend call.
        view2.findViewById(R.id.btn_call_for_beer).performClick();
        AppHost.settle();
        assertEquals(View.VISIBLE, view2.findViewById(R.id.on_way).getVisibility());
        // Still one alert in total, so the repeated call did not reach the staff.
        assertEquals(1, Collections.frequency(host.backend.calls(), "registerTableAlert"));
    }

    @Test
    public void aStoreWithNoTablesSetUpSendsNoCall() throws Exception {
        JsonObject data = shopWithTableService();
        // An empty tables array replaces store 1's tables.
        data.getAsJsonArray("stores").get(0).getAsJsonObject().add("tables", new JsonArray());
        host = AppHost.withBackend(data);
        MainActivity main = Journeys.onSiteOrderAtMain(host, 1, OrderType.TABLE);

        TableOrderDialog dialog = callForService(main);
        View view = dialog.getDialog().findViewById(R.id.btn_call_for_beer).getRootView();
        // No tables leaves the spinner empty, and tapping call sends nothing to the backend.
        assertEquals(0, ((Spinner) view.findViewById(R.id.spinner_tables)).getCount());
        view.findViewById(R.id.btn_call_for_beer).performClick();
        AppHost.settle();
        assertFalse(host.backend.calls().contains("registerTableAlert"));
    }

    @Test
    public void aStoreWithoutTableServiceShowsNoServiceCategory() throws Exception {
        // Default data: no table service and no service category.
        host = AppHost.withBackend();
        MainActivity main = Journeys.onSiteOrderAtMain(host, 1, OrderType.TABLE);
        View menu = Journeys.tab(main, main.pagerAdapter.cartTab).getView();
        Journeys.nextFrame(menu);
        assertTrue(Journeys.texts(menu).contains("Pizzas"));
        // The ordinary menu still shows, but without the service category.
        assertFalse(Journeys.texts(menu).contains("Call for service"));
    }
}
