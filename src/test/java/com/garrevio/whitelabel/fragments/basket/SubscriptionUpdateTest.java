/*
 * Checks how a member who already has a subscription edits it in the basket and cancels it from
 * the Account tab. subscriber alters the shop data before the host is built: it sets the store's
 * cancel action and gives the first member a weekly subscription of 2 × item 401 at store 1, then
 * logs that member in. The tests act on the views and confirm outcomes through the backend's
 * recorded call names. host.settleCalls must run after each tap so the backend's replies reach the
 * views before they are read.
 */
package com.garrevio.whitelabel.fragments.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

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

/** a subscriber changes the subscription in the basket (update, discard) and cancels it from the Account tab. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionUpdateTest {

    private AppHost host;
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    /** The test member subscribed earlier to 2 garlic breads a week at store 1, which cancels in the app or by phone. */
    private void subscriber(String cancelAction) throws Exception {
        JsonObject data = AppHost.shopData();
        // The tests use two values here: "member_enabled" lets the member cancel in the app, and
        // "telephone" makes the app offer a call.
        data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("profile").addProperty("cancelSubscriptionAction", cancelAction);
        // This subscription must be in the data before withBackend runs, so the basket opens
        // already holding it.
        data.getAsJsonArray("members").get(0).getAsJsonObject().add("subscription", JsonParser.parseString(
                "{\"cycle\": \"weekly\", \"storeId\": 1, \"lines\": [{\"itemId\": 401, \"quantity\": 2}]}"));
        host = AppHost.withBackend(data);
        // Logging in sets main, which basket() and the Account helpers both need.
        main = Journeys.loggedIn(host, 1, "test@example.com", "password1");
    }

    private View basket() throws Exception {
        View basket = Journeys.basketTab(main).getView();
        // Settling lets the basket finish loading the subscription before its buttons are checked.
        host.settleCalls();
        return basket;
    }

    @Test
    public void aChangeIsSavedToTheSubscriptionOrDiscarded() throws Exception {
        subscriber("member_enabled");
        View basket = basket();
        // While the basket matches the saved subscription there is nothing to save, so the
        // checkout button stays hidden.
        assertEquals(View.GONE, basket.findViewById(R.id.cbCheckout).getVisibility());   // nothing to save

        // One of item 302 makes the basket differ from the subscription, so the button reappears
        // as "Update Subscription".
        Journeys.addToBasket(302, 1);
        host.settleCalls();
        Button update = basket.findViewById(R.id.cbCheckout);
        assertEquals(View.VISIBLE, update.getVisibility());
        assertEquals("Update Subscription", update.getText().toString());
        update.performClick();
        host.settleCalls();
        assertTrue(host.backend.calls().contains("updateSubscription"));
        // After saving, the basket and the subscription match again, so the button hides.
        assertEquals(View.GONE, update.getVisibility());

        // A second change is made only so it can be thrown away.
        Journeys.addToBasket(302, 1);
        host.settleCalls();
        basket.findViewById(R.id.btnSubscriptionDiscardChanges).performClick();
        AppHost.settle();
        // Discarding asks for confirmation first, and only the positive button sends
        // revertToCurrentSubscription.
        AppHost.shownDialog("Discard Changes?").getActionButton(DialogAction.POSITIVE).performClick();
        host.settleCalls();
        assertTrue(host.backend.calls().contains("revertToCurrentSubscription"));
        assertEquals(View.GONE, update.getVisibility());
    }

    @Test
    public void theSubscriptionIsCancelledFromTheAccount() throws Exception {
        subscriber("member_enabled");
        // accountButton taps the Account tab button that carries this label.
        Journeys.accountButton(main, "Cancel Subscription");
        AppHost.shownDialog("Cancel Subscription").getActionButton(DialogAction.POSITIVE).performClick();
        host.settleCalls();

        assertTrue(host.backend.calls().contains("cancelSubscription"));
        View buttons = Journeys.currentTab(main).getView().findViewById(R.id.rvButtons);
        // Once the subscription is cancelled, the Account button list stops offering to cancel it.
        assertFalse(Journeys.texts(buttons).contains("Cancel Subscription"));
    }

    @Test
    public void aShopThatCancelsByPhoneOffersTheCall() throws Exception {
        subscriber("telephone");
        Journeys.accountButton(main, "Cancel Subscription");
        // With the telephone action, the dialog shows the shop's number, no backend call is made
        // and the subscription stays.
        assertTrue(AppHost.shownDialog("Cancel Subscription").getContentView().getText().toString().contains("01467 000001"));
        assertFalse(host.backend.calls().contains("cancelSubscription"));
    }
}
