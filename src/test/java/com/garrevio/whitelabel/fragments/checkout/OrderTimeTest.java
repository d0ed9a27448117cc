/*
 * Checks the order time page that follows the details page: choosing a time slot, which payment
 * buttons the store's profile shows, and placing or failing to place the order. orderTimePage
 * builds the host from the given shop data, checks out two of item 101 as the member for
 * collection and confirms the page opened. tap settles backend calls after each click. positive
 * confirms the newest dialog. Outcomes are read from the current tab, the backend's recorded
 * orders and its last createSourceOrder request.
 */
package com.garrevio.whitelabel.fragments.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.checkout.ordertime.OrderTimeFragment;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the order time page: time slot, the payment buttons the store enables, placing the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderTimeTest {

    private AppHost host;
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    /** The member checks out two Margheritas from store 1 for collection; the order time page. */
    private View orderTimePage(JsonObject data) throws Exception {
        host = AppHost.withBackend(data);
        main = Journeys.storeChosenAtMain(host, "AB51 3AA", 1, false);
        Journeys.checkedOutDetails(host, main, "test@example.com", "password1", 101, 2);
        assertTrue(String.valueOf(Journeys.currentTab(main)), Journeys.currentTab(main) instanceof OrderTimeFragment);
        return Journeys.currentTab(main).getView();
    }

    /**
     * This casts the newest dialog to MaterialDialog, so it only works while a MaterialDialog is
     * the most recent one shown.
     */
    private static void positive() throws InterruptedException {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.settle();
    }

    private void tap(View page, int id) throws InterruptedException {
        page.findViewById(id).performClick();
        host.settleCalls();
    }

    @Test
    public void aLaterTimeChosenAndPaidInCashReachesTheShop() throws Exception {
        View page = orderTimePage(AppHost.shopData());
        TextView time = page.findViewById(R.id.tvTimePeriod);
        // The slot starts as the default, whose text ends with "(ASAP)".
        assertTrue(time.getText().toString(), time.getText().toString().endsWith("(ASAP)"));

        tap(page, R.id.llTimePeriod);
        MaterialDialog times = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 2 chooses a slot other than the default ASAP one.
        times.setSelectedIndex(2);
        positive();
        String chosen = time.getText().toString();
        assertFalse(chosen, chosen.contains("ASAP"));

        tap(page, R.id.bPayCash);
        // Paying cash asks for confirmation before the order is sent.
        positive();
        host.settleCalls();

        assertTrue(String.valueOf(Journeys.currentTab(main)), Journeys.currentTab(main) instanceof OrderCompleteFragment);
        JsonObject order = host.backend.orders().get(host.backend.orders().size() - 1);
        assertEquals("cash", order.get("gateway").getAsString());
        // The order carries the chosen slot's text exactly as the page showed it.
        assertEquals(chosen, order.get("requestedTime").getAsString());
        assertTrue(order.get("businessOrderId").getAsInt() > 0);
    }

    @Test
    public void onlyThePaymentButtonsTheStoreEnablesAreShown() throws Exception {
        JsonObject data = AppHost.shopData();
        JsonObject profile = data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("profile");
        // Room charging is off, manual payments are on for collection orders and a Stripe key is
        // present, so exactly three buttons should show.
        profile.addProperty("accepts_charge_to_room", false);
        profile.addProperty("accepts_manual_payments", true);
        profile.addProperty("accepts_manual_payments_for_collection_orders", true);
        profile.addProperty("stripe_key_public", "pk_test_standin");
        View page = orderTimePage(data);

        assertEquals(View.VISIBLE, page.findViewById(R.id.bPayCash).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bPayWithStripe).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bManualPayment).getVisibility());
        assertEquals("Pay by Card", ((TextView) page.findViewById(R.id.bManualPayment)).getText().toString());
        // The resource entry name is the failure message, so a wrongly visible button names
        // itself.
        for (int hidden : new int[] {R.id.bChargeRoom, R.id.bPayWithRealex, R.id.bPayWithSquare, R.id.bPayPal, R.id.bPayWithWiPay, R.id.bEvoPay, R.id.bPayLoyaltyPoints}) {
            assertEquals(page.getResources().getResourceEntryName(hidden), View.GONE, page.findViewById(hidden).getVisibility());
        }

        tap(page, R.id.bManualPayment);
        // Manual payment completes without a confirmation dialog, sending createSourceOrder with
        // the manual_payment gateway.
        assertTrue(Journeys.currentTab(main) instanceof OrderCompleteFragment);
        assertEquals("manual_payment", host.backend.lastRequest("createSourceOrder").get("paymentGateway").getAsString());
    }

    @Test
    public void anOrderTheShopRefusesIsNotPlacedAndThePersonStaysToChooseAgain() throws Exception {
        View page = orderTimePage(AppHost.shopData());
        // The shop data changes after the page has loaded, so the app still offers the slot but
        // the backend refuses the order.
        host.backend.changeShop(shop -> shop.getAsJsonArray("stores").get(0).getAsJsonObject()
                .getAsJsonObject("hours").getAsJsonObject("collection").addProperty("all", ""));     // closed since

        tap(page, R.id.bPayCash);
        positive();
        host.settleCalls();

        // The request is still sent, but no order is recorded and the person stays on the order
        // time page.
        assertEquals("cash", host.backend.lastRequest("createSourceOrder").get("paymentGateway").getAsString());
        assertTrue(host.backend.orders().isEmpty());
        assertTrue(Journeys.currentTab(main) instanceof OrderTimeFragment);
    }

    @Test
    public void chargeToRoomAsksForTheRoomAndSendsIt() throws Exception {
        host = AppHost.withBackend();
        // A room order at store 1 is what makes the charge-to-room button available.
        main = Journeys.onSiteOrderAtMain(host, 1, com.garrevio.whitelabel.models.OrderType.ROOM_ORDER);
        // storeLabel is set directly on the session model, and it is what reaches the order as
        // roomName.
        com.garrevio.whitelabel.injection.AppComponentHolder.getComponent().getSessionModel().storeLabel = "Room 101";
        Journeys.checkedOutDetails(host, main, "test@example.com", "password1", 101, 2);
        View page = Journeys.currentTab(main).getView();

        tap(page, R.id.bChargeRoom);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The confirmation dialog shows the room before the charge is made.
        assertTrue(Journeys.texts(confirm.getView()).toString(), Journeys.texts(confirm.getView()).toString().contains("101"));
        positive();
        host.settleCalls();

        assertTrue(Journeys.currentTab(main) instanceof OrderCompleteFragment);
        JsonObject order = host.backend.orders().get(host.backend.orders().size() - 1);
        assertEquals("charge_to_room", order.get("gateway").getAsString());
        assertEquals("Room 101", order.get("roomName").getAsString());
    }
}
