/*
 * Drives MainActivity and StartActivity against the backend AppHost provides, checking both the
 * recorded backend calls and what shows on screen. Each test builds a fresh host from shop() and
 * picks the first store through a postcode search in Journeys. It then taps the home button or
 * fires LocationUpdater's timer tick directly, settling pending calls after each step; tearDown
 * closes the host.
 */
package com.garrevio.whitelabel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.fragments.LocationUpdater;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * from MainActivity back to the start to change the store (its home button), and the
 * periodic re-check of the business and the location (LocationUpdater's 40-minute timer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ChangeStoreTest {

    /**
     * Opening hours that cover the whole day for delivery and collection, so the time of day never
     * decides whether the store serves.
     */
    private static final String ALL_DAY = "{\"delivery\": {\"all\": \"00:00-24:00\"}, \"collection\": {\"all\": \"00:00-24:00\"}}";

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    private static JsonObject shop() throws Exception {
        JsonObject data = AppHost.shopData();
        // Only the second store, at index 1, gets these hours; the first keeps the hours from
        // shopData.
        data.getAsJsonArray("stores").get(1).getAsJsonObject().add("hours", JsonParser.parseString(ALL_DAY));
        return data;
    }

    /** The 40-minute timer of LocationUpdater fires (the app's own instance). */
    private void timerFires() throws Exception {
        // Calls the tick on the instance Journeys.useCase returns, then waits for the backend
        // calls it triggered.
        Journeys.useCase(LocationUpdater.class).onTimerTick();
        host.settleCalls();
    }

    @Test
    public void homeButtonGoesBackToTheStartWhereAnotherStoreIsChosen() throws Exception {
        host = AppHost.withBackend(shop());
        MainActivity main = Journeys.storeChosenBySearch(host, "AB51 3AA");
        assertEquals(1, host.backend.lastRequest("changeSelectedStore").get("store_id").getAsInt());

        main.findViewById(R.id.btnNavToStartActivity).performClick();
        Activity start = host.follow();
        assertTrue(main.isFinishing());
        assertTrue(start instanceof StartActivity);
        // The default passed is true, so this holds only if the activity was started with FRESH
        // set to false.
        assertFalse(start.getIntent().getBooleanExtra("FRESH", true));
        // Only the start button's text is visible, so the start screen shows just its first step.
        assertEquals(List.of("Place Your Order"), AppHost.visibleTexts(start));

        start.findViewById(R.id.btnStartOrder).performClick();
        host.settleCalls();
        ((EditText) start.findViewById(R.id.etPostcode)).setText("AB51 0US");
        start.findViewById(R.id.cbSearch).performClick();
        host.settleCalls();
        // The second line of the store description names the store the new postcode found.
        assertTrue(Journeys.texts(start.findViewById(R.id.storeDescriptionLayout)).get(1).startsWith("Bar: Edwards Bar Kintore"));
        start.findViewById(R.id.cbProceedToMenu).performClick();
        host.settleCalls();
        assertTrue(host.follow() instanceof MainActivity);
        // The second choice is sent as store 2, after the first search sent store 1.
        assertEquals(2, host.backend.lastRequest("changeSelectedStore").get("store_id").getAsInt());
    }

    @Test
    public void restartWithABasketOfAnotherMenuAsksBeforeClearingIt() throws Exception {
        JsonObject data = shop();
        data.getAsJsonObject("business").addProperty("useMenuGroups", true);
        // With menu groups on and the basket-clearing flag set, leaving with a basket asks first.
        data.getAsJsonObject("business").addProperty("clearBasketForNewPostcodeRestart", true);
        host = AppHost.withBackend(data);
        MainActivity main = Journeys.storeChosenBySearch(host, "AB51 3AA");
        Journeys.addToBasket(101, 1);

        main.findViewById(R.id.btnNavToStartActivity).performClick();
        AppHost.settle();
        MaterialDialog ask = AppHost.shownDialog("Change Location?");
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        host.settleCalls();

        // Confirming makes clearBasket the last backend call before the start screen opens.
        assertEquals("clearBasket", host.backend.calls().get(host.backend.calls().size() - 1));
        assertTrue(main.isFinishing());
        assertTrue(host.follow() instanceof StartActivity);
    }

    @Test
    public void periodicCheckSendsBackToTheStartWhenTheStoreCanNoLongerServe() throws Exception {
        host = AppHost.withBackend(shop());
        MainActivity main = Journeys.storeChosenBySearch(host, "AB51 3AA");
        // Empty hours for both order types leave the first store unable to serve, so the next
        // check has to send the person back.
        host.backend.changeShop(shop -> shop.getAsJsonArray("stores").get(0).getAsJsonObject().add("hours",
                JsonParser.parseString("{\"delivery\": {\"all\": \"\"}, \"collection\": {\"all\": \"\"}}")));

        int before = host.backend.calls().size();
        timerFires();
        List<String> calls = host.backend.calls().subList(before, host.backend.calls().size());
        assertTrue(calls.toString(), calls.containsAll(List.of("getBusinessProfile", "setUserLocation")));
        // The re-check sends the postcode of the original search again.
        assertEquals("AB51 3AA", host.backend.lastRequest("setUserLocation").get("postcode").getAsString());

        MaterialDialog changed = AppHost.shownDialog("Change Location?");
        changed.getActionButton(DialogAction.POSITIVE).performClick();
        // Accepting the dialog finishes the menu and opens StartActivity.
        assertTrue(main.isFinishing());
        assertTrue(host.follow() instanceof StartActivity);
    }

    @Test
    public void periodicCheckKeepsTheMenuWhileTheStoreStillServes() throws Exception {
        host = AppHost.withBackend(shop());
        MainActivity main = Journeys.storeChosenBySearch(host, "AB51 3AA");

        int before = host.backend.calls().size();
        timerFires();
        // While the store still serves, the check makes exactly these three calls in this order,
        // ending with a fresh fetch of the menu.
        assertEquals(List.of("getBusinessProfile", "setUserLocation", "getCategoriesAndItems"),
                host.backend.calls().subList(before, host.backend.calls().size()));
        assertNull(AppHost.shownDialog("Change Location?"));
        assertFalse(main.isFinishing());
        assertTrue(AppHost.visibleTexts(main).contains("Pizzas"));
    }
}
