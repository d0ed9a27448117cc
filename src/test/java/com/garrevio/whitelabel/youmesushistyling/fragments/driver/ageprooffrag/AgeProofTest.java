/*
 * Takes a driver through three deliveries on a host with a backend. In the first, an order with
 * restricted item 301 goes through the ID check, date of birth, cash and signature steps. In the
 * second, an order of only that item is refused for lack of ID. In the third, a delivery confirmed
 * offline is held on the phone, blocks ending the shift, and is sent once the network returns and
 * the activity is left and resumed. Each test builds its own host, because two need edited shop
 * data first, and tearDown closes it. Each check reads the last updateDriverOrder request body, so
 * a status still at enroute shows that nothing new was sent.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * delivering an order with age-restricted items (ID type, date of birth, cash, signature), and
 * the offline queue that keeps a delivery until it reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AgeProofTest {

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** The shop's data with its lager (18+) on sale at any hour, so the test runs at any time. */
    private static JsonObject lagerAllDay() throws Exception {
        // The shop data is edited before any host starts; item 301 gets timeSaleRestriction false,
        // so it can be ordered whatever the clock says.
        JsonObject data = AppHost.shopData();
        for (JsonElement item : data.getAsJsonObject("menu").getAsJsonArray("items")) {
            // Only item 301 is changed; every other item keeps its sale hours.
            if (item.getAsJsonObject().get("id").getAsInt() == 301) {
                item.getAsJsonObject().addProperty("timeSaleRestriction", false);
            }
        }
        return data;
    }

    /**
     * settleCalls lets each step's backend request finish before the next step reads the screen.
     */
    private void tap(Activity shift, int id) throws Exception {
        shift.findViewById(id).performClick();
        host.settleCalls();
    }

    /** The accepted order is taken en route and the driver taps the next button on arrival (past the one-minute warning). */
    private void arrive(DriverActivity shift) throws Exception {
        // The same button is tapped twice: the first tap moves the order en route, and the second
        // raises the dialog whose btnConfirm carries on.
        tap(shift, R.id.btnOrderDelivered);
        tap(shift, R.id.btnOrderDelivered);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        AppHost.settle();
    }

    /** The customer signs the pad with the finger: one stroke from left to right. */
    private static void sign(SignaturePad pad) throws Exception {
        // Every event shares start as its down time; the event times advance 20 ms per step.
        long start = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 20, 40, 0));
        for (int i = 1; i <= 12; i++) {
            // Twelve moves step x by 20, from 40 to 260, while y cycles through 40, 55 and 70, so
            // the stroke has length on both axes. For example, i=1 gives (40, 55) and i=3 gives
            // (80, 40).
            pad.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE, 20 + i * 20, 40 + (i % 3) * 15, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start + 260, MotionEvent.ACTION_UP, 260, 60, 0));
        // Settles before the caller checks the Next button, which the test expects to appear only
        // after signing.
        AppHost.settle();
    }

    /**
     * Each child of the ID-types container is a CheckBox, and the labels are collected in display
     * order.
     */
    private static List<String> idTypes(ViewGroup rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((CheckBox) rows.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void theDriverChecksIdAndDateOfBirthTakesTheCashAndTheCustomerSigns() throws Exception {
        host = AppHost.withBackend(lagerAllDay());
        // Two of item 301 and one of item 101, paid in cash; the returned order id is checked
        // against the final request.
        int order = Journeys.customerOrder(host, "Carol", "5 Market Place", "cash", 301, 2, 101, 1);
        DriverActivity shift = Journeys.driverOnShift(host);
        Journeys.driverAcceptsAndOpens(host, shift, "5 Market Place");
        tap(shift, R.id.btnOrderDelivered);
        // After the first tap the same button reads Arrived, and the cash button is still
        // invisible.
        assertEquals("Arrived", ((Button) shift.findViewById(R.id.btnOrderDelivered)).getText().toString());
        assertEquals(View.INVISIBLE, shift.findViewById(R.id.btnCashAccepted).getVisibility());
        tap(shift, R.id.btnOrderDelivered);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        AppHost.settle();

        // An order with a restricted item shows the ID prompt once arrival is confirmed.
        assertTrue(AppHost.visibleTexts(shift).contains("This order contains items for customers aged 18 or over. Please check the customer's ID."));
        tap(shift, R.id.btnYes);

        ViewGroup rows = shift.findViewById(R.id.llIDTypesRoot);
        assertEquals(List.of("Passport", "Driving Licence", "PASS card", "Military ID", "No valid ID available"), idTypes(rows));
        // Next stays invisible until an ID type is ticked.
        assertEquals(View.INVISIBLE, shift.findViewById(R.id.btnNext).getVisibility());
        ((CheckBox) rows.getChildAt(0)).setChecked(true);
        tap(shift, R.id.btnNext);

        ((DatePicker) shift.findViewById(R.id.dpDateOfBirth)).updateDate(1990, 3, 7);
        tap(shift, R.id.btnNext);

        assertTrue(AppHost.visibleTexts(shift).toString(), AppHost.visibleTexts(shift).contains("£18.40"));
        ((EditText) shift.findViewById(R.id.etCashTendered)).setText("20");
        // The change is the tendered amount minus the amount due: 20.00 - 18.40 = 1.60.
        assertTrue(AppHost.visibleTexts(shift).contains("Change due: £1.60"));
        tap(shift, R.id.btnNext);

        // Next is hidden again on the signature step until the pad has a stroke.
        assertEquals(View.INVISIBLE, shift.findViewById(R.id.btnNext).getVisibility());
        sign((SignaturePad) shift.findViewById(R.id.signaturePad));
        assertEquals("Submit", ((Button) shift.findViewById(R.id.btnNext)).getText().toString());
        assertTrue(shift.findViewById(R.id.btnNext).isShown());
        tap(shift, R.id.btnNext);

        JsonObject delivered = host.backend.lastRequest("updateDriverOrder");
        assertEquals(order, delivered.get("orderId").getAsInt());
        assertEquals("processed", delivered.get("status").getAsString());
        assertEquals("1990-04-07", delivered.get("customerDob").getAsString());
        // Only the ticked ID type is sent, identified by its name.
        assertEquals(1, delivered.getAsJsonArray("customerDobIds").size());
        assertEquals("Passport", delivered.getAsJsonArray("customerDobIds").get(0).getAsJsonObject().get("name").getAsString());
        // The signature is sent as SVG text.
        assertTrue(delivered.get("svgCustomerSignature").getAsString().contains("<svg"));
        assertTrue(shift.findViewById(R.id.btnFinishShift).isShown());
        String list = Journeys.rows(shift.findViewById(R.id.rvOrders)).toString();
        assertTrue(list, list.indexOf("Processed") < list.indexOf("5 Market Place"));
    }

    @Test
    public void withNoValidIdAnOrderOfOnlyRestrictedItemsCannotBeDelivered() throws Exception {
        host = AppHost.withBackend(lagerAllDay());
        // Three of item 301 and nothing else, so every item in the order is restricted.
        Journeys.customerOrder(host, "Dave", "5 Market Place", "cash", 301, 3);
        DriverActivity shift = Journeys.driverOnShift(host);
        Journeys.driverAcceptsAndOpens(host, shift, "5 Market Place");
        arrive(shift);
        tap(shift, R.id.btnYes);

        ViewGroup rows = shift.findViewById(R.id.llIDTypesRoot);
        ((CheckBox) rows.getChildAt(0)).setChecked(true);
        ((CheckBox) rows.getChildAt(rows.getChildCount() - 1)).setChecked(true);    // "No valid ID available"
        // Ticking the last choice, No valid ID available, clears the other ticks, so the first box
        // is unchecked again.
        assertFalse(((CheckBox) rows.getChildAt(0)).isChecked());
        tap(shift, R.id.btnNext);

        // With no ID and only restricted items, the flow moves to the unable-to-deliver
        // explanation.
        assertTrue(shift.findViewById(R.id.etUnableToDeliverExplanation).isShown());
        // The last request still has status enroute, so no delivered update was sent.
        assertEquals("enroute", host.backend.lastRequest("updateDriverOrder").get("status").getAsString());
    }

    /**
     * A null active network reads as offline; online installs a connected Wi-Fi NetworkInfo.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void aDeliveryMadeWithoutSignalWaitsOnThePhoneUntilTheNetworkIsBack() throws Exception {
        host = AppHost.withBackend();
        int order = Journeys.customerOrder(host, "Alice", "3 Market Place", "cash", 101, 2);
        DriverActivity shift = Journeys.driverOnShift(host);
        Journeys.driverAcceptsAndOpens(host, shift, "3 Market Place");
        arrive(shift);
        // Dismisses the dialog that arrive leaves showing, so the cash can first be accepted with
        // its own button.
        ShadowDialog.getLatestDialog().dismiss();      // the cash is not taken yet
        tap(shift, R.id.btnCashAccepted);

        // The network goes off just before the delivered tap, so the update made on confirm cannot
        // be sent.
        setOnline(false);
        tap(shift, R.id.btnOrderDelivered);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.settleCalls();

        // The server still holds enroute while the list already shows the order as processed, so
        // the update is waiting on the phone.
        assertEquals("enroute", host.backend.lastRequest("updateDriverOrder").get("status").getAsString());
        String list = Journeys.rows(shift.findViewById(R.id.rvOrders)).toString();
        assertTrue(list, list.indexOf("Processed") < list.indexOf("3 Market Place"));
        // the shift cannot end with the delivery unsent
        tap(shift, R.id.btnFinishShift);
        assertTrue(Journeys.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Some order updates have not been sent yet. Please connect to the internet and try again."));

        setOnline(true);
        // Leaving the activity and coming back with the network restored is what sends the held
        // update here.
        host.leaveAndComeBack();
        host.settleCalls();

        JsonObject sent = host.backend.lastRequest("updateDriverOrder");
        assertEquals(order, sent.get("orderId").getAsInt());
        assertEquals("processed", sent.get("status").getAsString());
        assertTrue(sent.has("captureDate"));
        // With nothing left unsent, finishing the shift now reaches the backend as endDriverShift.
        tap(shift, R.id.btnFinishShift);
        assertTrue(host.backend.calls().contains("endDriverShift"));
    }
}
