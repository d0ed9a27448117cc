/*
 * Robolectric tests for adding and deleting stored payment cards from the account tab. cards logs
 * in on a backend built from the given shop data and opens the Stored Payment Cards screen.
 * addCard taps the add button, and what opens depends on the stores' payment_card_saving value:
 * UpdateStripeCardFragment by default, UpdateRealexCardFragment for "realex", or a
 * CardEntryActivity started for a result for "square". fillCard types a card and an address into a
 * form, and deleteFirstCard long-presses the first row and picks its last action. Success is
 * driven by the static switches on Stripe and CardEntry and by the backend's
 * setCardPaymentsAccepted.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;
import com.stripe.android.Stripe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sqip.CardEntry;
import sqip.CardEntryActivity;
import uk.co.hungrrr.edwardsbarinverurie.R;

/** stored payment cards from the Account tab, on the billing stand-ins (Stripe, Realex, Square). */
@RunWith(RobolectricTestRunner.class)
public class StoredPaymentCardsTest {

    /**
     * Assigned by cards and closed in tearDown, so every test must call cards first.
     */
    private AppHost host;
    private MainActivity main;

    @After
    public void tearDown() {
        // Both switches are static and would otherwise carry an approved card or a nonce into the
        // next test, so they are reset before the host closes.
        Stripe.setTestApproved(false);
        CardEntry.setTestNonce(null);
        host.close();
    }

    /** Both stores save cards with the gateway (realex or square) instead of the business's Stripe. */
    private static JsonObject shopSavingCardsWith(String gateway) throws Exception {
        JsonObject data = AppHost.shopData();
        // Only the first two stores' profiles are changed, so the shop data must hold at least two
        // stores or get(i) throws.
        for (int i = 0; i < 2; i++) {
            JsonObject profile = data.getAsJsonArray("stores").get(i).getAsJsonObject().getAsJsonObject("profile");
            // This value chooses which form addCard opens. The remaining properties are written
            // for both gateways whichever one is named.
            profile.addProperty("payment_card_saving", gateway);
            profile.addProperty("realexMode", "test");
            profile.addProperty("realexMerchantAccount", "standin");
            profile.addProperty("realex_use_api", true);
            profile.addProperty("squareApplicationId", "sq0idp-standin");
            profile.addProperty("squareLocationId", "L1");
        }
        return data;
    }

    private StoredPaymentCardsFragment cards(JsonObject data) throws Exception {
        host = AppHost.withBackend(data);
        main = Journeys.loggedIn(host, 1, "test@example.com", "password1");
        // The button is found by its label and the result is cast, so landing on the wrong screen
        // fails here with a ClassCastException.
        StoredPaymentCardsFragment cards = (StoredPaymentCardsFragment) Journeys.accountButton(main, "Stored Payment Cards");
        // Settled so the card list has loaded before rows or the empty hint are read.
        host.settleCalls();
        return cards;
    }

    private RecyclerView rows() {
        return Journeys.currentTab(main).getView().findViewById(R.id.rvPaymentCards);
    }

    private View addCard() throws Exception {
        Journeys.currentTab(main).getView().findViewById(R.id.btnAddPaymentCard).performClick();
        AppHost.settle();
        return Journeys.currentTab(main).getView();
    }

    /** Card number, expiry and CVC typed into the card widget, the rest of the form filled. */
    private static void fillCard(View form, String number, int address, int postcode, int country) throws Exception {
        // The widget's first three children are taken as the number, expiry and CVC fields in that
        // order. Any change to the widget's layout breaks these casts.
        ViewGroup widget = form.findViewById(R.id.cardInputWidget);
        ((EditText) widget.getChildAt(0)).setText(number);
        ((EditText) widget.getChildAt(1)).setText("12/39");
        ((EditText) widget.getChildAt(2)).setText("123");
        ((EditText) form.findViewById(address)).setText("3 Market Place");
        ((EditText) form.findViewById(postcode)).setText("AB51 3AA");
        // Country is not typed: tapping the field opens a dialog, and its rvAddresses list is
        // scrolled to the United Kingdom row, which is then tapped.
        form.findViewById(country).performClick();
        AppHost.settle();
        Journeys.scrolledToRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvAddresses), "United Kingdom").performClick();
    }

    private void deleteFirstCard() throws Exception {
        // The long press opens an AlertDialog whose ListView holds the row's actions.
        rows().getChildAt(0).performLongClick();
        AppHost.settle();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        actions.performItemClick(null, actions.getAdapter().getCount() - 1, 0);   // Delete is the last action
        host.settleCalls();
    }

    @Test
    public void aStripeCardIsAddedAndDeleted() throws Exception {
        cards(AppHost.shopData());
        // With no card stored yet, the empty-list hint is visible.
        assertEquals(View.VISIBLE, Journeys.currentTab(main).getView().findViewById(R.id.tvListEmptyHint).getVisibility());

        View form = addCard();
        assertTrue(Journeys.currentTab(main) instanceof UpdateStripeCardFragment);
        fillCard(form, "5555 5555 5555 4444", R.id.etUpdatePaymentCardAddressLine, R.id.etUpdatePaymentCardPostcode, R.id.etUpdatePaymentCardCountry);
        // Both switches are set after filling and before submitting: the Stripe side approves the
        // card and the backend accepts it.
        Stripe.setTestApproved(true);
        host.backend.setCardPaymentsAccepted(true);
        form.findViewById(R.id.btnUpdatePaymentCardUpdateCard).performClick();
        host.settleCalls();

        assertTrue(Journeys.currentTab(main) instanceof StoredPaymentCardsFragment);
        assertEquals(1, rows().getAdapter().getItemCount());
        // A number ending 4444 is shown as its brand plus its last four digits.
        assertTrue(Journeys.texts(rows()).toString(), Journeys.texts(rows()).contains("MASTERCARD ending 4444"));

        deleteFirstCard();
        assertEquals(0, rows().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, Journeys.currentTab(main).getView().findViewById(R.id.tvListEmptyHint).getVisibility());
    }

    @Test
    public void anIncompleteOrDeclinedStripeCardIsNotSaved() throws Exception {
        cards(AppHost.shopData());
        View form = addCard();

        fillCard(form, "4242 4242 4242 4241", R.id.etUpdatePaymentCardAddressLine, R.id.etUpdatePaymentCardPostcode, R.id.etUpdatePaymentCardCountry);
        form.findViewById(R.id.btnUpdatePaymentCardUpdateCard).performClick();
        AppHost.settle();
        // The first submit is refused with Missing Card Details. The approval switch is never set
        // in this test, so nothing could have been saved anyway.
        assertNotNull(AppHost.shownDialog("Missing Card Details"));

        ((EditText) ((ViewGroup) form.findViewById(R.id.cardInputWidget)).getChildAt(0)).setText("4242 4242 4242 4242");
        form.findViewById(R.id.btnUpdatePaymentCardUpdateCard).performClick();   // the stand-in declines
        host.settleCalls();
        assertNotNull(AppHost.shownDialog("Card Problem"));
        // After a decline the Card Problem dialog shows and the form stays the current tab, so no
        // card is added.
        assertTrue(Journeys.currentTab(main) instanceof UpdateStripeCardFragment);
    }

    @Test
    public void aRealexCardIsAddedAndDeleted() throws Exception {
        cards(shopSavingCardsWith("realex"));
        View form = addCard();
        assertTrue(Journeys.currentTab(main) instanceof UpdateRealexCardFragment);
        fillCard(form, "5555555555554444", R.id.etUpdateRealexCardAddressLine, R.id.etUpdateRealexCardPostcode, R.id.etUpdateRealexCardCountry);
        ((EditText) form.findViewById(R.id.etUpdateRealexCardCardHolder)).setText("T Customer");

        form.findViewById(R.id.btnUpdateRealexCardUpdateCard).performClick();   // declined
        host.settleCalls();
        // While the backend does not accept card payments, the realex submit shows Card Not Added
        // and stays on the form.
        assertNotNull(AppHost.shownDialog("Card Not Added"));

        // Turning on card payments at the backend is enough for a second submit of the same filled
        // form to succeed; no Stripe switch is involved.
        host.backend.setCardPaymentsAccepted(true);
        form.findViewById(R.id.btnUpdateRealexCardUpdateCard).performClick();
        host.settleCalls();
        assertTrue(Journeys.currentTab(main) instanceof StoredPaymentCardsFragment);
        assertTrue(Journeys.texts(rows()).contains("MASTERCARD ending 4444"));

        deleteFirstCard();
        assertEquals(0, rows().getAdapter().getItemCount());
    }

    @Test
    public void aSquareCardIsAddedFromTheCardEntryScreen() throws Exception {
        cards(shopSavingCardsWith("square"));
        host.backend.setCardPaymentsAccepted(true);
        // The nonce that CardEntry hands back must be set before the entry screen is built.
        CardEntry.setTestNonce("cnon:card-nonce-ok");

        addCard();
        // For square, addCard opens no form: it starts CardEntryActivity for a result, whose
        // intent is taken from the shadow's record of started activities.
        Intent entry = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(CardEntryActivity.class, entry).setup().get();
        // The entry screen's result code and intent are delivered back to main as if it had
        // finished. After settling, the test expects a squareAddCard call and one stored row.
        shadowOf(main).receiveResult(entry, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        host.settleCalls();

        assertTrue(host.backend.calls().contains("squareAddCard"));
        assertEquals(1, rows().getAdapter().getItemCount());
    }
}
