/*
 * Sets up a shop whose loyalty counts orders, logs a member in with a given order count, and fills
 * the basket. It then opens the loyalty circles from the basket's redeem button. The tests check
 * which reward buttons show for 12, 7 and a too-small basket, and that redeeming the 10-order
 * reward shows a £12.00 deduction back in the basket.
 */
package com.garrevio.whitelabel.fragments.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** order-count loyalty from the basket: the circles, and 5- or 10-order rewards redeemed. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyCirclesTest {

    private AppHost host;
    /**
     * Set by circles and read afterwards to find the tab that is current.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    /** A shop whose loyalty counts orders (5 orders: £5 off, 10 orders: £12 off); the member has {@code orders}. */
    private LoyaltyCirclesFragment circles(int orders, int... basket) throws Exception {
        JsonObject data = AppHost.shopData();
        JsonObject business = data.getAsJsonObject("business");
        business.addProperty("loyalty_system", "orders");
        // Reward amounts are strings in pounds; "12.00" is shown on the 10-order button as "Redeem
        // £12" and in the basket as "- £12.00".
        business.addProperty("loyalty_orders_5", "5.00");
        business.addProperty("loyalty_orders_10", "12.00");
        // The first member's loyaltyPoints stand for the member's order count under this system.
        data.getAsJsonArray("members").get(0).getAsJsonObject().addProperty("loyaltyPoints", orders);
        host = AppHost.withBackend(data);
        main = Journeys.loggedIn(host, 1, "test@example.com", "password1");
        Journeys.addToBasket(basket);
        BasketFragment basketTab = Journeys.basketTab(main);
        // The basket's own backend calls are settled before the redeem button is tapped.
        host.settleCalls();
        basketTab.getView().findViewById(R.id.btnLoyaltyOrderPointsRedeem).performClick();
        AppHost.settle();
        // The redeem button must leave LoyaltyCirclesFragment as the current tab, or this cast
        // fails.
        return (LoyaltyCirclesFragment) Journeys.currentTab(main);
    }

    @Test
    public void tenOrdersAreRedeemedForTheirRewardOffTheBasket() throws Exception {
        // 12 orders reach both thresholds, so both reward buttons are shown.
        LoyaltyCirclesFragment circles = circles(12, 401, 4);
        View view = circles.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.btnRedeem5Points).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.btnRedeem10Points).getVisibility());
        assertEquals("Redeem £12", ((TextView) view.findViewById(R.id.btnRedeem10Points)).getText().toString());

        view.findViewById(R.id.btnRedeem10Points).performClick();
        // Redeeming sends redeemLoyaltyPoints and returns to the basket, where the deduction row
        // appears.
        host.settleCalls();

        assertTrue(host.backend.calls().contains("redeemLoyaltyPoints"));
        BasketFragment basket = (BasketFragment) Journeys.currentTab(main);
        assertEquals(View.VISIBLE, basket.getView().findViewById(R.id.llLoyaltyDeduction).getVisibility());
        assertEquals("- £12.00", ((TextView) basket.getView().findViewById(R.id.tvLoyaltyDeductionCost)).getText().toString());
    }

    @Test
    public void sevenOrdersOfferOnlyTheFiveOrderReward() throws Exception {
        // 7 orders pass 5 but not 10, so only the five-order button shows.
        View view = circles(7, 401, 4).getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.btnRedeem5Points).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btnRedeem10Points).getVisibility());
    }

    @Test
    public void aBasketUnderTheLoyaltyMinimumOffersNothingAndSaysWhy() throws Exception {
        View view = circles(12, 302, 1).getView();   // one cola: under the £5 minimum
        assertEquals(View.GONE, view.findViewById(R.id.btnRedeem5Points).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btnRedeem10Points).getVisibility());
        // Instead of reward buttons, the info text explaining the minimum is shown.
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvSumUpInfo).getVisibility());
    }
}
