/*
 * Gives the first store a deliveryRedirect agent. setUp searches a postcode and proceeds to the
 * menu, so the order-method picker dialog is open when every test begins. The agent's delivery
 * button starts a browser intent for the agent's url and selects no store. Collection selects
 * store 1 for collection and moves on to MainActivity.
 */
package com.garrevio.whitelabel.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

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
 * a store that hands its deliveries to an agent: "Place Your Order" asks (OrderMethodPickerDialog)
 * whether to order delivery from the agent, whose page opens, or to collect from the store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class DeliveryAgentTest {

    /**
     * setUp fills these in order; picker is read only after the proceed step's calls have settled.
     */
    private AppHost host;
    private StartActivity start;
    private Dialog picker;

    @Before
    public void setUp() throws Exception {
        JsonObject data = AppHost.shopData();
        // deliveryRedirect supplies the agent name shown in the delivery button's text and the url
        // that button opens.
        data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("profile").add("deliveryRedirect",
                JsonParser.parseString("{\"name\": \"QuickEats\", \"url\": \"https://example.com/quickeats\"}"));
        host = AppHost.withBackend(data);
        start = Journeys.atFirstStartPage(host);
        ((EditText) start.findViewById(R.id.etPostcode)).setText("AB51 3AA");
        start.findViewById(R.id.cbSearch).performClick();
        host.settleCalls();
        start.findViewById(R.id.cbProceedToMenu).performClick();
        host.settleCalls();
        // The picker is taken as the newest dialog, so nothing else may open a dialog between
        // proceeding and this read.
        picker = ShadowDialog.getLatestDialog();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void deliveryByTheAgentOpensTheAgentsPage() throws Exception {
        List<String> asked = Journeys.texts(picker.getWindow().getDecorView());
        // containsAll ignores order and any other texts in the dialog; the list itself is printed
        // as the failure message.
        assertTrue(asked.toString(), asked.containsAll(List.of("How would you like to receive your order?", "Delivery with QuickEats", "Collection")));

        picker.findViewById(R.id.btnOrderMethodDeliveryAgent).performClick();
        AppHost.settle();
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/quickeats", opened.getDataString());
        // The agent path leaves store selection alone, so the backend never receives
        // changeSelectedStore.
        assertTrue(!host.backend.calls().contains("changeSelectedStore"));
    }

    @Test
    public void collectionInsteadChoosesTheStoreForCollection() throws Exception {
        picker.findViewById(R.id.btnOrderMethodCollection).performClick();
        // settleCalls rather than settle, because choosing collection sends changeSelectedStore to
        // the backend.
        host.settleCalls();

        Activity main = host.follow();
        assertTrue(main instanceof MainActivity);
        JsonObject choice = host.backend.lastRequest("changeSelectedStore");
        assertEquals(1, choice.get("store_id").getAsInt());
        assertEquals("collection", choice.get("method").getAsString());
    }
}
