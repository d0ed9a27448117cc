/*
 * Tests a subscriber's holiday list, reached from the Account tab. holidays builds a shop whose
 * order time model is "subscription" and gives the first member a weekly subscription. It then
 * logs in and opens the holidays screen. pickFirstWeek opens the date picker and taps the first
 * start day and, unless asked not to, the first end day. The tests then confirm or remove holidays
 * and check the backend calls and the list's row count. holidays must run first, because it sets
 * host and main, which the other helpers read.
 */
package com.garrevio.whitelabel.fragments.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** a subscriber's holidays from the Account tab: a date range picked and added, then removed. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionHolidaysTest {

    /**
     * Set by holidays; tearDown relies on it.
     */
    private AppHost host;
    /**
     * The activity holidays logged into; rows and pickFirstWeek look up the current tab through
     * it.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    /** A subscription shop (order time model "subscription"); the test member subscribed earlier. */
    private View holidays() throws Exception {
        JsonObject data = AppHost.shopData();
        data.getAsJsonObject("business").addProperty("order_time_model", "subscription");
        // Gives the first member a weekly subscription to two of item 401 at store 1.
        data.getAsJsonArray("members").get(0).getAsJsonObject().add("subscription", JsonParser.parseString(
                "{\"cycle\": \"weekly\", \"storeId\": 1, \"lines\": [{\"itemId\": 401, \"quantity\": 2}]}"));
        host = AppHost.withBackend(data);
        // Store 1 chosen, then the app's own login with the member's credentials.
        main = Journeys.loggedIn(host, 1, "test@example.com", "password1");
        Journeys.accountButton(main, "My Subscription Holidays");
        // Waits for the holidays list to load from the backend before its view is returned.
        host.settleCalls();
        return Journeys.currentTab(main).getView();
    }

    /** Add: the picker's first start day (the next Monday), then (unless startOnly) its first end day (the Sunday after). */
    private AlertDialog pickFirstWeek(View list, boolean startOnly) throws Exception {
        // The add button opens the picker as a dialog fragment; settle lets that transaction run.
        list.findViewById(R.id.btnAddSubscriptionHoliday).performClick();
        AppHost.settle();
        AlertDialog picker = (AlertDialog) ((SubscriptionHolidayPickerDialog) main.getSupportFragmentManager()
                .findFragmentByTag(SubscriptionHolidayPickerDialog.class.getSimpleName())).getDialog();
        // The start list is always tapped; the end list is tapped only when startOnly is false,
        // which leaves the range without an end.
        for (int id : startOnly ? new int[] {R.id.rvPickerDatesStart} : new int[] {R.id.rvPickerDatesStart, R.id.rvPickerDatesEnd}) {
            RecyclerView dates = picker.findViewById(id);
            // Taps the row showing the first text of the first visible child, that is, the
            // earliest day offered.
            Journeys.scrolledToRow(dates, Journeys.texts(dates.getChildAt(0)).get(0)).performClick();
        }
        return picker;
    }

    /**
     * Looked up again on each call, because the tab's view can be rebuilt after a change.
     */
    private RecyclerView rows() {
        return Journeys.currentTab(main).getView().findViewById(R.id.rvSubscriptionHolidays);
    }

    @Test
    public void aHolidayIsAddedAndRemoved() throws Exception {
        View list = holidays();
        // Before anything is added, the list shows its empty hint.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvListEmptyHint).getVisibility());

        AlertDialog picker = pickFirstWeek(list, false);
        // With both a start and an end picked, the positive button is enabled.
        assertTrue(picker.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settleCalls();

        // The confirmed range was sent to the backend and then appears as the only row.
        assertTrue(host.backend.calls().contains("addSubscriptionHoliday"));
        assertEquals(1, rows().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rows().getVisibility());

        // A long press on the first row asks to remove it; positive on "Remove Holiday" confirms.
        Journeys.scrolledToRow(rows(), Journeys.texts(rows().getChildAt(0)).get(0)).performLongClick();
        AppHost.settle();
        AppHost.shownDialog("Remove Holiday").getActionButton(DialogAction.POSITIVE).performClick();
        host.settleCalls();
        assertEquals(0, rows().getAdapter().getItemCount());
        // After removal the list is empty again and the hint is back.
        assertEquals(View.VISIBLE, Journeys.currentTab(main).getView().findViewById(R.id.tvListEmptyHint).getVisibility());
    }

    @Test
    public void aRangeNeedsAnEndAndMayNotOverlapAnother() throws Exception {
        View list = holidays();
        // First, the first week is added and confirmed.
        pickFirstWeek(list, false).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settleCalls();

        AlertDialog picker = pickFirstWeek(list, true);
        // A start day with no end day keeps the positive button disabled.
        assertFalse(picker.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());   // no end day yet
        Journeys.scrolledToRow(picker.findViewById(R.id.rvPickerDatesEnd),
                Journeys.texts(((RecyclerView) picker.findViewById(R.id.rvPickerDatesEnd)).getChildAt(0)).get(0)).performClick();
        // The same week is picked again, so it overlaps the one already added.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // the same week again
        host.settleCalls();

        // The second add is still sent to the backend, giving two addSubscriptionHoliday calls,
        // but the list keeps one row, so the overlapping range is not added.
        assertEquals(2, host.backend.calls().stream().filter("addSubscriptionHoliday"::equals).count());
        assertEquals(1, rows().getAdapter().getItemCount());
    }
}
