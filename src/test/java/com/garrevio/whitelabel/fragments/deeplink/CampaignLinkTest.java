/*
 * Sends a campaign push through the Firebase messaging service and checks what the main screen
 * then does. It checks the pop-up's text, the backend requests the pop-up and its button cause,
 * and the tab that ends up showing. The tests cover the "add", "view" and "none" actions, a
 * campaign dismissed on an earlier run, and a basket that belongs to another store. Each test
 * builds its own host, and tearDown closes it. pushCampaign delivers the push and settles it, and
 * popUp and text then read the dialog by fragment tag and view id.
 */
package com.garrevio.whitelabel.fragments.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fcm.MyFirebaseMessagingService;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** a campaign pushed by the shop: its pop-up, the item it adds or shows, and a basket from another store. */
@RunWith(RobolectricTestRunner.class)
public class CampaignLinkTest {

    /**
     * Every test must assign this before anything it calls can fail, because tearDown calls close
     * on it unconditionally.
     */
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** The shop pushes campaign {@code id} (its text and action as in the shop's data). */
    private void pushCampaign(int id, String action, String text) throws Exception {
        // RemoteMessage data is a map of strings, so the campaign id goes in through
        // String.valueOf: campaign 1 is sent as "1".
        Map<String, String> data = new HashMap<>();
        data.put("text", text);
        data.put("deepLink_campaign_id", String.valueOf(id));
        data.put("deepLink_action", action);
        // Robolectric builds and creates the service, so its onCreate has run before
        // onMessageReceived is called.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The message is handled on a separate thread, as Firebase delivers it off the main
        // thread; join then blocks until onMessageReceived has returned.
        Thread fcm = new Thread(() -> service.onMessageReceived(new RemoteMessage.Builder("shop@fcm.googleapis.com").setData(data).build()));
        fcm.start();
        fcm.join();
        // This settles only after the join, so whatever the handler queued is processed before
        // callers look for the pop-up or the recordPopupDisplay request.
        host.settleCalls();
    }

    /** The campaign pop-up on screen, or null. */
    private static DeepLinkDialog popUp(MainActivity main) {
        // The pop-up is found by its simple class name as the tag; when none is shown the lookup
        // gives null, and the cast passes that null through.
        return (DeepLinkDialog) main.getSupportFragmentManager().findFragmentByTag(DeepLinkDialog.class.getSimpleName());
    }

    /**
     * The id must name a TextView inside the dialog, otherwise the cast fails or the lookup yields
     * null.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void anAddCampaignPutsItsItemInTheBasket() throws Exception {
        host = AppHost.withBackend();
        MainActivity main = Journeys.storeChosenAtMain(host, 1);
        // Starting on cartTab means a later switch to basketTab can only come from the campaign's
        // action.
        Journeys.tab(main, main.pagerAdapter.cartTab);

        pushCampaign(1, "add", "Fancy garlic bread with that?");
        Dialog shown = popUp(main).getDialog();
        assertEquals("Fancy garlic bread with that?", text(shown, R.id.tvContent));
        assertEquals("Add to Basket", text(shown, R.id.btnAction));
        // Showing the pop-up is itself reported, carrying the campaign id, before anything is
        // tapped.
        assertEquals("1", host.backend.lastRequest("recordPopupDisplay").get("campaignId").getAsString());

        shown.findViewById(R.id.btnAction).performClick();
        // The tap's getNotificationAction request must settle before the dialog's removal and the
        // tab change can be observed.
        host.settleCalls();
        assertNull(popUp(main));
        assertEquals(1, host.backend.lastRequest("getNotificationAction").get("campaignId").getAsInt());
        assertSame(main.pagerAdapter.getFragment(main.pagerAdapter.basketTab), Journeys.currentTab(main));
        assertTrue(Journeys.texts(Journeys.basketTab(main).requireView()).toString(),
                Journeys.texts(Journeys.basketTab(main).requireView()).contains("Garlic bread"));
    }

    @Test
    public void aViewCampaignOpensItsItemInTheMenuTab() throws Exception {
        host = AppHost.withBackend();
        MainActivity main = Journeys.storeChosenAtMain(host, 1);
        Journeys.tab(main, main.pagerAdapter.cartTab);

        pushCampaign(2, "view", "New: Pepperoni Feast");
        popUp(main).getDialog().findViewById(R.id.btnAction).performClick();
        host.settleCalls();
        // A "view" campaign leaves cartTab selected and shows the campaign's item there, instead
        // of moving to the basket.
        assertSame(main.pagerAdapter.getFragment(main.pagerAdapter.cartTab), Journeys.currentTab(main));
        List<String> menu = Journeys.texts(Journeys.currentTab(main).requireView());
        assertTrue(menu.toString(), menu.contains("Pepperoni Feast"));
    }

    @Test
    public void aBasketFromAnotherStoreIsReplacedOnceThePersonAgrees() throws Exception {
        JsonObject data = AppHost.shopData();
        // stores[1] is the store chosen at 109, as store 2; it is given the same hours as
        // stores[0], so the only difference under test is the store itself.
        JsonObject kintore = data.getAsJsonArray("stores").get(1).getAsJsonObject();
        kintore.add("hours", data.getAsJsonArray("stores").get(0).getAsJsonObject().get("hours"));
        host = AppHost.withBackend(data);
        MainActivity main = Journeys.storeChosenAtMain(host, 2);
        // The basket holds an item from store 2 before the campaign adds an item belonging to
        // another store.
        Journeys.addToBasket(101, 1);

        pushCampaign(1, "add", "Fancy garlic bread with that?");
        popUp(main).getDialog().findViewById(R.id.btnAction).performClick();
        host.settleCalls();
        // The campaign's add meets the non-empty basket, so a confirmation titled "Basket Will Be
        // Cleared" is shown instead of the add going through.
        MaterialDialog conflict = AppHost.shownDialog("Basket Will Be Cleared");
        assertNotNull(conflict);
        conflict.getActionButton(DialogAction.POSITIVE).performClick();
        host.settleCalls();

        // lastRequest reads the newest request, so this is the request repeated after agreeing,
        // which asks the backend to ignore conflicts.
        assertTrue(host.backend.lastRequest("getNotificationAction").get("ignoreConflicts").getAsBoolean());
        List<String> basket = Journeys.texts(Journeys.basketTab(main).requireView());
        assertTrue(basket.toString(), basket.contains("Garlic bread"));
        // Agreeing replaces the earlier basket rather than merging with it.
        assertTrue(basket.toString(), !basket.contains("Margherita"));
    }

    @Test
    public void aCampaignDismissedOnAnEarlierRunIsNotShownAgain() throws Exception {
        host = AppHost.withBackend();
        MainActivity main = Journeys.storeChosenAtMain(host, 1);
        // The dismissal is written through a fresh store object, separate from the running screen,
        // standing for a dismissal made on an earlier run.
        DismissedCampaignStore store = new DismissedCampaignStore();
        // A one-element array lets the callback record that it ran; the loop polls every 10 ms
        // until it has.
        Thread[] done = {null};
        store.dismissCampaignAsync(2, () -> done[0] = Thread.currentThread());
        while (done[0] == null) {
            Thread.sleep(10);
        }

        pushCampaign(2, "view", "New: Pepperoni Feast");
        assertNull(popUp(main));
        // The dismissed campaign is dropped before display is reported, so no recordPopupDisplay
        // request is made at all.
        assertTrue(!host.backend.calls().contains("recordPopupDisplay"));
        pushCampaign(1, "none", "Thanks for visiting");
        Dialog shown = popUp(main).getDialog();
        // With action "none", the action button is hidden and the cancel button reads "Close".
        assertEquals(View.GONE, shown.findViewById(R.id.btnAction).getVisibility());
        assertEquals("Close", text(shown, R.id.btnCancel));
    }
}
