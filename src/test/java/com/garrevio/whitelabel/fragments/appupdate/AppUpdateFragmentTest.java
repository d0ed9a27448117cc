/*
 * Checks two independent update prompts at app start. One comes from the business profile's
 * androidBuildUpdateVersion and forceAppUpdate and is shown as an AppUpdateFragment inside
 * StartActivity. The other comes from a top-level minAndroidAppVersion and is shown as a
 * MaterialDialog that halts startup before restoreSession. `updateVersion` edits a copy of the
 * shop data, and `prompt` searches the fragment manager, returning null when no prompt is
 * attached. Both paths end by opening the store listing, captured through the activity's shadow.
 */
package com.garrevio.whitelabel.fragments.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.fragments.introductioncarousel.CarouselDialog;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * the update prompts: the business profile's update version (AppUpdateFragment, forced or not)
 * and the server's minimum app version on any answer (AppStoreHelper's dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateFragmentTest {

    /**
     * The store URI expected for this app's package id; both update paths must open exactly this.
     */
    private static final String STORE_LISTING = "market://details?id=uk.co.hungrrr.edwardsbarinverurie";

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Copies the default shop data and sets the profile's update version and forced flag on it.
     */
    private static JsonObject updateVersion(String version, boolean forced) throws Exception {
        JsonObject data = AppHost.shopData();
        data.getAsJsonObject("business").addProperty("androidBuildUpdateVersion", version);
        data.getAsJsonObject("business").addProperty("forceAppUpdate", forced);
        return data;
    }

    /**
     * Scans the attached fragments and returns null when no update prompt is present, which the
     * tests use to tell that a prompt has closed.
     */
    private static AppUpdateFragment prompt(StartActivity start) {
        for (Fragment f : start.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppUpdateFragment) {
                return (AppUpdateFragment) f;
            }
        }
        return null;
    }

    @Test
    public void aForcedUpdateBlocksBackAndStaysAfterOpeningTheStore() throws Exception {
        host = AppHost.withBackend(updateVersion("2080000", true));
        // Marks onboarding done before launch, so the missing carousel below is checked with the
        // introduction already out of the way.
        Journeys.onboarded();
        host.launch();
        host.settleCalls();
        // follow returns the activity that the launched one started, here the start screen.
        StartActivity start = (StartActivity) host.follow();

        AppUpdateFragment prompt = prompt(start);
        assertNotNull(prompt);
        assertEquals("A new version of the app is available.", prompt.tvBuildUpdateDescription.getText().toString());
        // the introduction slides never show over a mandatory update
        assertNull(start.getSupportFragmentManager().findFragmentByTag(CarouselDialog.class.getSimpleName()));

        start.onBackPressed();
        AppHost.settle();
        // A forced prompt swallows back: the activity keeps running and the prompt stays attached.
        assertFalse(start.isFinishing());
        assertNotNull(prompt(start));

        prompt.btnUpdate.performClick();
        AppHost.settle();
        assertEquals(STORE_LISTING, shadowOf(start).getNextStartedActivity().getDataString());
        // Even after opening the store, a forced prompt stays on screen.
        assertNotNull(prompt(start));
    }

    @Test
    public void anUpdateNotForcedClosesAfterOpeningTheStore() throws Exception {
        host = AppHost.withBackend(updateVersion("2080000", false));
        StartActivity start = Journeys.atStart(host);

        AppUpdateFragment prompt = prompt(start);
        prompt.btnUpdate.performClick();
        AppHost.settle();
        assertEquals(STORE_LISTING, shadowOf(start).getNextStartedActivity().getDataString());
        // A prompt that is not forced is dismissed once the store opens, and the start screen
        // carries on.
        assertNull(prompt(start));
        assertFalse(start.isFinishing());
    }

    @Test
    public void aVersionThatIsNotANumberAsksForNoUpdate() throws Exception {
        // "2.8.0" cannot be read as a whole number, so no prompt appears even though forced is
        // set, and startup goes on to restoreSession.
        host = AppHost.withBackend(updateVersion("2.8.0", true));
        StartActivity start = Journeys.atStart(host);

        assertNull(prompt(start));
        assertTrue(host.backend.calls().contains("restoreSession"));
        start.onBackPressed();
        // With no prompt in the way, back finishes the start screen.
        assertTrue(start.isFinishing());
    }

    @Test
    public void aServerMinimumAboveThisAppStopsTheStartupBehindTheStoreDialog() throws Exception {
        JsonObject data = AppHost.shopData();
        // Set at the top level of the data, not inside business, and as a number rather than a
        // string.
        data.addProperty("minAndroidAppVersion", 2080000);
        host = AppHost.withBackend(data);
        StartActivity start = Journeys.atStart(host);

        // The minimum check runs before the session is restored, so restoreSession is never
        // called.
        assertFalse(host.backend.calls().contains("restoreSession"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        MaterialDialog update = (MaterialDialog) dialog;
        assertEquals("Update Available", update.getTitleView().getText().toString());
        update.getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.settle();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(STORE_LISTING, store.getDataString());
        // Unlike the profile prompt, this dialog finishes the start screen after sending the
        // person to the store.
        assertTrue(start.isFinishing());
    }
}
