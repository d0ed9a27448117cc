/*
 * Walks one cash order through the driver's order-details screen. A single action button turns
 * from En Route into Delivered, and guards stop a delivery marked too soon or without the cash
 * taken. Once processed, the order reopens read-only. The second test registers maps and dialer
 * activities with the package manager so that the directions and call intents resolve, then checks
 * each intent's URI and the clipboard.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;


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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** an accepted order's details: en route, delivered with cash, directions, calls. */
@RunWith(RobolectricTestRunner.class)
public class DriverOrderDetailsFragmentTest {

    /**
     * A fresh host for every test from setUp, closed in tearDown.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.withBackend();
    }

    @After
    public void tearDown() {
        host.close();
    }

    private static List<String> dialogTexts() {
        // Asserts the latest dialog is still showing before reading it, so a dismissed or
        // never-opened dialog fails here instead of yielding old words.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return Journeys.texts(dialog.getWindow().getDecorView());
    }

    /**
     * Clicks, then waits for the backend calls the click started.
     */
    private void tap(Activity shift, int id) throws Exception {
        shift.findViewById(id).performClick();
        host.settleCalls();
    }

    @Test
    public void theDriverGoesEnRouteCollectsTheCashAndMarksTheOrderDelivered() throws Exception {
        int order = Journeys.customerOrder(host, "Alice", "3 Market Place", "cash", 101, 2);
        DriverActivity shift = Journeys.driverOnShift(host);
        Journeys.driverAcceptsAndOpens(host, shift, "3 Market Place");

        List<String> details = AppHost.visibleTexts(shift);
        assertTrue(details.toString(), details.contains("Alice Customer"));
        assertTrue(details.contains("2 x Margherita"));
        assertTrue(details.contains("Cash Payment"));
        // One button carries the whole delivery flow; its label tells which status the next tap
        // sends.
        Button action = shift.findViewById(R.id.btnOrderDelivered);
        assertEquals("En Route", action.getText().toString());

        // The first tap sends status enroute, relabels the button Delivered and reveals Cash
        // Accepted.
        tap(shift, R.id.btnOrderDelivered);
        assertEquals("enroute", host.backend.lastRequest("updateDriverOrder").get("status").getAsString());
        assertEquals("Delivered", action.getText().toString());
        assertEquals(View.VISIBLE, shift.findViewById(R.id.btnCashAccepted).getVisibility());

        // within a minute of going en route the driver is asked whether it really is delivered
        tap(shift, R.id.btnOrderDelivered);
        assertTrue(dialogTexts().contains("This order went en route less than a minute ago. Has it really been delivered?"));
        // Confirming the too-soon warning moves on to the cash check, which refuses because Cash
        // Accepted was never tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        AppHost.settle();
        // the cash has not been taken yet
        assertTrue(dialogTexts().toString(), dialogTexts().contains("The cash amount entered is not enough to pay for the order."));
        ShadowDialog.getLatestDialog().dismiss();
        // The last status sent is still enroute, so the refusal sent no processed request.
        assertEquals("enroute", host.backend.lastRequest("updateDriverOrder").get("status").getAsString());

        tap(shift, R.id.btnCashAccepted);
        // INVISIBLE rather than GONE: the button hides once the cash is taken but keeps its space
        // in the layout.
        assertEquals(View.INVISIBLE, shift.findViewById(R.id.btnCashAccepted).getVisibility());
        tap(shift, R.id.btnOrderDelivered);    // no warning the second time
        assertTrue(dialogTexts().contains("Are you sure you want to mark this order as delivered?"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.settleCalls();

        // Only the positive answer sends the processed update, carrying the id returned when the
        // customer ordered.
        JsonObject processed = host.backend.lastRequest("updateDriverOrder");
        assertEquals(order, processed.get("orderId").getAsInt());
        assertEquals("processed", processed.get("status").getAsString());
        assertTrue(shift.findViewById(R.id.btnFinishShift).isShown());    // back on the list
        String list = Journeys.rows(shift.findViewById(R.id.rvOrders)).toString();
        // Positions in the flattened row text show the order now sits under a Processed header.
        assertTrue(list, list.indexOf("Processed") < list.indexOf("3 Market Place"));
        // The Cash button now totals this order's cash: £18.50 for two Margheritas.
        assertEquals("Cash \n£18.50", ((Button) shift.findViewById(R.id.btnCash)).getText().toString());

        // a delivered order opens read-only, with its delivery time
        Journeys.driverTapsOrder(shift, "3 Market Place");
        // Both action buttons are GONE for a processed order, so it cannot be delivered again or
        // reported undeliverable.
        assertEquals(View.GONE, shift.findViewById(R.id.btnOrderDelivered).getVisibility());
        assertEquals(View.GONE, shift.findViewById(R.id.btnUnableToDeliver).getVisibility());
        List<String> delivered = Journeys.texts(shift.findViewById(R.id.tvDeliveredInfo).getRootView());
        assertTrue(delivered.toString(), delivered.stream().anyMatch(t -> t.startsWith("Delivered: ")));
    }

    @Test
    public void directionsCallsAndThePostcodeGoToTheOtherAppsOfThePhone() throws Exception {
        // Registers a maps activity for geo: views and a dialer for tel: dials, so the intents the
        // screen builds resolve to an app.
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        apps.addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        apps.addIntentFilterForActivity(maps, geo);
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        apps.addActivityIfNotPresent(dialer);
        IntentFilter tel = new IntentFilter(Intent.ACTION_DIAL);
        tel.addCategory(Intent.CATEGORY_DEFAULT);
        tel.addDataScheme("tel");
        apps.addIntentFilterForActivity(dialer, tel);

        Journeys.customerOrder(host, "Alice", "3 Market Place", "cash", 101, 2);
        DriverActivity shift = Journeys.driverOnShift(host);
        Journeys.driverAcceptsAndOpens(host, shift, "3 Market Place");

        tap(shift, R.id.btnDirections);
        // Returns the intent the screen started, or null when it started none.
        Intent directions = shadowOf(shift).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", directions.getPackage());
        // The geo URI centres on 0,0 and queries the customer's coordinates, with the address and
        // postcode in brackets, percent-encoded: %20 for each space, %2C for the comma.
        assertEquals("geo:0,0?q=57.2855,-2.3725(3%20Market%20Place%2C%20AB51%203AA)", directions.getDataString());

        tap(shift, R.id.btnCallCustomer);
        assertTrue(dialogTexts().containsAll(List.of("Make Call?", "07700900123")));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive answer starts ACTION_DIAL with a tel: URI, which opens the dialer with the
        // number instead of placing the call.
        Intent call = shadowOf(shift).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:07700900123", call.getDataString());

        tap(shift, R.id.btnCallStore);
        assertTrue(dialogTexts().contains("01467 000001"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // The negative answer starts nothing, so no activity is queued.
        assertNull(shadowOf(shift).getNextStartedActivity());

        tap(shift, R.id.btnCopyPostcode);
        ClipboardManager clipboard = (ClipboardManager) shift.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the postcode goes on the clipboard, and a toast confirms it.
        assertEquals("AB51 3AA", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Postcode copied to clipboard", ShadowToast.getTextOfLatestToast());
    }
}
