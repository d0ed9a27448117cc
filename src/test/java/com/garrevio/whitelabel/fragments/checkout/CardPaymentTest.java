/*
 * Pays an order with a newly typed card on the card page, through Stripe or the Realex API.
 * cardPage builds the host from shop data that shopTakingCards has adjusted, chooses store 1 for
 * collection, checks out as the member and confirms the card page opened. charge types into the
 * card widget and taps the charge button. Two switches decide the result: the static
 * Stripe.setTestApproved flag decides whether Stripe takes the card, and
 * backend.setCardPaymentsAccepted decides whether the shop's verifyPayment accepts the payment.
 * Results are read from the current tab, the backend's last requests and its recorded orders.
 */
package com.garrevio.whitelabel.fragments.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.fragments.stripe.CardPaymentCheckoutFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;
import com.stripe.android.Stripe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** paying the order with a new card on the card page (Stripe, Realex API) on the billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

    private AppHost host;
    private MainActivity main;

    @After
    public void tearDown() {
        // The Stripe flag is static and outlives the test, so it is set back to false before the
        // next test starts.
        Stripe.setTestApproved(false);
        host.close();
    }

    /** Store 1 taking cards by the gateway's button on the order time page. */
    static JsonObject shopTakingCards(String gateway) throws Exception {
        JsonObject data = AppHost.shopData();
        JsonObject profile = data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("profile");
        if (gateway.equals("stripe")) {
            // A public key on the store profile is enough to show the Stripe button.
            profile.addProperty("stripe_key_public", "pk_test_standin");
        } else {
            profile.addProperty("realexMode", "test");
            profile.addProperty("realexMerchantAccount", "standin");
            // The Realex card page needs the API mode together with Realex card saving, which also
            // offers the save checkbox.
            profile.addProperty("realex_use_api", true);
            profile.addProperty("payment_card_saving", "realex");
        }
        return data;
    }

    /** The member checks out two Margheritas from store 1 for collection and taps the card button. */
    static com.garrevio.whitelabel.fragments.BaseTabFragment tappedCardButton(AppHost host, MainActivity main, int button) throws Exception {
        // checkedOutDetails logs the member in, adds two of item 101 and goes past the details
        // page to the order time page, where the card button sits.
        View page = Journeys.checkedOutDetails(host, main, "test@example.com", "password1", 101, 2).getView();
        page.findViewById(button).performClick();
        host.settleCalls();
        // The tab is returned after settling so the caller can check which page the button opened.
        return Journeys.currentTab(main);
    }

    private View cardPage(JsonObject data, int button) throws Exception {
        host = AppHost.withBackend(data);
        main = Journeys.storeChosenAtMain(host, "AB51 3AA", 1, false);
        // The tab's string is used as the failure message, so a wrong page names itself.
        assertTrue(String.valueOf(Journeys.currentTab(main)), tappedCardButton(host, main, button) instanceof CardPaymentCheckoutFragment);
        return Journeys.currentTab(main).getView();
    }

    /** Types the card into the card widget (number, MM/YY, CVC) and taps the charge button. */
    static void charge(AppHost host, View page, String number, String expiry, String cvc) throws InterruptedException {
        type(page, number, expiry, cvc);
        page.findViewById(R.id.tvChargeCard).performClick();
        host.settleCalls();
    }

    private static void type(View page, String number, String expiry, String cvc) {
        // This relies on the widget's child order, number then expiry then CVC; a different layout
        // would put the text into the wrong fields.
        ViewGroup card = page.findViewById(R.id.cardInputWidget);
        ((EditText) card.getChildAt(0)).setText(number);
        ((EditText) card.getChildAt(1)).setText(expiry);
        ((EditText) card.getChildAt(2)).setText(cvc);
    }

    private JsonObject lastOrder() {
        // The newest recorded order is the last entry; this throws when no order has been recorded
        // yet.
        return host.backend.orders().get(host.backend.orders().size() - 1);
    }

    @Test
    public void aNewCardApprovedByStripeAndTheShopPaysTheOrder() throws Exception {
        View page = cardPage(shopTakingCards("stripe"), R.id.bPayWithStripe);
        Stripe.setTestApproved(true);
        // Both approvals are needed: Stripe takes the card and the shop accepts the payment.
        host.backend.setCardPaymentsAccepted(true);

        charge(host, page, "4242 4242 4242 4242", "12/30", "123");

        assertTrue(String.valueOf(Journeys.currentTab(main)), Journeys.currentTab(main) instanceof OrderCompleteFragment);
        // The Stripe token, with its tok_ prefix, is sent to the shop as paymentGatewayRef.
        assertTrue(host.backend.lastRequest("verifyPayment").get("paymentGatewayRef").getAsString().startsWith("tok_"));
        assertEquals("stripe", lastOrder().get("gateway").getAsString());
        // A positive businessOrderId shows the shop accepted and numbered the order.
        assertTrue(lastOrder().get("businessOrderId").getAsInt() > 0);
    }

    @Test
    public void aStoreThatSavesNoCardsOffersTheMemberNoSaving() throws Exception {
        JsonObject data = shopTakingCards("stripe");
        // Turning card saving off at business level hides the save checkbox for this store.
        data.getAsJsonObject("business").addProperty("payment_card_saving", "none");
        View page = cardPage(data, R.id.bPayWithStripe);
        assertEquals(View.GONE, page.findViewById(R.id.cbSaveCardForFutureCheckout).getVisibility());
    }

    @Test
    public void anIncompleteOrDeclinedCardLeavesTheOrderUnpaid() throws Exception {
        View page = cardPage(shopTakingCards("stripe"), R.id.bPayWithStripe);

        // This number differs from the accepted one only in its last digit and is rejected before
        // any payment with the invalid-details dialog.
        charge(host, page, "4242 4242 4242 4241", "12/30", "123");          // a mistyped number
        assertNotNull(AppHost.shownDialog(main.getString(R.string.select_time_dialog_invalid_details_title)));
        ShadowDialog.getLatestDialog().dismiss();

        // The Stripe flag is still false, so Stripe declines, and the shop is never asked to
        // verify.
        charge(host, page, "4242 4242 4242 4242", "12/30", "123");          // declined by Stripe
        assertTrue(Journeys.texts(((MaterialDialog) ShadowDialog.getLatestDialog()).getView()).contains("Your card was declined."));
        assertNull(host.backend.lastRequest("verifyPayment"));
        ShadowDialog.getLatestDialog().dismiss();

        // setCardPaymentsAccepted was never called here, so the shop declines. The order is
        // recorded as payment_declined with no businessOrderId, and the person stays on the card
        // page.
        Stripe.setTestApproved(true);                                       // Stripe takes it, the shop declines
        charge(host, page, "4242 4242 4242 4242", "12/30", "123");
        assertNotNull(host.backend.lastRequest("verifyPayment"));
        assertTrue(Journeys.currentTab(main) instanceof CardPaymentCheckoutFragment);
        assertNull(lastOrder().get("businessOrderId"));
        assertEquals("payment_declined", lastOrder().get("status").getAsString());
    }

    @Test
    public void aCardThatNeedsAuthenticationIsPaidOnlyOnceAuthenticated() throws Exception {
        JsonObject data = shopTakingCards("stripe");
        data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("profile").addProperty("use3DSecure2", true);
        // Authentication needs both the store's use3DSecure2 setting and the
        // cardsNeedAuthentication flag in the shop data.
        data.addProperty("cardsNeedAuthentication", true);
        View page = cardPage(data, R.id.bPayWithStripe);
        host.backend.setCardPaymentsAccepted(true);

        Stripe.setTestApproved(true);                                       // Stripe takes the card,
        type(page, "4000 0027 6000 3184", "12/30", "123");
        page.findViewById(R.id.tvChargeCard).performClick();
        // The flag changes between the click and settleCalls, so the authentication step that
        // completes during settling fails even though the card was taken.
        Stripe.setTestApproved(false);                                      // the person does not authenticate
        host.settleCalls();
        assertNotNull(AppHost.shownDialog(main.getString(R.string.payment_authentication_step_error_dialog_title_cancelled)));
        assertTrue(Journeys.currentTab(main) instanceof CardPaymentCheckoutFragment);
        // The failed attempt still records an order, which is why lastOrder has an entry here, but
        // that order has no businessOrderId.
        assertNull(lastOrder().get("businessOrderId"));
        ShadowDialog.getLatestDialog().dismiss();

        Stripe.setTestApproved(true);                                       // tries again and authenticates
        charge(host, page, "4000 0027 6000 3184", "12/30", "123");

        assertTrue(String.valueOf(Journeys.currentTab(main)), Journeys.currentTab(main) instanceof OrderCompleteFragment);
        // With authentication, the shop is given the payment intent id, with its pi_ prefix, in
        // place of a token.
        assertTrue(host.backend.lastRequest("verifyPayment").get("stripePaymentIntentId").getAsString().startsWith("pi_"));
        assertTrue(lastOrder().get("businessOrderId").getAsInt() > 0);
    }

    @Test
    public void aRealexCardSavedForLaterPaysByItsStoredReference() throws Exception {
        View page = cardPage(shopTakingCards("realex"), R.id.bPayWithRealex);
        host.backend.setCardPaymentsAccepted(true);
        // The save checkbox must be ticked before charging so the card is stored first.
        page.findViewById(R.id.cbSaveCardForFutureCheckout).performClick();

        charge(host, page, "4111 1111 1111 1111", "11/29", "456");

        assertTrue(String.valueOf(Journeys.currentTab(main)), Journeys.currentTab(main) instanceof OrderCompleteFragment);
        // realexAddCard receives the card number with the spaces the person typed removed.
        assertEquals("4111111111111111", host.backend.lastRequest("realexAddCard").getAsJsonObject("form").get("cardnumber").getAsString());
        JsonObject paid = host.backend.lastRequest("verifyPayment");
        // The stored card is paid by paymentGatewaySourceRef, and the CVC is still sent with it.
        assertEquals("456", paid.get("CVC").getAsString());
        assertNotNull(paid.get("paymentGatewaySourceRef"));
        assertEquals("realex", lastOrder().get("gateway").getAsString());
        assertTrue(lastOrder().get("businessOrderId").getAsInt() > 0);
    }
}
