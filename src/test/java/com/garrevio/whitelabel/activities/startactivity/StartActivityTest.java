/*
 * Tests StartActivity under Robolectric. Each test builds an AppHost whose BackendServer serves a
 * shop JSON, drives the app through Journeys helpers, and checks the ordered list of backend call
 * names, the visible texts, the pager pages and the dialogs. Any change to the shop JSON must be
 * made before AppHost.withBackend receives it, because that data is what the server answers with
 * for the rest of the test. Network state comes from the ConnectivityManager shadow. Every test
 * assigns host before anything else, and tearDown closes it without a null check.
 */
package com.garrevio.whitelabel.activities.startactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.startactivity.fragments.checkout.PostcodeSearchFragment;
import com.garrevio.whitelabel.activities.startactivity.fragments.orderMethod.OrderMethodFragment;
import com.garrevio.whitelabel.fragments.pastorders.LoginForAccountFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.garrevio.whitelabel.stubs.backend.BackendServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the startup from the launcher against the backend stand-in: its chain, first page, network checks. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Holds the host of the current start. A test that restarts the app closes the old host itself
     * before assigning a new one, because tearDown only closes the last one.
     */
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** The shop's data without a home page, so the start pager shows at once. */
    private static JsonObject withoutHomePage(String interfaceType) throws Exception {
        JsonObject data = AppHost.shopData();
        JsonObject business = data.getAsJsonObject("business");
        business.remove("homeUrl");
        // interface_type chooses the pager's first page; for example "orderMethod" yields
        // OrderMethodFragment followed by PostcodeSearchFragment, as the third test asserts.
        business.addProperty("interface_type", interfaceType);
        return data;
    }

    /** The latest showing dialog with the title. */
    private static MaterialDialog dialogTitled(String title) {
        MaterialDialog found = null;
        // The loop keeps going after a match, so the last matching dialog in the shown list wins.
        // Only MaterialDialog instances that are still showing and whose title equals the argument
        // exactly are considered, and the result is null when none match.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MaterialDialog && d.isShowing()
                    && ((MaterialDialog) d).getTitleView().getText().toString().equals(title)) {
                found = (MaterialDialog) d;
            }
        }
        return found;
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline means a null active network; online means a connected Wi-Fi NetworkInfo. The
        // setting holds until changed, so an offline test must call setOnline(true) before it
        // expects backend traffic.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void startupLoadsTheShopInOrderAndShowsItsHomePage() throws Exception {
        host = AppHost.withBackend();
        StartActivity start = Journeys.atStart(host);

        // Calls are recorded in request order, so the indexOf comparisons and subList below assert
        // sequence, not just presence.
        List<String> calls = host.backend.calls();
        assertEquals("getVersionURL", calls.get(0));
        assertTrue(calls.toString(), calls.containsAll(List.of("getBusinessProfile", "checkAppStyleUpdate", "getAppStyle")));
        // Every call from restoreSession to the end must be exactly these four in this order, so
        // an extra or reordered call after session restore fails. The profile and style calls may
        // come anywhere before that.
        assertEquals(List.of("restoreSession", "registerGCMRegisterId", "getCategoriesAndItems", "getGallery"),
                calls.subList(calls.indexOf("restoreSession"), calls.size()));
        assertTrue(calls.indexOf("getBusinessProfile") < calls.indexOf("restoreSession"));
        // the business has a home page: it shows first, its button goes on to the store choice
        assertTrue(AppHost.visibleTexts(start).contains("Find your nearest bar"));
        start = Journeys.atFirstStartPage(host);
        assertTrue(start.flowPagerAdapter.getItem(0) instanceof PostcodeSearchFragment);
        assertTrue(AppHost.visibleTexts(start).contains("powered by Edwards"));
        // The default shop data does not set clear_basket_on_app_startup, so no clearBasket call
        // is expected (the third test sets it and expects one).
        assertFalse(calls.contains("clearBasket"));
    }

    @Test
    public void theNextStartReusesTheStoredAppStyleUntilTheShopChangesIt() throws Exception {
        host = AppHost.withBackend();
        Journeys.atStart(host);
        // The stored app style outlives host.close, which is what lets the second start skip
        // getAppStyle.
        host.close();

        host = AppHost.withBackend();
        Journeys.atStart(host);
        assertTrue(host.backend.calls().contains("checkAppStyleUpdate"));
        assertFalse(host.backend.calls().contains("getAppStyle"));
        assertTrue(host.backend.calls().contains("getGallery"));
        host.close();

        JsonObject data = AppHost.shopData();
        // A lastUpdated later than the stored style's marks the style as changed, so the third
        // start fetches it again.
        data.getAsJsonObject("appStyle").addProperty("lastUpdated", "2099-01-01 00:00:00");
        host = AppHost.withBackend(data);
        Journeys.atStart(host);
        assertTrue(host.backend.calls().contains("getAppStyle"));
    }

    @Test
    public void withoutHomePageThePagerFollowsTheInterfaceTypeAndTheBasketIsClearedWhenAsked() throws Exception {
        JsonObject data = withoutHomePage("orderMethod");
        data.getAsJsonObject("business").addProperty("clear_basket_on_app_startup", true);
        host = AppHost.withBackend(data);
        StartActivity start = Journeys.atStart(host);

        assertEquals(2, start.flowPagerAdapter.getCount());
        assertTrue(start.flowPagerAdapter.getItem(0) instanceof OrderMethodFragment);
        assertTrue(start.flowPagerAdapter.getItem(1) instanceof PostcodeSearchFragment);
        // pbStartup being GONE shows that the startup chain finished before the pager was checked.
        assertEquals(View.GONE, start.findViewById(R.id.pbStartup).getVisibility());
        assertTrue(host.backend.calls().contains("clearBasket"));
        Button login = start.findViewById(R.id.btnLogin);
        // With no remembered member the button offers login, and clicking it adds
        // LoginForAccountFragment; settle lets that fragment transaction commit.
        assertEquals("Log In", login.getText().toString());
        login.performClick();
        AppHost.settle();
        assertTrue(start.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginForAccountFragment));
    }

    @Test
    public void aRememberedMemberIsLoggedInAgainAndTheStartButtonLogsOut() throws Exception {
        // The credentials are remembered before the host is built, so the app finds them on its
        // first start and logs in again through getNonce and restoreSession.
        Journeys.rememberedMember("test@example.com", "password1");
        host = AppHost.withBackend(withoutHomePage("postcodeSearch"));
        StartActivity start = Journeys.atStart(host);

        assertTrue(host.backend.calls().containsAll(List.of("getNonce", "restoreSession")));
        Button login = start.findViewById(R.id.btnLogin);
        assertEquals("Log Out", login.getText().toString());
        login.performClick();
        // settleCalls waits for the logout request, whose answer is what flips the label back to
        // Log In.
        host.settleCalls();
        assertTrue(host.backend.calls().contains("logout"));
        assertEquals("Log In", login.getText().toString());
    }

    @Test
    public void withoutNetworkTheStartWaitsForItBehindTheSettingsDialog() throws Exception {
        host = AppHost.withBackend();
        // The network is taken down before launch, so the startup check meets it offline from the
        // first frame.
        setOnline(false);
        Journeys.onboarded();
        StartActivity start = (StartActivity) host.launch();

        MaterialDialog dialog = dialogTitled("No Internet Connection");
        assertTrue(dialog != null);
        // No request at all is made while offline; startup waits behind the dialog instead of
        // failing.
        assertTrue(host.backend.calls().isEmpty());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(start).getNextStartedActivity().getAction());
        // the person turns the network on and comes back
        setOnline(true);
        // After the network returns, leaving the activity and coming back restarts the startup
        // chain, which settleCalls then lets finish.
        host.leaveAndComeBack();
        host.settleCalls();
        assertTrue(host.backend.calls().containsAll(List.of("getVersionURL", "getBusinessProfile", "restoreSession")));
    }

    @Test
    public void cancellingTheNoNetworkDialogWhileStillOfflineCloses() throws Exception {
        host = AppHost.withBackend();
        setOnline(false);
        Journeys.onboarded();
        StartActivity start = (StartActivity) host.launch();

        // Cancelling, rather than pressing a button, while still offline finishes the activity
        // without sending any request.
        dialogTitled("No Internet Connection").cancel();
        AppHost.settle();
        assertTrue(start.isFinishing());
        assertTrue(host.backend.calls().isEmpty());
    }

    @Test
    public void anUnreachableServerOffersRetry() throws Exception {
        host = AppHost.withBackend();
        // The port is read before stopping so a second server can be started on the same port,
        // which the app still targets.
        int port = host.backend.port();
        host.backend.stop();
        Journeys.onboarded();
        host.launch();

        MaterialDialog retry = dialogTitled("Connection Problem");
        assertTrue(retry != null);
        assertEquals("Retry", retry.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals("Exit", retry.getActionButton(DialogAction.NEGATIVE).getText().toString());

        // The new server gets fresh shop data and records its own calls, so the assertion reads
        // again.calls(), not host.backend.
        BackendServer again = BackendServer.start(port, AppHost.shopData());
        try {
            retry.getActionButton(DialogAction.POSITIVE).performClick();
            // Several settle passes let the retried chain move from one request to the next; a
            // single pass may not get as far as restoreSession.
            for (int i = 0; i < 8; i++) {
                AppHost.settle();
            }
            assertTrue(again.calls().toString(), again.calls().containsAll(List.of("getVersionURL", "getBusinessProfile", "restoreSession")));
        } finally {
            // The second server is stopped in finally because tearDown only closes host and would
            // leave this one running after a failure.
            again.stop();
        }
    }
}
