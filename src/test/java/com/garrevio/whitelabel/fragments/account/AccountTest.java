/*
 * Drives a logged-in member through the Account tab with Robolectric, reading on-screen texts
 * through Journeys and checking the calls the fake backend records. Each test builds its own
 * AppHost, either from the default shop data or from an edited copy, logs in as member 1, and
 * casts the current tab to AccountFragment. The helper `buttons` reads the button list fresh on
 * every call, so its results follow the current state of the view.
 */
package com.garrevio.whitelabel.fragments.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.pastorders.LoginForAccountFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the Account tab of a logged-in member: summary, loyalty balance, buttons, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Assigned at the start of each test; tearDown closes it unconditionally, so every test must
     * set it first.
     */
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Returns the button labels of rvButtons in row order, so index 0 is the top button and the
     * last index is the bottom one.
     */
    private static List<String> buttons(AccountFragment account) {
        return Journeys.texts(account.getView().findViewById(R.id.rvButtons));
    }

    @Test
    public void accountShowsTheMemberAndLogOutReturnsToLogin() throws Exception {
        host = AppHost.withBackend();
        MainActivity main = Journeys.loggedIn(host, 1, "test@example.com", "password1");
        AccountFragment account = (AccountFragment) Journeys.currentTab(main);

        List<String> texts = Journeys.texts(account.getView());
        assertTrue(texts.contains("Test Customer"));
        // The balance row starts with the point count and may carry more text after it, hence
        // startsWith; the full text list is the failure message.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("500 points")));
        assertTrue(host.backend.calls().contains("getMemberAccountSummary"));
        assertEquals("Log Out", buttons(account).get(buttons(account).size() - 1));

        Journeys.accountButton(main, "Log Out");
        // Lets the logout call to the backend finish before its effects are checked.
        host.settleCalls();

        assertTrue(host.backend.calls().contains("logout"));
        // After logging out, the order tab's slot holds the login screen again instead of the
        // account.
        assertTrue(main.pagerAdapter.getFragment(main.pagerAdapter.orderTab) instanceof LoginForAccountFragment);
    }

    @Test
    public void buttonsFollowTheShopAndTheMember() throws Exception {
        JsonObject data = AppHost.shopData();
        // An empty homeUrl and zero points on the first member are what remove the About button
        // and the balance row checked below.
        data.getAsJsonObject("business").addProperty("homeUrl", "");
        data.getAsJsonArray("members").get(0).getAsJsonObject().addProperty("loyaltyPoints", 0);
        host = AppHost.withBackend(data);
        MainActivity main = Journeys.loggedIn(host, 1, "test@example.com", "password1");
        AccountFragment account = (AccountFragment) Journeys.currentTab(main);

        // no home page: no About button; no points: no balance row
        assertFalse(buttons(account).contains("About"));
        assertFalse(buttons(account).contains("Start Driver Shift"));
        assertEquals(View.GONE, account.getView().findViewById(R.id.tvLoyaltyPointsCount).getVisibility());
    }

    @Test
    public void aDriverIsOfferedTheDriverShift() throws Exception {
        host = AppHost.withBackend();
        MainActivity main = Journeys.loggedIn(host, 1, "driver@example.com", "driver1");
        AccountFragment account = (AccountFragment) Journeys.currentTab(main);

        // For a driver the shift button is placed first in the list.
        assertEquals("Start Driver Shift", buttons(account).get(0));
        assertTrue(Journeys.texts(account.getView()).contains("Dan Driver"));
    }
}
