/*
 * Drives checkout to the hosted payment page for PayPal or WiPay, then acts as that page by
 * calling the JavaScript bridge object the fragment registered on its WebView. Each test builds
 * its own host and backend through gatewayPage, which leaves the app on PaymentGatewayFragment and
 * returns its WebView. The tests then check the loaded URL, the screen the app moves to, and the
 * order record the backend holds. PayPal success only completes the order when the backend has
 * been told to accept card payments before the bridge call.
 */
package com.garrevio.whitelabel.fragments.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * paying on the PayPal / WiPay web pages. The WebView loads nothing here; the test plays the
 * page: it calls the page's JavaScript bridge ("Android") as the loaded page would.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentGatewayTest {

    private AppHost host;
    private MainActivity main;

    @After
    public void tearDown() {
        // Every test creates its own host in gatewayPage, so it is closed after each one rather
        // than shared across tests.
        host.close();
    }

    /** The member checks out two Margheritas from store 1 and taps the gateway's button; the page's WebView. */
    private WebView gatewayPage(int button) throws Exception {
        // One data set turns on both PayPal and WiPay for store 1, so the same setup serves every
        // test and only the tapped button decides which gateway page opens.
        JsonObject data = AppHost.shopData();
        data.getAsJsonObject("business").addProperty("paypal_hpp_url", "https://example.com/paypal");
        JsonObject profile = data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("profile");
        profile.addProperty("paypalClientId", "standin-client");
        profile.addProperty("wipay", true);
        profile.addProperty("wipay_checkout_url", "https://example.com/wipay");
        profile.addProperty("wipay_developer_id", "1");
        profile.addProperty("wipay_merchant_key", "standin");
        host = AppHost.withBackend(data);
        main = Journeys.storeChosenAtMain(host, "AB51 3AA", 1, false);
        Journeys.checkedOutDetails(host, main, "test@example.com", "password1", 101, 2);
        // The button lives on the checkout tab that checkedOutDetails left showing; settleCalls
        // lets the backend calls it starts finish before the tab is checked.
        Journeys.currentTab(main).getView().findViewById(button).performClick();
        host.settleCalls();
        assertTrue(String.valueOf(Journeys.currentTab(main)), Journeys.currentTab(main) instanceof PaymentGatewayFragment);
        // Both gateways load into this one WebView id, so WiPay tests also look it up by wvPayPal.
        return Journeys.currentTab(main).getView().findViewById(R.id.wvPayPal);
    }

    private static PaymentGatewayFragment.JsBridge bridge(WebView page) {
        // Robolectric's shadow keeps the objects added with addJavascriptInterface; "Android" is
        // the name the page script uses, and the cast fails if something else is registered under
        // it.
        return (PaymentGatewayFragment.JsBridge) Shadows.shadowOf(page).getJavascriptInterface("Android");
    }

    private JsonObject theOrder() {
        // The backend records the order made during checkout; every test here makes exactly one,
        // so index 0 is that order.
        return host.backend.orders().get(0);
    }

    @Test
    public void aPayPalPaymentConfirmedByTheShopCompletesTheOrder() throws Exception {
        WebView page = gatewayPage(R.id.bPayPal);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://example.com/paypal"));
        // The page URL must carry the backend's order id so the page can pay that order.
        assertTrue(url, url.contains("orderId=" + theOrder().get("id").getAsInt()));
        // Set before the bridge call so the shop's payment check succeeds; the next test leaves it
        // unset and gets the failure path.
        host.backend.setCardPaymentsAccepted(true);

        bridge(page).paypalSuccess();
        host.settleCalls();

        assertTrue(String.valueOf(Journeys.currentTab(main)), Journeys.currentTab(main) instanceof OrderCompleteFragment);
        assertEquals("paypal", theOrder().get("gateway").getAsString());
        assertTrue(theOrder().get("businessOrderId").getAsInt() > 0);
    }

    @Test
    public void aPayPalPaymentTheShopDidNotGetGoesBackToTheBasket() throws Exception {
        WebView page = gatewayPage(R.id.bPayPal);

        bridge(page).paypalSuccess();
        host.settleCalls();

        // With payments not accepted, the app still asks the backend to verify, finds the order
        // unpaid, returns to the basket, and no business order id is given.
        assertTrue(host.backend.calls().contains("verifyPayPalCheckoutOrderIsPaid"));
        assertTrue(String.valueOf(Journeys.currentTab(main)), Journeys.currentTab(main) instanceof BasketFragment);
        assertNull(theOrder().get("businessOrderId"));
    }

    @Test
    public void aWiPayPageErrorIsShownAndLeadsBackToTheBasket() throws Exception {
        WebView page = gatewayPage(R.id.bPayWithWiPay);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        // The WiPay URL is built with the member's email as a query parameter.
        assertTrue(url, url.contains("email=test@example.com"));

        // An error reported by the page reaches the person unchanged, as the toast text checked
        // below.
        bridge(page).onError("The card was declined.");
        AppHost.settle();

        assertEquals("The card was declined.", ShadowToast.getTextOfLatestToast());
        assertTrue(Journeys.currentTab(main) instanceof BasketFragment);
        assertNull(theOrder().get("businessOrderId"));
    }
}
