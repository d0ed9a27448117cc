/*
 * Tests the member's subscriptions list, opened from the Account tab. subscriptions rewrites the
 * shop data and a system property so the app runs as business 267, optionally gives the first
 * member a weekly subscription, then logs in and taps "Subscriptions". One test expands a
 * subscription row, checks its items and follows cancellation to a phone dial. The other checks
 * the empty state. tearDown clears the business id property as well as closing the host, so later
 * tests run as the default business.
 */
package com.garrevio.whitelabel.fragments.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * the member's subscriptions list, opened by the Account tab's "Subscriptions" button, which
 * the Account tab offers in the business-267 build only: the app runs as business 267 (the
 * business id setting overridden) on the shop's data for 267.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    /**
     * Set by subscriptions; tearDown closes it.
     */
    private AppHost host;
    /**
     * Kept for reading the next activity started, which is the dial intent.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
        // Removes the override, so tests after this one use the app's own business id.
        System.clearProperty(AppConfig.BUSINESS_ID_PROPERTY);
    }

    private View subscriptions(boolean subscribed) throws Exception {
        JsonObject data = AppHost.shopData();
        // Both the business and every store profile are given id 267, so the shop data agrees with
        // the overridden business id.
        data.getAsJsonObject("business").addProperty("businessId", 267);
        for (JsonElement store : data.getAsJsonArray("stores")) {
            store.getAsJsonObject().getAsJsonObject("profile").addProperty("business_id", 267);
        }
        // Must be set before withBackend re-creates the application, which is when the app reads
        // its configuration.
        System.setProperty(AppConfig.BUSINESS_ID_PROPERTY, "267");
        if (subscribed) {
            // Only when subscribed: a weekly subscription to two of item 401 at store 1.
            data.getAsJsonArray("members").get(0).getAsJsonObject().add("subscription", JsonParser.parseString(
                    "{\"cycle\": \"weekly\", \"storeId\": 1, \"lines\": [{\"itemId\": 401, \"quantity\": 2}]}"));
        }
        host = AppHost.withBackend(data);
        main = Journeys.loggedIn(host, 1, "test@example.com", "password1");
        Journeys.accountButton(main, "Subscriptions");
        // Waits for the getSubscriptions call and its answer before the view is returned.
        host.settleCalls();
        return Journeys.currentTab(main).getView();
    }

    @Test
    public void theSubscriptionIsListedWithItsItemsAndCancelledByPhone() throws Exception {
        RecyclerView list = subscriptions(true).findViewById(R.id.rvSubscriptions);
        assertEquals(View.VISIBLE, list.getVisibility());
        View row = list.getChildAt(0);
        // The texts of the row are put in the message, so a failed assertion shows what the row
        // displayed.
        assertTrue(Journeys.texts(row).toString(), Journeys.texts(row).contains("£7.00"));
        assertTrue(Journeys.texts(row).get(0).startsWith("sub_"));

        // A tap expands the row to show its item lines, each formatted as name, " X ", quantity.
        row.performClick();   // the details open
        ListView items = row.findViewById(R.id.listItems);
        assertEquals("Garlic bread X 2", items.getAdapter().getItem(0));

        row.findViewById(R.id.cbCancelSubscription).performClick();
        AppHost.settle();
        // Confirming the cancellation dialog starts a dial intent to the store's phone instead of
        // calling the backend.
        AppHost.shownDialog("Subscription Cancellation").getActionButton(DialogAction.POSITIVE).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01467 000001", dial.getDataString());
    }

    @Test
    public void aMemberWithoutSubscriptionIsToldSo() throws Exception {
        View view = subscriptions(false);
        // With no subscription, the list is hidden and the no-subscriptions text is shown, even
        // though the list was still fetched.
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvNoSubscriptions).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rvSubscriptions).getVisibility());
        assertTrue(host.backend.calls().contains("getSubscriptions"));
    }
}
