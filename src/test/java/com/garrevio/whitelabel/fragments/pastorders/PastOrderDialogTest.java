/*
 * Robolectric tests for opening an order from an order-update push. deliveredOrderPush places a
 * delivery order, drives it to delivered and returns the last push the host produced; it also
 * creates host and main, so it must run first. viewOrderFrom hands that push to the app, checks
 * that the Order Update notice shows the push's text, and taps View. It returns the root view of
 * the PastOrderDialog that opens. One test expects the order to be fetched with getPastOrder and
 * shown; the other replaces the push's order reference and expects an empty dialog.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the shop's push about an order update, opened from its notice into the order. */
@RunWith(RobolectricTestRunner.class)
public class PastOrderDialogTest {

    private AppHost host;
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    /** A member's delivery from store 1, paid in cash and then delivered: the shop's push about it. */
    private Map<String, String> deliveredOrderPush() throws Exception {
        Journeys.rememberedMember("test@example.com", "password1");
        host = AppHost.withBackend();
        main = Journeys.storeChosenAtMain(host, "AB51 3AA", 1, true);
        Journeys.addToBasket(101, 2);
        Journeys.basketTab(main);
        Journeys.paidInCash(host, main);
        // The statuses run on to processed, past enroute, so the order counts as delivered by the
        // time the push is taken.
        Journeys.driverMovesNewestOrder(host, 57.2855, -2.3725, "accepted", "enroute", "processed");
        return Journeys.lastPush(host);
    }

    /** The notice of the push shown in the app, and its "View" button tapped: the order's dialog. */
    private View viewOrderFrom(Map<String, String> push) throws Exception {
        Journeys.pushArrives(host, push);
        MaterialDialog notice = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Order Update", notice.getTitleView().getText().toString());
        // The notice's body must equal the push's text field exactly.
        assertEquals(push.get("text"), notice.getContentView().getText().toString());
        notice.getActionButton(DialogAction.POSITIVE).performClick();
        host.settleCalls();
        PastOrderDialog order = (PastOrderDialog) main.getSupportFragmentManager().findFragmentByTag(PastOrderDialog.class.getSimpleName());
        // findViewById finds the dialog's root frame and getRootView climbs to the window's top
        // view, so the texts of the whole dialog, Close button included, can be read.
        return order.getDialog().findViewById(R.id.flPastOrderRoot).getRootView();
    }

    @Test
    public void anOrderUpdatePushOpensTheDeliveredOrder() throws Exception {
        Map<String, String> push = deliveredOrderPush();

        View order = viewOrderFrom(push);

        assertTrue(host.backend.calls().contains("getPastOrder"));
        List<String> texts = Journeys.texts(order);
        assertTrue(texts.toString(), texts.contains("Margherita (10 inch)"));
        assertTrue(texts.toString(), texts.contains("delivered"));
        assertTrue(texts.toString(), texts.contains("Close"));
        // A delivered delivery order shows neither the table repeat text nor the repeat button.
        assertFalse(texts.toString(), texts.contains("Repeat to Table"));     // a delivery, not a table
        assertEquals(View.GONE, order.findViewById(R.id.btRepeatOrder).getVisibility());
    }

    @Test
    public void aPushWithAnOrderReferenceTheShopDoesNotKnowOpensNoOrder() throws Exception {
        Map<String, String> push = deliveredOrderPush();
        // The second test writes into the returned map, so it must be modifiable. This entry
        // points the push at an order reference the backend does not have.
        push.put("orderTokenUpdate", "not-this-order");

        View order = viewOrderFrom(push);

        // With an unknown reference, loading still ends with the progress bar GONE, and no item of
        // the real order is listed.
        assertEquals(View.GONE, order.findViewById(R.id.llProgressBarContainer).getVisibility());
        assertFalse(Journeys.texts(order).contains("Margherita (10 inch)"));
    }
}
