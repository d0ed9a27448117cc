/*
 * Checks the screen that follows a member's cash order. orderPaidInCash remembers the member's
 * login, builds the backend from the given shop data, chooses store 1 for collection, adds two of
 * item 101, opens the basket and pays in cash, then asserts the basket tab ended on
 * OrderCompleteFragment before returning it. Each test adjusts the shop data before calling it,
 * and the assertions read the fragment's texts, view visibilities and the backend's recorded
 * calls.
 */
package com.garrevio.whitelabel.fragments.ordercomplete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the order complete screen the basket tab shows once a member's cash order went through. */
@RunWith(RobolectricTestRunner.class)
public class OrderCompleteFragmentTest {

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** The member orders two Margheritas from store 1 for collection and pays in cash. */
    private OrderCompleteFragment orderPaidInCash(JsonObject data) throws Exception {
        // The login is remembered before the host exists, so the app starts with the member logged
        // in.
        Journeys.rememberedMember("test@example.com", "password1");
        host = AppHost.withBackend(data);
        MainActivity main = Journeys.storeChosenAtMain(host, "AB51 3AA", 1, false);
        Journeys.addToBasket(101, 2);
        Journeys.basketTab(main);
        BaseTabFragment done = Journeys.paidInCash(host, main);
        // The message prints whatever fragment was reached, so a failed order shows where the flow
        // stopped.
        assertTrue(String.valueOf(done), done instanceof OrderCompleteFragment);
        return (OrderCompleteFragment) done;
    }

    @Test
    public void aMemberPayingInCashIsThankedWithThePointsTheOrderEarned() throws Exception {
        OrderCompleteFragment done = orderPaidInCash(AppHost.shopData());

        List<String> texts = Journeys.texts(done.getView());
        assertTrue(texts.toString(), texts.contains("Thank You for Your Order"));
        assertTrue(texts.toString(), texts.contains("Margherita"));
        assertTrue(texts.toString(), texts.contains("points earned: 170"));     // 17.00 at 10 points a pound
        assertFalse(texts.toString(), texts.contains("Requested Table"));       // a collection, not a table
        assertTrue(host.backend.calls().contains("createSourceOrder"));
        // Without order QR codes the code container stays hidden, and a collection order hides the
        // driver-location button.
        assertEquals(View.GONE, done.getView().findViewById(R.id.llQrCodeContainer).getVisibility());
        assertEquals(View.GONE, done.getView().findViewById(R.id.btnViewDriverLocation).getVisibility());
        assertEquals(View.VISIBLE, done.getView().findViewById(R.id.facebookShareButton).getVisibility());
    }

    @Test
    public void theOrdersQrCodeIsShownWhereTheShopUsesThemAndOpensLarger() throws Exception {
        JsonObject data = AppHost.shopData();
        // order_qrcode_enabled makes the flow fetch the code through generateOrderQRCode and show
        // it.
        data.getAsJsonObject("business").addProperty("order_qrcode_enabled", true);
        OrderCompleteFragment done = orderPaidInCash(data);

        assertTrue(host.backend.calls().contains("generateOrderQRCode"));
        View code = done.getView().findViewById(R.id.ivQrCode);
        assertEquals(View.VISIBLE, code.getVisibility());

        code.performClick();
        AppHost.settle();
        // Tapping the code opens a larger view as a child fragment, found by its
        // "simpleStorePicker" tag.
        assertNotNull(done.getChildFragmentManager().findFragmentByTag("simpleStorePicker"));
    }
}
