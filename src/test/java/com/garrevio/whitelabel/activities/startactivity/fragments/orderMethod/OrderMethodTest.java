/*
 * Drives the order-method start screen against a shop whose business has interface_type set to
 * orderMethod, and checks which rows appear, what a tap opens and what reaches the backend. Each
 * test builds its data with orderMethodShop and edits the stores before calling
 * AppHost.withBackend. It then walks the screen with Journeys and reads the requests recorded by
 * host.backend. tearDown closes whatever host the test created.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.orderMethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the ORDER_METHOD interface: the order method chosen first (OrderMethodFragment), then the store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class OrderMethodTest {

    /**
     * Assigned by each test through AppHost.withBackend and closed after it in tearDown.
     */
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Starts from the standard shop data and sets only business.interface_type, so callers can
     * still edit the stores array before the host is built from it.
     */
    private static JsonObject orderMethodShop() throws Exception {
        JsonObject data = AppHost.shopData();
        data.getAsJsonObject("business").addProperty("interface_type", "orderMethod");
        return data;
    }

    @Test
    public void collectionIsChosenThenTheNearestStoreByPostcode() throws Exception {
        host = AppHost.withBackend(orderMethodShop());
        StartActivity start = Journeys.atFirstStartPage(host);
        ViewGroup methods = start.findViewById(R.id.llOrderTypesContainer);
        // These are the rows the default stores offer, in display order; the assertion depends on
        // both the labels and their sequence.
        assertEquals(List.of("Delivery", "Collection", "Order to your Table", "Order to your Room", "Order to your pitch"),
                Journeys.texts(methods));

        Journeys.rowWithText(methods, "Collection").performClick();
        // settle lets the click's page change run before the ViewPager index is read; index 1 is
        // the second page, where the postcode search sits.
        AppHost.settle();
        assertEquals(1, ((ViewPager) start.findViewById(R.id.vp2Container)).getCurrentItem());
        ((EditText) start.findViewById(R.id.etPostcode)).setText("AB51 3AA");
        // Search and proceed are each followed by settleCalls, because proceeding needs the search
        // result and the checks below read the backend's last changeSelectedStore request.
        start.findViewById(R.id.cbSearch).performClick();
        host.settleCalls();
        start.findViewById(R.id.cbProceedToMenu).performClick();
        host.settleCalls();

        // follow returns the activity the start screen launched; store_id 1 is the store the
        // search picked for this postcode.
        Activity main = host.follow();
        assertTrue(main instanceof MainActivity);
        JsonObject choice = host.backend.lastRequest("changeSelectedStore");
        assertEquals(1, choice.get("store_id").getAsInt());
        assertEquals("collection", choice.get("method").getAsString());
    }

    @Test
    public void theOnlyStoresSubStoresAreItsOrderMethods() throws Exception {
        JsonObject data = orderMethodShop();
        // Hiding the second store from the app's store search leaves one store, whose
        // sub_stores_data then takes the place of the standard method rows.
        data.getAsJsonArray("stores").get(1).getAsJsonObject().getAsJsonObject("profile").addProperty("hide_from_store_search_app", true);
        // Both sub-stores point at store 1 with method table and are listed out of order (order 2,
        // then 1), so the assertion below shows the rows are sorted by the order field, not by
        // array position.
        data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("profile").add("sub_stores_data", JsonParser.parseString(
                "[{\"store_id\": 1, \"label_text\": \"Beer garden\", \"order_method\": \"table\", \"order\": 2},"
                        + " {\"store_id\": 1, \"label_text\": \"Lounge bar\", \"order_method\": \"table\", \"order\": 1}]"));
        host = AppHost.withBackend(data);
        StartActivity start = Journeys.atFirstStartPage(host);
        ViewGroup methods = start.findViewById(R.id.llOrderTypesContainer);
        assertEquals(List.of("Lounge bar", "Beer garden"), Journeys.texts(methods));

        // A sub-store row goes straight on to MainActivity without a store-search step, so one
        // settleCalls is enough before following.
        Journeys.rowWithText(methods, "Beer garden").performClick();
        host.settleCalls();
        assertTrue(host.follow() instanceof MainActivity);
        JsonObject choice = host.backend.lastRequest("changeSelectedStore");
        assertEquals(1, choice.get("store_id").getAsInt());
        assertEquals("table", choice.get("method").getAsString());
    }

    @Test
    public void aBookingWidgetOpensItsPageInTheApp() throws Exception {
        JsonObject data = orderMethodShop();
        // A booking widget on the first store adds a method row labelled with its button_label.
        data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("profile").add("booking_widgets_supported", JsonParser.parseString(
                "[{\"id\": \"1\", \"button_label\": \"Book a table\", \"url\": \"https://example.com/book\", \"widget_type\": \"tables\"}]"));
        host = AppHost.withBackend(data);
        StartActivity start = Journeys.atFirstStartPage(host);
        ViewGroup methods = start.findViewById(R.id.llOrderTypesContainer);

        Journeys.rowWithText(methods, "Book a table").performClick();
        AppHost.settle();
        // The widget page loads in a WebView inside the newest dialog. The widget url gets
        // platform=android appended, and no store is chosen, so changeSelectedStore is never
        // requested.
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webView2);
        assertEquals("https://example.com/book?platform=android", shadowOf(page).getLastLoadedUrl());
        assertTrue(!host.backend.calls().contains("changeSelectedStore"));
    }

    @Test
    public void withEveryStoreClosedTodayNoMethodIsOffered() throws Exception {
        JsonObject data = orderMethodShop();
        // Today's date is taken in the London time zone in ISO form, and every store gets a
        // closedDates entry for it, so no store can offer a method today.
        String today = LocalDate.now(ZoneId.of("Europe/London")).toString();
        for (JsonElement store : data.getAsJsonArray("stores")) {
            store.getAsJsonObject().add("closedDates",
                    JsonParser.parseString("[{\"date\": \"" + today + "\", \"message\": \"Closed for a private party\"}]"));
        }
        host = AppHost.withBackend(data);
        StartActivity start = Journeys.atFirstStartPage(host);

        // With nothing to offer, the methods container stays empty and the separate no-method
        // container shows its message instead.
        assertEquals(List.of(), Journeys.texts(start.findViewById(R.id.llOrderTypesContainer)));
        assertEquals(List.of("Sorry, nothing is available at the moment."),
                Journeys.texts(start.findViewById(R.id.llNoOrderingMethodAvailable)));
    }
}
