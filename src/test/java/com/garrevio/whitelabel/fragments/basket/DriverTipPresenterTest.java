/*
 * Drives a delivery basket through the real basket fragment against the backend from AppHost and
 * checks the driver tip row. deliveryBasket builds the host, chooses store 1 or 2 for delivery and
 * adds item 101 twice. Each test then reads views from the returned BasketFragment and the call
 * names the backend recorded. The tip picker is reached through Robolectric's latest-dialog
 * shadow, once AppHost.settle has let the click's work finish.
 */
package com.garrevio.whitelabel.fragments.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.garrevio.whitelabel.util.PriceFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the driver tip row of the basket for a delivery, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DriverTipPresenterTest {

    private AppHost host;

    @After
    public void tearDown() {
        // host is only assigned inside deliveryBasket, so every test must call that helper before
        // anything can fail.
        host.close();
    }

    private BasketFragment deliveryBasket(String postcode, int storeId) throws Exception {
        host = AppHost.withBackend();
        // The final true asks for delivery, which the tip row and the delivery charge depend on.
        MainActivity main = Journeys.storeChosenAtMain(host, postcode, storeId, true);
        Journeys.addToBasket(101, 2);
        return Journeys.basketTab(main);
    }

    @Test
    public void aTipChosenForTheDriverIsAddedToTheDelivery() throws Exception {
        BasketFragment basket = deliveryBasket("AB51 3AA", 1);       // 17.00 + 1.50 delivery
        View tipRow = basket.getView().findViewById(R.id.vgDriverTipRoot);
        assertEquals(View.VISIBLE, tipRow.getVisibility());
        // 18.50 is the two units of item 101 at 17.00 together plus 1.50 delivery, before any tip.
        assertEquals(PriceFormatter.format(18.5), basket.bottomTotalCostView.getText().toString());

        tipRow.performClick();
        AppHost.settle();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Add a Tip for Your Driver", picker.getTitleView().getText().toString());
        // Index 0 is no tip, followed by 20 steps of 0.50 from 0.50 to 10.00, so index 4 is 4 ×
        // 0.50 = 2.00.
        assertEquals(21, picker.getItems().size());                 // none, then 0.50 steps to 10.00
        assertEquals(PriceFormatter.format(2.0), picker.getItems().get(4).toString());
        picker.setSelectedIndex(4);
        // Confirming the selection is what sends setDriverTip, and settle runs that work before
        // the checks.
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.settle();

        assertTrue(host.backend.calls().contains("setDriverTip"));
        TextView tip = basket.getView().findViewById(R.id.tvDriverTipValue);
        assertEquals(PriceFormatter.format(2.0), tip.getText().toString());
        // The total grows by exactly the tip: 18.50 + 2.00 = 20.50.
        assertEquals(PriceFormatter.format(20.5), basket.bottomTotalCostView.getText().toString());
    }

    @Test
    public void aStoreThatTakesNoTipsShowsNoTipRow() throws Exception {
        // Store 2 takes no tips, so the row is hidden and no tip call is ever made.
        BasketFragment basket = deliveryBasket("AB51 0US", 2);
        assertEquals(View.GONE, basket.getView().findViewById(R.id.vgDriverTipRoot).getVisibility());
        assertFalse(host.backend.calls().contains("setDriverTip"));
    }
}
