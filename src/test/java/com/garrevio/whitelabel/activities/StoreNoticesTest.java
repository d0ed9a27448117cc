/*
 * Checks the dialogs MainActivity raises for store 1 on arrival. Each test changes that store's
 * profile through shopWithStore1, then chooses the store at MainActivity through Journeys. The
 * allergen notice is found through ShadowAlertDialog; the other dialogs are found as
 * MaterialDialogs by title through AppHost.shownDialog.
 */
package com.garrevio.whitelabel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** the notices MainActivity shows for the chosen store: allergen information, track and trace, order pause. */
@RunWith(RobolectricTestRunner.class)
public class StoreNoticesTest {

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** The shop with store 1's profile changed by the test. */
    private static JsonObject shopWithStore1(String key, Object value, Object... more) throws Exception {
        JsonObject data = AppHost.shopData();
        JsonObject profile = data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("profile");
        profile.add(key, new com.google.gson.Gson().toJsonTree(value));
        for (int i = 0; i < more.length; i += 2) {
            profile.add((String) more[i], new com.google.gson.Gson().toJsonTree(more[i + 1]));
        }
        return data;
    }

    @Test
    public void theStoresAllergenNoticeAndTrackAndTraceShowOnArrivalAndCheckInOpensItsPage() throws Exception {
        host = AppHost.withBackend(shopWithStore1("enable_n_law", true,
                "n_law_title", "Allergens", "n_law_text", "<p>Ask staff about allergens.</p>",
                "trackAndTraceUrl", "https://example.com/checkin", "trackAndTraceText", "Please check in at the bar."));
        // Arriving at the menu shows both notices at once.
        MainActivity main = Journeys.storeChosenAtMain(host, 1);

        AlertDialog allergens = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Allergens", shadowOf(allergens).getTitle().toString());
        MaterialDialog trace = AppHost.shownDialog("Track And Trace");
        assertEquals("Please check in at the bar.", trace.getContentView().getText().toString());
        // The positive button opens the check-in page as a VIEW intent and records the answer
        // under TrackAndTraceKeyPref.
        trace.getActionButton(DialogAction.POSITIVE).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/checkin", page.getDataString());
        // That stored answer is what stops the track and trace dialog on later visits, as the
        // second half checks.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("TrackAndTraceKeyPref", false));

        // answered once: the next visit to the menu shows the allergen notice only
        ShadowDialog.reset();
        // Clearing the dialog shadows first means the lookups below see only dialogs from this
        // second start.
        host.start(new Intent(main, MainActivity.class));
        assertNull(AppHost.shownDialog("Track And Trace"));
        assertEquals("Allergens", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aStoreWithoutNoticesShowsNone() throws Exception {
        // The allergen notice is enabled but its text is empty, so neither it nor the track and
        // trace dialog appears.
        host = AppHost.withBackend(shopWithStore1("enable_n_law", true, "n_law_title", "Allergens", "n_law_text", ""));
        Journeys.storeChosenAtMain(host, 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(AppHost.shownDialog("Track And Trace"));
    }

    @Test
    public void aStoreThatPausesOrdersSendsThePersonBackToTheStart() throws Exception {
        // A pause flag of 1 with a message makes the store refuse orders; the dialog is titled
        // with the business name.
        host = AppHost.withBackend(shopWithStore1("order_overload_pause", 1, "order_overload_message", "Too busy, back in 20 minutes."));
        MainActivity main = Journeys.storeChosenAtMain(host, 1);
        host.settleCalls();

        MaterialDialog paused = AppHost.shownDialog("Edwards Bar Inverurie");
        assertEquals("Too busy, back in 20 minutes.", paused.getContentView().getText().toString());
        paused.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming starts StartActivity and finishes the menu.
        assertEquals(StartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
