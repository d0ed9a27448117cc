/*
 * Checks the cash a driver collects on delivered cash orders. It covers the running total on the
 * Cash button, the per-store breakdown that button opens, and the refusal to end a shift when the
 * shop requires cash to be handed in first. Each test builds its own host and orders, then drives
 * the DriverActivity by clicks. host.settleCalls lets backend traffic finish before each
 * assertion, and tearDown closes whichever host the test built.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.cashowed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the cash the driver has taken for delivered orders and owes the stores. */
@RunWith(RobolectricTestRunner.class)
public class DriverCashOwedFragmentTest {

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Clicks, then waits for the backend calls the click started, so the next assertion sees the
     * state after the responses.
     */
    private void tap(Activity shift, int id) throws Exception {
        shift.findViewById(id).performClick();
        host.settleCalls();
    }

    /** The driver delivers the order to the street: accepted, en route, cash taken, delivered. */
    private void deliver(DriverActivity shift, String street) throws Exception {
        Journeys.driverAcceptsAndOpens(host, shift, street);
        // The first tap on this button sends the order en route. Cash Accepted must be tapped
        // before the second tap, or the delivery is refused because the cash does not cover the
        // order.
        tap(shift, R.id.btnOrderDelivered);
        tap(shift, R.id.btnCashAccepted);
        tap(shift, R.id.btnOrderDelivered);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();    // yes, within a minute
        AppHost.settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Answers the final "are you sure" confirmation; settling waits for the processed update
        // before another order is opened.
        host.settleCalls();
    }

    @Test
    public void theCashFromDeliveredOrdersIsListedByStore() throws Exception {
        host = AppHost.withBackend();
        Journeys.customerOrder(host, "Alice", "3 Market Place", "cash", 101, 2);
        Journeys.customerOrder(host, "Bob", "7 Market Place", "cash", 102, 1, 401, 1);
        DriverActivity shift = Journeys.driverOnShift(host);
        assertEquals("Cash \n£0.00", ((Button) shift.findViewById(R.id.btnCash)).getText().toString());

        deliver(shift, "3 Market Place");
        deliver(shift, "7 Market Place");
        // £33.45 is the sum of both cash orders. The order-details test shows Alice's order alone
        // at £18.50, which leaves £14.95 for Bob's.
        assertEquals("Cash \n£33.45", ((Button) shift.findViewById(R.id.btnCash)).getText().toString());

        tap(shift, R.id.btnCash);
        assertEquals("Cash To Return", shift.getSupportActionBar().getTitle().toString());
        List<List<String>> owed = Journeys.rows(shift.findViewById(R.id.rvCashOwedList));
        assertEquals(List.of("Edwards Bar Inverurie", "£33.45"), owed.get(0));
        // subList(1, size) is empty when the store's row is the only one, and allMatch on an empty
        // stream is true, so this also passes without padding rows.
        assertTrue(owed.subList(1, owed.size()).stream().allMatch(List::isEmpty));    // blank rows below

        // Back returns to the order list; the Finish Shift button showing proves the cash fragment
        // was popped.
        shift.onBackPressed();
        AppHost.settle();
        assertTrue(shift.findViewById(R.id.btnFinishShift).isShown());
    }

    @Test
    public void aDriverWhoMustHandInTheCashFirstCannotEndTheShiftOwingIt() throws Exception {
        JsonObject data = AppHost.shopData();
        // Sets endDriverShiftRestrictions on every member that has a driver block before the host
        // loads the data, so the rule applies to whichever member goes on shift.
        for (JsonElement member : data.getAsJsonArray("members")) {
            if (member.getAsJsonObject().has("driver")) {
                member.getAsJsonObject().getAsJsonObject("driver").addProperty("endDriverShiftRestrictions", "cash_owed");
            }
        }
        host = AppHost.withBackend(data);
        Journeys.customerOrder(host, "Alice", "3 Market Place", "cash", 101, 2);
        DriverActivity shift = Journeys.driverOnShift(host);
        deliver(shift, "3 Market Place");

        tap(shift, R.id.btnFinishShift);
        assertTrue(Journeys.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("You still owe cash for delivered orders. Please hand it in before ending your shift."));
        // The refusal is decided in the app: no endDriverShift request reaches the backend.
        assertFalse(host.backend.calls().contains("endDriverShift"));
    }
}
