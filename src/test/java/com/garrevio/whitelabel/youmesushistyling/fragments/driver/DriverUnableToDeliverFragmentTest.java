/*
 * Covers the unable-to-deliver form for an accepted order. setUp places a customer order, puts a
 * driver on shift, has the driver accept and open that order and taps the unable-to-deliver
 * button, so each test starts on the form. give picks a reason by its spinner position, types a
 * note and submits. The first test confirms the dialog and checks the updateDriverOrder request,
 * the order's place in the list and its details; the second checks that a reason needing a note is
 * refused without one.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the driver cannot deliver an accepted order and says why. */
@RunWith(RobolectricTestRunner.class)
public class DriverUnableToDeliverFragmentTest {

    private AppHost host;
    /**
     * The driver's activity, kept from setUp so the helpers and tests can find the form's views on
     * it.
     */
    private DriverActivity shift;

    @Before
    public void setUp() throws Exception {
        host = AppHost.withBackend();
        Journeys.customerOrder(host, "Alice", "3 Market Place", "cash", 101, 2);
        shift = Journeys.driverOnShift(host);
        Journeys.driverAcceptsAndOpens(host, shift, "3 Market Place");
        // The same button id opens the form here and submits it in give.
        tap(shift, R.id.btnUnableToDeliver);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * settleCalls, not settle, so any backend request started by the click completes before the
     * checks.
     */
    private void tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        host.settleCalls();
    }

    private void give(int reason, String explanation) throws Exception {
        ((Spinner) shift.findViewById(R.id.spinner)).setSelection(reason);
        // Settling after the selection lets the form react to the new reason, such as changing the
        // note's hint, before the note is typed.
        AppHost.settle();
        ((EditText) shift.findViewById(R.id.etUnableToDeliverExplanation)).setText(explanation);
        tap(shift, R.id.btnUnableToDeliver);
    }

    private static List<String> dialogTexts() {
        // Texts of the most recently shown dialog, taken from its window's decor view.
        return Journeys.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void theOrderIsMarkedUndeliveredWithTheReasonAndTheDriversNote() throws Exception {
        give(1, "Nobody answered the door");
        // Spinner position 1 is the reason later sent as customerNotAtLocation, and its hint is
        // checked here.
        assertEquals("Customer was not at the location",
                ((EditText) shift.findViewById(R.id.etUnableToDeliverExplanation)).getHint().toString());
        assertTrue(dialogTexts().contains("Are you sure you want to mark this order as undelivered?"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.settleCalls();

        JsonObject update = host.backend.lastRequest("updateDriverOrder");
        assertEquals("unableToDeliver", update.get("status").getAsString());
        assertEquals("customerNotAtLocation", update.get("reason").getAsString());
        assertEquals("Nobody answered the door", update.get("notes").getAsString());
        String list = Journeys.rows(shift.findViewById(R.id.rvOrders)).toString();
        // The order's row must come after the Processed header, so the order has moved to the
        // processed group.
        assertTrue(list, list.indexOf("Processed") < list.indexOf("3 Market Place"));

        Journeys.driverTapsOrder(shift, "3 Market Place");
        List<String> details = Journeys.texts(shift.findViewById(R.id.tvDeliveredInfo).getRootView());
        // The details screen shows the reason's display text and the driver's note.
        assertTrue(details.toString(), details.containsAll(List.of("Customer was not at location", "Nobody answered the door")));
    }

    @Test
    public void aReasonThatNeedsAnExplanationIsNotSentWithoutOne() throws Exception {
        give(0, "");    // "Unable to reach location" needs a note

        assertTrue(dialogTexts().containsAll(List.of("Note Required", "Please add a note explaining the change to this order.")));
        // The last updateDriverOrder request still carries accepted, so the empty note stopped any
        // new update from being sent.
        assertEquals("accepted", host.backend.lastRequest("updateDriverOrder").get("status").getAsString());
    }
}
