/*
 * Checks paying with a card already saved on the member's account, through
 * SelectPaymentCardFragment and its charge dialog. savedCards seeds the first member with one card
 * for the given gateway, starts the app at store 1, and taps the gateway's pay button. tapTheCard
 * picks that card and returns the dialog it opens. A Stripe card is charged at once once payments
 * are accepted. A Realex card needs a CVC first, and its decline keeps the person on the card
 * list, from where another card can be used.
 */
package com.garrevio.whitelabel.fragments.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.fragments.stripe.CardPaymentCheckoutFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** paying the order with a card the member saved earlier (SelectPaymentCardFragment). */
@RunWith(RobolectricTestRunner.class)
public class SavedCardPaymentTest {

    private AppHost host;
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    /** The member saved a Visa ending 4242 with the gateway on an earlier order; they pay by its button. */
    private View savedCards(String gateway, int button) throws Exception {
        // CardPaymentTest.shopTakingCards supplies shop data whose store takes cards through the
        // named gateway.
        JsonObject data = CardPaymentTest.shopTakingCards(gateway);
        JsonObject card = new JsonObject();
        card.addProperty("gateway", gateway);
        // The card id differs by gateway, and the tests assert the id sent to verifyPayment
        // matches it.
        card.addProperty("id", gateway.equals("stripe") ? "pm_900" : "900");
        card.addProperty("last4", "4242");
        card.addProperty("month", 12);
        card.addProperty("year", 2030);
        JsonArray cards = new JsonArray();
        cards.add(card);
        // The cards array is added to the first member in the data, the account the checkout
        // journey logs in as.
        data.getAsJsonArray("members").get(0).getAsJsonObject().add("cards", cards);
        host = AppHost.withBackend(data);
        main = Journeys.storeChosenAtMain(host, "AB51 3AA", 1, false);
        assertTrue(String.valueOf(Journeys.currentTab(main)),
                CardPaymentTest.tappedCardButton(host, main, button) instanceof SelectPaymentCardFragment);
        return Journeys.currentTab(main).getView();
    }

    /** Taps the one saved card; the charge dialog that opens. */
    private static MaterialDialog tapTheCard(View page) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.rvPaymentCards);
        // The list must be laid out first; findViewHolderForAdapterPosition returns null for rows
        // not yet bound.
        Journeys.nextFrame(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Journeys.texts(row).toString(), Journeys.texts(row).toString().contains("4242"));
        row.performClick();
        AppHost.settle();
        // The latest dialog is cast to MaterialDialog, so this fails if the tap opened any other
        // kind of dialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aSavedStripeCardChargedPaysTheOrder() throws Exception {
        View page = savedCards("stripe", R.id.bPayWithStripe);
        // Without this the backend would decline the charge, as the Realex test shows.
        host.backend.setCardPaymentsAccepted(true);

        tapTheCard(page).getActionButton(DialogAction.POSITIVE).performClick();
        host.settleCalls();

        assertTrue(String.valueOf(Journeys.currentTab(main)), Journeys.currentTab(main) instanceof OrderCompleteFragment);
        // The saved card's id is sent as the payment source, so the card is not entered again.
        assertEquals("pm_900", host.backend.lastRequest("verifyPayment").get("paymentGatewaySourceRef").getAsString());
        JsonObject order = host.backend.orders().get(0);
        assertEquals("stripe", order.get("gateway").getAsString());
        assertTrue(order.get("businessOrderId").getAsInt() > 0);
    }

    @Test
    public void aSavedRealexCardNeedsItsCvcAndADeclineKeepsThePersonChoosing() throws Exception {
        View page = savedCards("realex", R.id.bPayWithRealex);

        MaterialDialog charge = tapTheCard(page);
        View pay = charge.getActionButton(DialogAction.POSITIVE);
        // The pay button starts disabled until a CVC is entered, and two digits still leave it
        // disabled.
        assertFalse(pay.isEnabled());
        ((EditText) charge.getCustomView().findViewById(R.id.etChargeCardDialogCVC)).setText("12");
        assertFalse(pay.isEnabled());
        ((EditText) charge.getCustomView().findViewById(R.id.etChargeCardDialogCVC)).setText("123");
        pay.performClick();
        host.settleCalls();

        JsonObject sent = host.backend.lastRequest("verifyPayment");
        assertEquals("900", sent.get("paymentGatewaySourceRef").getAsString());
        assertEquals("123", sent.get("CVC").getAsString());
        // setCardPaymentsAccepted is never called in this test, so the charge is declined and the
        // person stays on the card list.
        assertTrue(Journeys.currentTab(main) instanceof SelectPaymentCardFragment);
        assertTrue(host.backend.calls().contains("realexListCards"));          // the list is loaded again
        assertNull(host.backend.orders().get(0).get("businessOrderId"));

        // From the same list the person can switch to entering a new card.
        page.findViewById(R.id.btnUseOtherPaymentCard).performClick();
        AppHost.settle();
        assertTrue(Journeys.currentTab(main) instanceof CardPaymentCheckoutFragment);
    }
}
