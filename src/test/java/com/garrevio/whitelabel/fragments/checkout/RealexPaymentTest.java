/*
 * Checks paying by card on Realex's hosted page, where HPPManager returns the answer the test
 * sets, and that answer comes back to the app through MainActivity. paidOnThePage configures store
 * 1 for Realex, checks out, loads the page's answer, and taps the card button. The tests then
 * check the gateway sent with the order, the screen shown, and the dialog shown on refusal.
 */
package com.garrevio.whitelabel.fragments.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.checkout.ordertime.OrderTimeFragment;
import com.garrevio.whitelabel.fragments.dialogs.RealexPaymentFragment;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;
import com.realexpayments.hpp.HPPManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * paying on Realex's hosted payment page (its stand-in: the page answers with the response the
 * shop's consumer URL gives, set by the test), the result coming back through MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RealexPaymentTest {

    private AppHost host;
    private MainActivity main;

    @After
    public void tearDown() {
        // setTestResponse is static on HPPManager, so the answer would outlive this test unless it
        // is cleared here.
        HPPManager.setTestResponse(null);
        host.close();
    }

    /** Store 1 takes cards on Realex's hosted page (no card API); the member checks out and taps Card. */
    private void paidOnThePage(Map<String, String> pageAnswer) throws Exception {
        JsonObject data = AppHost.shopData();
        JsonObject profile = data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("profile");
        profile.addProperty("realexMode", "test");
        profile.addProperty("realexMerchantAccount", "standin");
        host = AppHost.withBackend(data);
        main = Journeys.storeChosenAtMain(host, "AB51 3AA", 1, false);
        Journeys.checkedOutDetails(host, main, "test@example.com", "password1", 101, 2);
        // A null answer is passed on untouched, so put is only called on a real map.
        if (pageAnswer != null) {
            // The answer carries the session token the app sent with setBasketAddresses, so the
            // result matches the current basket session.
            pageAnswer.put("sessionToken", host.backend.lastRequest("setBasketAddresses").get("sessionToken").getAsString());
        }
        // The answer must be set before the tap, because the tap opens the page that returns it.
        HPPManager.setTestResponse(pageAnswer);
        Journeys.currentTab(main).getView().findViewById(R.id.bPayWithRealex).performClick();
        host.settleCalls();
    }

    @Test
    public void anApprovedHostedPaymentShowsTheOrderComplete() throws Exception {
        Map<String, String> approved = new HashMap<>();
        approved.put("status", "1");
        approved.put("pointsEarned", "170");
        paidOnThePage(approved);

        // Tapping Card creates the order on the backend with the Realex gateway named.
        assertEquals("realex", host.backend.lastRequest("createSourceOrder").get("paymentGateway").getAsString());
        assertTrue(String.valueOf(Journeys.currentTab(main)), Journeys.currentTab(main) instanceof OrderCompleteFragment);
    }

    @Test
    public void aCancelledPageStaysAndARefusedOneSaysSoAndGoesBack() throws Exception {
        paidOnThePage(null);                                        // the stand-in's default: cancelled
        assertTrue(String.valueOf(Journeys.currentTab(main)), Journeys.currentTab(main) instanceof RealexPaymentFragment);

        Map<String, String> refused = new HashMap<>();
        refused.put("status", "101");
        // The activity's HPP callback is called directly, the way the page would report a second
        // attempt.
        main.hppManagerCompletedWithResult(refused);              // the page answers again, refused
        AppHost.settle();
        assertNotNull(AppHost.shownDialog(main.getString(R.string.realex_payment_not_processed_error_dialog_title)));
        // A refused payment leaves the card step and returns to the order time step, behind the
        // error dialog.
        assertTrue(String.valueOf(Journeys.currentTab(main)), Journeys.currentTab(main) instanceof OrderTimeFragment);
    }
}
