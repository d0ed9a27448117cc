package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the driver's notes on an order, refunds of its lines, and a line's updated quantity. */
@RunWith(RobolectricTestRunner.class)
public class DriverOrderNotesFragmentTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Unlike the driver login tests, no location permission or location service is set up
        // here.
        host = AppHost.withBackend();
    }

    @After
    public void tearDown() {
        host.close();
    }

    private void tap(Activity shift, int id) throws Exception {
        // Used for buttons whose click may reach the backend; settleCalls runs up to sixty rounds
        // until two quiet ones pass.
        shift.findViewById(id).performClick();
        host.settleCalls();
    }

    /** The driver taps the order line showing the item's name in the Order Items tab. */
    private static void tapLine(Activity shift, String item) throws Exception {
        // The line comes from the Order Items list by the item name it shows; the click opens the
        // options dialog that pick then reads.
        Journeys.scrolledTo((RecyclerView) shift.findViewById(R.id.rvOrderItems), item).performClick();
        AppHost.settle();
    }

    /** The driver picks the refund option in the dialog that is showing. */
    private static void pick(String option) throws Exception {
        // The latest dialog is taken to be the options dialog opened by tapLine, so pick must come
        // straight after it.
        Dialog options = ShadowDialog.getLatestDialog();
        // The option row's own action button is clicked, not the row itself.
        Journeys.scrolledTo((RecyclerView) options.findViewById(R.id.rvRefundOptions), option)
                .findViewById(R.id.btnRefundOptionAction).performClick();
        AppHost.settle();
    }

    /** The driver drags the quantity slider to the value with the finger. */
    private static void slide(SeekBar bar, int value) throws Exception {
        // The drag point maps the value onto the track inside the padding: width 300, paddings 20
        // each, max 3 and value 2 give track 260 and x = 20 + 520/3, about 193.3.
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + track * value / (float) bar.getMax();
        // The vertical middle keeps the touch inside the bar.
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down, move and up at one point, 20 ms apart, let the SeekBar's own touch handling set
        // the progress as a change made by the user.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.settle();
    }

    private static List<String> texts(Activity shift) {
        return Journeys.texts(shift.getWindow().getDecorView());
    }

    @Test
    public void theDriverNotesTheOrderAndRefundsAMissingPizza() throws Exception {
        // The returned order id is compared with the orderId the notes update sends.
        int order = Journeys.customerOrder(host, "Eve", "11 Market Place", "cash", 101, 3, 401, 1);
        DriverActivity shift = Journeys.driverOnShift(host);
        Journeys.driverAcceptsAndOpens(host, shift, "11 Market Place");

        tap(shift, R.id.btnOrderNotes);
        assertTrue(shift.findViewById(R.id.etOrderNotes).isShown());
        ((EditText) shift.findViewById(R.id.etOrderNotes)).setText("Left with the neighbour at 13");
        // Moves the main looper's clock on by a second, so work posted with up to that delay after
        // the text change runs before Update Order is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);    // the driver pauses typing
        tap(shift, R.id.btnUpdateOrder);

        JsonObject note = host.backend.lastRequest("updateDriverOrder");
        assertEquals(order, note.get("orderId").getAsInt());
        assertEquals("notes_or_partial_refund", note.get("status").getAsString());
        // The typed note must arrive as the first entry of notesArray.
        assertEquals("Left with the neighbour at 13", note.getAsJsonArray("notesArray").get(0).getAsJsonObject().get("note").getAsString());
        assertTrue(shift.findViewById(R.id.btnOrderDelivered).isShown());    // back on the details

        tap(shift, R.id.btnOrderNotes);
        // Reopening the notes shows the saved text again.
        assertEquals("Left with the neighbour at 13", ((EditText) shift.findViewById(R.id.etOrderNotes)).getText().toString());
        tap(shift, R.id.btnOrderItems);
        tapLine(shift, "Margherita");
        assertTrue(Journeys.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Choose an Option"));
        pick("Missing");

        // three pizzas were ordered: the driver says two arrived
        assertTrue(texts(shift).containsAll(List.of("Ordered: 3", "Updated: 3")));
        // Invisible rather than gone until the slider moves, so the layout keeps its place.
        assertEquals(View.INVISIBLE, shift.findViewById(R.id.btnUpdateQuantity).getVisibility());
        slide(shift.findViewById(R.id.sbUpdatedQuantity), 2);
        assertTrue(texts(shift).contains("Updated: 2"));
        tap(shift, R.id.btnUpdateQuantity);

        View line = Journeys.scrolledTo((RecyclerView) shift.findViewById(R.id.rvOrderItems), "Margherita");
        // The line's texts are passed as the failure message so a mismatch shows what the line did
        // show.
        assertTrue(Journeys.texts(line).toString(), Journeys.texts(line).toString().contains("PENDING REFUND: Missing"));
        tap(shift, R.id.btnUpdateOrder);
        assertTrue(Journeys.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Do you want to refund the selected items?"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the refund sends the update, so the backend answer is waited for before it is
        // read.
        host.settleCalls();

        JsonObject refund = host.backend.lastRequest("updateDriverOrder");
        // The Missing line is sent in substitutionStates with its updated quantity 2 as q, and no
        // refundStates key is sent at all.
        JsonArray kept = refund.getAsJsonArray("substitutionStates");
        assertEquals(1, kept.size());
        assertEquals("missing", kept.get(0).getAsJsonObject().get("reason").getAsString());
        assertEquals(2, kept.get(0).getAsJsonObject().get("q").getAsInt());
        assertFalse(refund.has("refundStates"));
        assertTrue(shift.findViewById(R.id.btnOrderDelivered).isShown());
        assertTrue(texts(shift).toString(), texts(shift).toString().contains("refunded £8.50"));
    }

    @Test
    public void aRefundDialogThatThePhoneRecreatesClosesUnshown() throws Exception {
        DriverActivity shift = Journeys.driverOnShift(host);
        // as the phone recreates it after the app's process ended: no order line and no listener
        new RefundOptionsDialog().show(shift.getSupportFragmentManager(), "recreated");
        AppHost.settle();
        // After settling, no fragment is left under the tag: the dialog removed itself instead of
        // staying shown.
        assertNull(shift.getSupportFragmentManager().findFragmentByTag("recreated"));
    }

    @Test
    public void everyLineOfAnOrderCannotBeRefunded() throws Exception {
        Journeys.customerOrder(host, "Eve", "11 Market Place", "cash", 102, 1, 302, 1);
        DriverActivity shift = Journeys.driverOnShift(host);
        Journeys.driverAcceptsAndOpens(host, shift, "11 Market Place");
        tap(shift, R.id.btnOrderNotes);
        tap(shift, R.id.btnOrderItems);

        // Both lines of the order are marked before Update Order is tapped.
        tapLine(shift, "Pepperoni Feast");
        pick("Missing");
        tapLine(shift, "Cola");
        pick("Wrong Product");
        tap(shift, R.id.btnUpdateOrder);

        assertTrue(Journeys.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .containsAll(List.of("Cannot Refund All Items", "You cannot refund every item in an order. Mark the order as undelivered instead.")));
        // The latest updateDriverOrder is still the accept, so nothing was sent for the refused
        // refund.
        assertEquals("accepted", host.backend.lastRequest("updateDriverOrder").get("status").getAsString());
    }
}
