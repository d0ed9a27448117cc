/*
 * Tests the basket tab end to end. `basketWith` picks store 1 near a fixed postcode for delivery
 * or collection, adds (item id, quantity) pairs through the menu journey, and returns the basket
 * fragment. Tests that need edited shop data build host themselves before calling it. Interactions
 * go through `tap`, which clicks and settles, or through `host.settleCalls` when a backend call
 * must finish. `dialogShown` flattens the top dialog to "title: content", so refusals can be
 * compared as one string. Totals are compared through PriceFormatter, so the expected strings
 * follow its currency formatting.
 */
package com.garrevio.whitelabel.fragments.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.checkout.LoginForCheckoutFragment;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * the basket tab of MainActivity, the store chosen at the start and lines put in by the menu:
 * quantities, coupon, loyalty points, surcharges, missed discounts and the checks before checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketFragmentTest {

    /**
     * A postcode that lies within store 1's delivery area in the shop data.
     */
    private static final String NEAR_STORE_1 = "AB51 3AA";

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** Store 1 chosen from NEAR_STORE_1 for delivery or collection, the lines (item id, quantity) added, at the basket tab. */
    private BasketFragment basketWith(boolean delivery, int... itemsAndQuantities) throws Exception {
        // A test may have already built host from edited shop data; only otherwise is the default
        // backend used.
        if (host == null) host = AppHost.withBackend();
        MainActivity main = Journeys.storeChosenAtMain(host, NEAR_STORE_1, 1, delivery);
        Journeys.addToBasket(itemsAndQuantities);
        return Journeys.basketTab(main);
    }

    private static void tap(View view) throws InterruptedException {
        view.performClick();
        AppHost.settle();
    }

    /** The title and content of the dialog on top (null if none shows). */
    static String dialogShown() {
        // Only a MaterialDialog that is still showing counts, so a dismissed dialog reads as null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof MaterialDialog) || !dialog.isShowing()) return null;
        MaterialDialog md = (MaterialDialog) dialog;
        // A dialog without content ends in ": " with nothing after it.
        return md.getTitleView().getText() + ": " + (md.getContentView() == null ? "" : md.getContentView().getText());
    }

    private static View plusOn(BasketFragment basket, String lineName) {
        View row = Journeys.rowWithText(basket.rvBasketItems, lineName);
        View plus = row.findViewById(R.id.btnQuantityPlusDefault);
        // Each row carries a default and a styled plus button, and only one of them is visible at
        // a time.
        return plus.getVisibility() == View.VISIBLE ? plus : row.findViewById(R.id.btnQuantityPlusStyled);
    }

    /**
     * Returns the same fragment so a check can be chained onto the checkout tap.
     */
    private BasketFragment checkout(BasketFragment basket) throws InterruptedException {
        tap(basket.cbCheckout);
        return basket;
    }

    @Test
    public void basketShowsTheLinesAndPlusAddsOneOnTheServer() throws Exception {
        // Two of item 101 at 8.50 each make the 17.00 checked below.
        BasketFragment basket = basketWith(false, 101, 2);
        List<String> texts = Journeys.texts(basket.getView());
        assertTrue(texts.toString(), texts.contains("Margherita"));
        assertTrue(texts.toString(), texts.contains(PriceFormatter.format(17.0)));
        assertTrue(texts.toString(), texts.contains("Garlic bread"));     // a recommended item
        assertTrue(texts.toString(), texts.contains("Delivery") && texts.contains("Collection"));
        // In the header the total cost sits to the right of the item count, never overlapping it.
        assertTrue(basket.topTotalCostView.getLeft() >= basket.topTotalItemCountView.getRight());
        assertTrue(((android.widget.ImageButton) plusOn(basket, "Margherita")).getDrawable() != null);

        // Plus takes the quantity from 2 to 3, so the total becomes 3 × 8.50 = 25.50 once the
        // server answers.
        tap(plusOn(basket, "Margherita"));

        assertTrue(host.backend.calls().contains("changeBasketLineQuantity"));
        assertEquals(PriceFormatter.format(25.5), basket.bottomTotalCostView.getText().toString());

        checkout(basket);
        // Nobody is logged in, so checkout leads to the login tab; any dialog shown instead is the
        // failure message.
        assertTrue(String.valueOf(dialogShown()), Journeys.currentTab((MainActivity) host.current()) instanceof LoginForCheckoutFragment);
    }

    @Test
    public void couponIsAppliedShownAndRemovedAndAnUnknownOneIsRefused() throws Exception {
        BasketFragment basket = basketWith(false, 101, 2);

        tap(basket.tvApplyVoucher);                 // no code typed: nothing is asked
        assertFalse(host.backend.calls().contains("applyCoupon"));

        basket.etVoucher.setText("NOSUCH");
        tap(basket.tvApplyVoucher);
        // split(":")[0] keeps only the title, so the content text does not matter.
        assertEquals("Voucher Not Recognised", dialogShown().split(":")[0]);
        assertEquals(View.GONE, basket.couponDeductCostRoot.getVisibility());

        basket.etVoucher.setText("SAVE10");
        tap(basket.tvApplyVoucher);
        assertEquals(View.VISIBLE, basket.couponDeductCostRoot.getVisibility());
        assertEquals("10% off", basket.couponName.getText().toString());
        // 10% of 17.00 is 1.70 off, leaving 17.00 − 1.70 = 15.30.
        assertEquals("-" + PriceFormatter.format(1.7), basket.couponDeductCost.getText().toString());
        assertEquals(PriceFormatter.format(15.3), basket.bottomTotalCostView.getText().toString());

        // Like the plus buttons, the remove button exists in a default and a styled variant, and
        // only the visible one is tapped.
        tap(basket.btnRemoveCoupon.getVisibility() == View.VISIBLE ? basket.btnRemoveCoupon : basket.btnRemoveCouponStyled);
        assertEquals(View.GONE, basket.couponDeductCostRoot.getVisibility());
        assertEquals(PriceFormatter.format(17.0), basket.bottomTotalCostView.getText().toString());
    }

    @Test
    public void aMemberRedeemsLoyaltyPointsAndTakesThemOffAgain() throws Exception {
        // Remembered before the store is chosen, so the basket opens already logged in.
        Journeys.rememberedMember("test@example.com", "password1");    // 500 points
        BasketFragment basket = basketWith(false, 101, 2);

        // 500 points at 0.01 fit the 17.00 order: thirds of the maximum, then the maximum
        assertEquals(View.VISIBLE, basket.llLoyaltyOptionsGroup.getVisibility());
        assertEquals("Redeem 166\n(-" + PriceFormatter.format(1.66) + ")", basket.btnOption1.getText().toString());
        assertEquals("Redeem 500\n(-" + PriceFormatter.format(5.0) + ")", basket.btnOption3.getText().toString());

        tap(basket.btnOption3);
        assertEquals(View.VISIBLE, basket.llLoyaltyDeduction.getVisibility());
        assertEquals("points (500)", basket.tvLoyaltyDeductionName.getText().toString());
        // The full 500 points take 5.00 off, so 17.00 − 5.00 = 12.00.
        assertEquals(PriceFormatter.format(12.0), basket.bottomTotalCostView.getText().toString());

        tap(basket.btnRemoveLoyalty);
        assertEquals(View.GONE, basket.llLoyaltyDeduction.getVisibility());
        assertEquals(PriceFormatter.format(17.0), basket.bottomTotalCostView.getText().toString());
    }

    @Test
    public void aTableOrdersServiceChargeCanBeTakenOff() throws Exception {
        host = AppHost.withBackend();
        // A table order skips the store search and postcode; the service charge applies to this
        // order type.
        MainActivity main = Journeys.onSiteOrderAtMain(host, 1, OrderType.TABLE);
        Journeys.addToBasket(101, 2);
        BasketFragment basket = Journeys.basketTab(main);

        View charge = Journeys.rowWithText(basket.recyclerViewSurcharges, "Service charge");
        assertTrue(Journeys.texts(charge).contains(PriceFormatter.format(0.85)));
        // The 0.85 charge is 5% of 17.00 and is added on top, giving 17.85.
        assertEquals(PriceFormatter.format(17.85), basket.bottomTotalCostView.getText().toString());

        ((CheckBox) charge.findViewById(R.id.cbSurcharge)).performClick();
        AppHost.settle();

        // The row is found again because the surcharge list is rebound after the change.
        charge = Journeys.rowWithText(basket.recyclerViewSurcharges, "Service charge");
        assertTrue(Journeys.texts(charge).contains("Removed"));
        assertEquals(PriceFormatter.format(17.0), basket.bottomTotalCostView.getText().toString());
    }

    @Test
    public void aMissedMultibuyLeadsToTheMenuOfItsItems() throws Exception {
        JsonObject data = AppHost.shopData();
        // The first multibuy offer is rewritten as two items for 16.00, so a basket holding one
        // qualifying item misses it.
        JsonObject offer = data.getAsJsonObject("menu").getAsJsonArray("multibuyDiscounts").get(0).getAsJsonObject();
        offer.addProperty("name", "2 for £16");
        offer.addProperty("quantity", 2);
        offer.addProperty("price", 16.0);
        host = AppHost.withBackend(data);
        BasketFragment basket = basketWith(false, 101, 1);

        // The missed offer row is labelled through the string resource with the offer name filled
        // in.
        View missed = Journeys.rowWithText(basket.rvBasketItems, basket.getString(R.string.basket_missed_discount_label, "2 for £16"));
        tap(missed);

        MainActivity main = (MainActivity) host.current();
        assertTrue(Journeys.currentTab(main) instanceof MenuFragment);
        // Settles after the tab switch so the menu has drawn the offer's items.
        AppHost.settle();
        assertTrue(Journeys.texts(Journeys.currentTab(main).getView()).toString(),
                Journeys.texts(Journeys.currentTab(main).getView()).contains("Pepperoni Feast"));
    }

    @Test
    public void aCollectionBasketIsSwitchedToDeliveryWithTheZonesCharge() throws Exception {
        BasketFragment basket = basketWith(false, 101, 2);
        assertEquals(View.VISIBLE, basket.deliveryPickerRoot.getVisibility());
        // In a collection basket the delivery picker shows and there is no delivery cost row yet.
        assertEquals(View.GONE, basket.deliveryCostRoot.getVisibility());

        tap(basket.deliveryPickerDeliveryButton);
        // Switching to delivery goes through changeSelectedStore, which must finish before the
        // zone's charge appears.
        host.settleCalls();

        assertTrue(host.backend.calls().contains("changeSelectedStore"));
        assertEquals(View.VISIBLE, basket.deliveryCostRoot.getVisibility());
        assertEquals("Inverurie", basket.deliveryMethodName.getText().toString());
        // The zone's delivery charge of 1.50 is added to 17.00, giving 18.50.
        assertEquals(PriceFormatter.format(18.5), basket.bottomTotalCostView.getText().toString());
    }

    @Test
    public void checkoutStopsOnTooSmallADeliveryAndOnItemsThatAreForCollectionOnly() throws Exception {
        JsonObject data = AppHost.shopData();
        // Hours 0 to 23 cover 00:00–23:59, so the restricted item cannot be off sale at any time
        // during the test.
        saleWindow(data, 0, 23);                    // the lager is on sale all day
        for (JsonElement item : data.getAsJsonObject("menu").getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("id").getAsInt() == 301) {
                // Item 301 is limited to collection and table orders, which makes it unfit for
                // this delivery basket.
                item.getAsJsonObject().addProperty("compatibleMethods", "collection,table");
            }
        }
        host = AppHost.withBackend(data);
        // One of item 302, delivered, comes in under the 10.00 minimum spend.
        BasketFragment basket = basketWith(true, 302, 1);

        checkout(basket);
        assertEquals("Minimum Spend Not Met: The minimum spend for this order is " + PriceFormatter.format(10.0)
                + ". Please add more items to your basket.", dialogShown());
        // Dismissed so the next dialogShown reads the dialog raised by the second checkout, not
        // this one.
        ShadowDialog.getLatestDialog().dismiss();

        Journeys.addToBasket(101, 1, 301, 1);        // enough now, but the lager is not for delivery
        AppHost.settle();
        // The basket tab is fetched again from the current activity instead of reusing the earlier
        // fragment.
        basket = checkout(Journeys.basketTab((MainActivity) host.current()));
        assertEquals("Items Not Available: " + host.current().getString(R.string.basket_incompatible_items_collection), dialogShown());
        // The refusal keeps the person on the basket instead of moving to login.
        assertFalse(Journeys.currentTab((MainActivity) host.current()) instanceof LoginForCheckoutFragment);
    }

    @Test
    public void itemsOffSaleNowAreOfferedForRemovalBeforeCheckout() throws Exception {
        JsonObject data = AppHost.shopData();
        int hour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // The window covers hours h+6 and h+7 wrapped at 24, which never includes the current hour
        // h; for example at 20:xx it is 02:00–03:59, so the restricted item is off sale now.
        saleWindow(data, (hour + 6) % 24, (hour + 7) % 24);
        host = AppHost.withBackend(data);
        BasketFragment basket = basketWith(false, 101, 1, 301, 1);

        checkout(basket);
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Restricted Items", offer.getTitleView().getText().toString());
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.settle();

        assertTrue(host.backend.calls().contains("removeTimeRestrictedItems"));
        // Only the time-restricted lager is removed; the Margherita stays in the basket.
        assertNull(Journeys.rowWithText(basket.rvBasketItems, "Lager (pint)"));
        assertTrue(Journeys.texts(basket.rvBasketItems).contains("Margherita"));
    }

    @Test
    public void aStoreWithNoCollectionTimesLeftTodayStopsCheckout() throws Exception {
        JsonObject data = AppHost.shopData();
        JsonObject hours = data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("hours");
        // An empty "all" entry leaves store 1 with no collection hours at all.
        hours.getAsJsonObject("collection").addProperty("all", "");
        host = AppHost.withBackend(data);
        BasketFragment basket = basketWith(false, 101, 1);

        checkout(basket);
        assertEquals("No Collection Times: There are no collection times left today at this bar.", dialogShown());
    }

    /** Store 1 sells its time-restricted items from {@code from}:00 to {@code to}:59 UTC today. */
    private static void saleWindow(JsonObject data, int from, int to) {
        JsonElement first = data.getAsJsonArray("stores").get(0);
        JsonObject profile = first.getAsJsonObject().getAsJsonObject("profile");
        // Only the time of day is meant to count; the date is fixed, and %02d pads single-digit
        // hours.
        profile.addProperty("saleStartTimeForRestrictedItems", String.format("2020-01-01T%02d:00:00+00:00", from));
        profile.addProperty("saleEndTimeForRestrictedItems", String.format("2020-01-01T%02d:59:00+00:00", to));
    }
}
