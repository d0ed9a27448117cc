/*
 * Drives the driver's order list. Pending orders are tapped and accepted, declined or cancelled
 * through a dialog. A refresh is triggered through the pull-to-refresh listener, and the shift is
 * ended both while an order is undelivered and when nothing is owed. Helpers find rows by their
 * text; choose also settles backend calls, so each assertion reads the recorded request and the
 * redrawn list.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity;
import com.garrevio.whitelabel.youmesushistyling.location.LocationUpdatesState;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the driver's order list: accept or decline pending orders, refresh, end the shift. */
@RunWith(RobolectricTestRunner.class)
public class DriverOrderListFragmentTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.withBackend();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * The order list shared by the helpers below.
     */
    private static RecyclerView orders(Activity shift) {
        return shift.findViewById(R.id.rvOrders);
    }

    /** The driver taps the order to the street in the list; the dialog it opens, if any. */
    private static Dialog tapOrder(Activity shift, String street) throws Exception {
        // Scrolls the list to the row showing the street and clicks it; a pending order opens the
        // accept-or-decline dialog.
        Journeys.scrolledTo(orders(shift), street).performClick();
        AppHost.settle();
        return ShadowDialog.getLatestDialog();
    }

    private void choose(Dialog pending, int button) throws Exception {
        // Checks the dialog is the accept-or-decline one before clicking, so a wrong dialog fails
        // here rather than at a later backend assertion.
        assertTrue(Journeys.texts(pending.getWindow().getDecorView()).contains("Accept or Decline order?"));
        pending.findViewById(button).performClick();
        host.settleCalls();
    }

    private static List<List<String>> rows(Activity shift) throws Exception {
        // Each row becomes the list of texts it shows.
        return Journeys.rows(orders(shift));
    }

    @Test
    public void acceptingAPendingOrderMovesItToAcceptedAndDecliningHandsItBack() throws Exception {
        int alice = Journeys.customerOrder(host, "Alice", "3 Market Place", "cash", 101, 2);
        int bob = Journeys.customerOrder(host, "Bob", "7 Market Place", "cash", 102, 1, 401, 1);
        DriverActivity shift = Journeys.driverOnShift(host);

        // Cancel leaves the order pending
        choose(tapOrder(shift, "3 Market Place"), R.id.btnCancelAction);
        // Cancel sends no status update and the order stays pending.
        assertFalse(host.backend.calls().contains("updateDriverOrder"));

        choose(tapOrder(shift, "3 Market Place"), R.id.btnAcceptOrder);
        JsonObject accept = host.backend.lastRequest("updateDriverOrder");
        assertEquals(alice, accept.get("orderId").getAsInt());
        assertEquals("accepted", accept.get("status").getAsString());
        String shown = rows(shift).toString();
        // Three comparisons fix the order: Pending header, Bob's row, Accepted header, Alice's
        // row. The pending section is listed above the accepted one.
        assertTrue(shown, shown.indexOf("Pending - Edwards Bar Inverurie") < shown.indexOf("7 Market Place"));
        assertTrue(shown, shown.indexOf("Accepted - Edwards Bar Inverurie") < shown.indexOf("3 Market Place"));
        assertTrue(shown, shown.indexOf("7 Market Place") < shown.indexOf("Accepted - Edwards Bar Inverurie"));

        choose(tapOrder(shift, "7 Market Place"), R.id.btnDeclineOrder);
        JsonObject decline = host.backend.lastRequest("updateDriverOrder");
        assertEquals(bob, decline.get("orderId").getAsInt());
        assertEquals("declined", decline.get("status").getAsString());
        // scrolledTo returns null when no row shows the text. The declined order has left the
        // list, and with no pending order left the Pending header is gone too.
        assertNull(Journeys.scrolledTo(orders(shift), "7 Market Place"));
        assertFalse(rows(shift).toString().contains("Pending"));
    }

    @Test
    public void pullingTheListDownShowsOrdersPlacedSinceTheShiftStarted() throws Exception {
        DriverActivity shift = Journeys.driverOnShift(host);
        // Carol's order is placed after the shift's first fetch, so only a refresh can show it.
        assertNull(Journeys.scrolledTo(orders(shift), "9 Market Place"));

        Journeys.customerOrder(host, "Carol", "9 Market Place", "cash", 101, 2);
        SwipeRefreshLayout pull = shift.findViewById(R.id.srlRefresh);
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly,
        // in place of a pull gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        host.settleCalls();

        assertNotNull(Journeys.scrolledTo(orders(shift), "9 Market Place"));
        // The refresh fetch carries no startingShift field.
        assertFalse(host.backend.lastRequest("getDriverOrders").has("startingShift"));
        // The spinner is turned off once the fetch completes.
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void theShiftCannotEndWhileAnAcceptedOrderIsUndelivered() throws Exception {
        Journeys.customerOrder(host, "Alice", "3 Market Place", "cash", 101, 2);
        DriverActivity shift = Journeys.driverOnShift(host);
        choose(tapOrder(shift, "3 Market Place"), R.id.btnAcceptOrder);

        shift.findViewById(R.id.btnFinishShift).performClick();
        host.settleCalls();

        List<String> refusal = Journeys.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(refusal.contains("Cannot End Shift"));
        assertTrue(refusal.contains("You still have orders to deliver. Please finish them before ending your shift."));
        assertFalse(host.backend.calls().contains("endDriverShift"));
        // host.follow() still lands on the DriverActivity, so the driver was not moved on.
        assertTrue(host.follow() instanceof DriverActivity);
    }

    @Test
    public void endingTheShiftStopsSharingTheLocationAndGoesBackToTheStart() throws Exception {
        DriverActivity shift = Journeys.driverOnShift(host);
        // Location updates are requested as soon as the shift is running.
        assertTrue(LocationUpdatesState.isRequesting(shift));

        shift.findViewById(R.id.btnFinishShift).performClick();
        host.settleCalls();

        assertTrue(host.backend.calls().contains("endDriverShift"));
        assertFalse(LocationUpdatesState.isRequesting(shift));
        Intent next = Shadows.shadowOf(shift).getNextStartedActivity();
        // The StartActivity intent may be recorded on the activity or on the application,
        // depending on which context started it, so both are checked.
        if (next == null) {
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // Exact equality demands NEW_TASK | CLEAR_TASK and nothing else. Clearing the task drops
        // the driver's screens from the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
