package com.garrevio.whitelabel.youmesushistyling.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.garrevio.whitelabel.youmesushistyling.location.LocationUpdatesService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** a driver logs in and starts a shift (DriverActivity), from the start screen or the account hub. */
@RunWith(RobolectricTestRunner.class)
public class DriverActivityTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // withBackend clears the process-wide static flags and runs Application.onCreate again, so
        // each test is a new app run pointed at a new loopback port.
        host = AppHost.withBackend();
        // Granted on the shadow application before any activity starts, so permission checks made
        // during a test find fine location already held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // runService creates LocationUpdatesService and hands its onBind binder to later
        // bindService calls; Robolectric on its own answers bindService with no binder.
        host.runService(LocationUpdatesService.class);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** At the start screen the driver taps Log In and logs in; the "driver detected" question is showing. */
    private MaterialDialog logInAtStart(StartActivity start) throws Exception {
        start.findViewById(R.id.btnLogin).performClick();
        // settle only runs the main looper with short sleeps, which is enough for the login fields
        // to be set; it does not wait on backend calls.
        AppHost.settle();
        ((EditText) start.findViewById(R.id.etEmailLoginForAccount)).setText("driver@example.com");
        ((EditText) start.findViewById(R.id.etPasswordLoginForAccount)).setText("driver1");
        start.findViewById(R.id.cbLogin).performClick();
        host.settleCalls();
        // The cast assumes the latest dialog is a material dialog; any other kind fails here with
        // a ClassCastException. It is returned still showing so each caller picks a button.
        MaterialDialog question = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        assertTrue(Journeys.texts(question.getWindow().getDecorView()).contains("Driver Account"));
        return question;
    }

    @Test
    public void aDriverLoggingInAtTheStartOpensTheShiftWithTheOrdersWaiting() throws Exception {
        // Set up before the shift opens, so the first order list already holds a line at 3 Market
        // Place.
        Journeys.customerOrder(host, "Alice", "3 Market Place", "cash", 101, 2);
        StartActivity start = Journeys.atFirstStartPage(host);

        logInAtStart(start).getActionButton(DialogAction.POSITIVE).performClick();
        Activity shift = host.follow();
        // follow returns once DriverActivity is up; settleCalls then lets its getDriverOrders load
        // answer before texts and the list are read.
        host.settleCalls();

        assertTrue(shift instanceof DriverActivity);
        assertTrue(AppHost.visibleTexts(shift).contains("Dan Driver"));
        assertTrue(AppHost.visibleTexts(shift).contains("Pending - Edwards Bar Inverurie"));
        assertNotNull(Journeys.scrolledTo((RecyclerView) shift.findViewById(R.id.rvOrders), "3 Market Place"));
        // lastRequest gives a copy of the latest getDriverOrders body, or null had there been
        // none; both flags must be true on this first load.
        JsonObject load = host.backend.lastRequest("getDriverOrders");
        assertTrue(load.get("startingShift").getAsBoolean());
        assertTrue(load.get("getUnassignedOrders").getAsBoolean());
    }

    @Test
    public void answeringNoStaysAtTheStartWhoseDriverButtonStartsTheShiftLater() throws Exception {
        StartActivity start = Journeys.atFirstStartPage(host);

        logInAtStart(start).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(host.follow() instanceof StartActivity);
        // Declining must not load any driver orders.
        assertFalse(host.backend.calls().contains("getDriverOrders"));
        Button driver = start.findViewById(R.id.btnUserAction);
        assertEquals("Driver", driver.getText().toString());

        // The same StartActivity instance is still on top, since follow found nothing new to
        // start.
        driver.performClick();
        assertTrue(host.follow() instanceof DriverActivity);
        assertTrue(host.backend.calls().contains("getDriverOrders"));
    }

    @Test
    public void theAccountHubOffersADriverTheStartOfAShift() throws Exception {
        MainActivity main = Journeys.loggedIn(host, 1, "driver@example.com", "driver1");
        MaterialDialog question = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(Journeys.texts(question.getWindow().getDecorView()).contains("Driver Account"));
        // Declining here keeps MainActivity on top, so the account hub button is this test's only
        // way into the shift.
        question.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(host.follow() instanceof MainActivity);

        Journeys.accountButton(main, "Start Driver Shift");
        assertTrue(host.follow() instanceof DriverActivity);
        assertTrue(host.backend.calls().contains("getDriverOrders"));
    }

    @Test
    public void aShiftTurnedWithThePhoneStillTakesOrders() throws Exception {
        Journeys.customerOrder(host, "Alice", "3 Market Place", "cash", 101, 2);
        Journeys.driverOnShift(host);

        // turn recreates the top activity and returns the new instance without settling, so
        // settleCalls lets the recreated shift reload before the order is accepted.
        Activity shift = host.turn();
        host.settleCalls();
        Journeys.driverAcceptsAndOpens(host, shift, "3 Market Place");
        // The latest updateDriverOrder carries "accepted", so the recreated activity still sends
        // the accept.
        assertEquals("accepted", host.backend.lastRequest("updateDriverOrder").get("status").getAsString());
    }
}
