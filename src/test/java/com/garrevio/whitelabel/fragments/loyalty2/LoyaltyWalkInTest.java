/*
 * Checks the walk-in loyalty card reached from the Account tab: the QR code and points balance
 * shown to a logged-in member, a renewed session token being stored, a fetch failure reported in a
 * dialog, and the card's button left out when the shop lacks the walkin_loyalty flag. Each test
 * logs in against a fake backend, and tearDown closes it.
 */
package com.garrevio.whitelabel.fragments.loyalty2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the walk-in loyalty card from the Account tab: the member's QR code and balance. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyWalkInTest {

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    private MainActivity memberOfAWalkInLoyaltyShop() throws Exception {
        JsonObject data = AppHost.shopData();
        // The card's button depends on this business flag; the last test shows that the default
        // shop data, without it, offers no card.
        data.getAsJsonObject("business").addProperty("walkin_loyalty", true);
        host = AppHost.withBackend(data);
        return Journeys.loggedIn(host, 1, "test@example.com", "password1");
    }

    @Test
    public void theCardShowsTheMembersQrCodeAndBalance() throws Exception {
        MainActivity main = memberOfAWalkInLoyaltyShop();

        LoyaltyWalkInFragment card = (LoyaltyWalkInFragment) Journeys.accountButton(main, "Loyalty Card");
        host.settleCalls();
        // Capped at 20 rounds, so a code that never loads fails the assertions below instead of
        // hanging; the loop stops once the image has a drawable and the progress bar is no longer
        // visible.
        for (int i = 0; i < 20 && (((ImageView) card.getView().findViewById(R.id.ivQrCode)).getDrawable() == null
                || card.getView().findViewById(R.id.progressBar3).getVisibility() == View.VISIBLE); i++) {
            System.gc();        // Picasso holds the code's target weakly while it loads
            AppHost.settle();   // the card's data, then Picasso fetches the code from the shop
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the phone's clock moves, so Picasso's batch of finished loads runs
        }

        assertTrue(host.backend.calls().contains("getMemberLoyaltyCardData"));
        List<String> texts = Journeys.texts(card.getView());
        assertTrue(texts.toString(), texts.contains("Edwards Bar loyalty card"));
        assertTrue(texts.contains("500 points"));
        assertNotNull(((ImageView) card.getView().findViewById(R.id.ivQrCode)).getDrawable());
        assertEquals(View.GONE, card.getView().findViewById(R.id.progressBar3).getVisibility());
    }

    @Test
    public void aRenewedSessionTokenIsKept() throws Exception {
        MainActivity main = memberOfAWalkInLoyaltyShop();
        // After sessions are expired, the token saved in preferences must differ from the one the
        // card request sent.
        host.backend.expireSessions();

        Journeys.accountButton(main, "Loyalty Card");
        host.settleCalls();
        String sent = host.backend.lastRequest("getMemberLoyaltyCardData").get("sessionToken").getAsString();
        // The fallback default is sent itself, so a missing preference also fails the test.
        assertNotEquals(sent, PreferenceManager.getDefaultSharedPreferences(main).getString("sessionToken", sent));
    }

    @Test
    public void aCardThatCannotBeFetchedSaysWhy() throws Exception {
        MainActivity main = memberOfAWalkInLoyaltyShop();
        // With the backend stopped, the card request fails and the network error dialog is shown.
        host.backend.stop();

        Journeys.accountButton(main, "Loyalty Card");
        host.settleCalls();
        assertNotNull(AppHost.shownDialog(main.getString(R.string.error_network_title)));
    }

    @Test
    public void aShopWithoutWalkInLoyaltyOffersNoCard() throws Exception {
        host = AppHost.withBackend();
        MainActivity main = Journeys.loggedIn(host, 1, "test@example.com", "password1");
        View buttons = Journeys.currentTab(main).getView().findViewById(R.id.rvButtons);
        assertFalse(Journeys.texts(buttons).contains("Loyalty Card"));
    }
}
