/*
 * Robolectric tests that take a member through their past orders. orderedBefore places an order
 * first and assigns host and main, so every test must call it before anything else. myOrders then
 * opens the order list from the account tab, and openFirstOrder taps the order by its store name.
 * The tests check three things: when the repeat button is offered, that confirming the repeat
 * dialog reaches the backend's repeatPastOrder and refills the basket, and that a delivery still
 * en route opens the driver-location dialog.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationDialog;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** a member's past orders from the account tab, repeated into the basket. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersFragmentTest {

    /**
     * Assigned in orderedBefore and closed in tearDown, so a test that skipped orderedBefore would
     * fail in teardown with a NullPointerException.
     */
    private AppHost host;
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    /** The member has ordered two Margheritas from store 1 (for collection or delivery), paid in cash. */
    private void orderedBefore(boolean delivery) throws Exception {
        Journeys.rememberedMember("test@example.com", "password1");
        host = AppHost.withBackend();
        // The boolean picks delivery (true) or collection (false) for store 1. The second test
        // later compares this method with the basket's method.
        main = Journeys.storeChosenAtMain(host, "AB51 3AA", 1, delivery);
        Journeys.addToBasket(101, 2);
        Journeys.basketTab(main);
        Journeys.paidInCash(host, main);
    }

    /** The account tab's "My Orders": the list of past orders. */
    private BaseTabFragment myOrders() throws Exception {
        View account = Journeys.tab(main, main.pagerAdapter.orderTab).getView();
        Journeys.nextFrame(account);
        Journeys.tapText(account, main.getString(R.string.account_fragment_button_my_orders));
        // Settled before the current tab is read, so the switch to the order list has already
        // happened.
        host.settleCalls();
        BaseTabFragment orders = Journeys.currentTab(main);
        // The failure message is the fragment's toString, so a failing run names the tab that was
        // actually shown.
        assertTrue(String.valueOf(orders), orders instanceof MyOrdersFragment);
        return orders;
    }

    private BaseTabFragment openFirstOrder() throws Exception {
        BaseTabFragment orders = myOrders();
        // The order is found by the store's name. With the single order placed in orderedBefore,
        // that name picks exactly that order.
        Journeys.tapText(orders.getView(), "Edwards Bar Inverurie");
        return Journeys.currentTab(main);
    }

    @Test
    public void aPastOrderIsRepeatedIntoAClearedBasket() throws Exception {
        orderedBefore(false);

        BaseTabFragment repeat = openFirstOrder();
        // For a collection order, tapping it opens PastOrderRepeatFragment, which lists the
        // order's items.
        assertTrue(String.valueOf(repeat), repeat instanceof PastOrderRepeatFragment);
        assertTrue(Journeys.texts(repeat.getView()).contains("Margherita (10 inch)"));
        View repeatButton = repeat.getView().findViewById(R.id.btRepeatOrder);
        assertEquals(View.VISIBLE, repeatButton.getVisibility());

        repeatButton.performClick();
        AppHost.settle();
        // The repeat tap first asks through a MaterialDialog titled Repeat Order. It is read as
        // the latest dialog, so no other dialog may open in between.
        MaterialDialog how = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Repeat Order", how.getTitleView().getText().toString());
        how.getActionButton(DialogAction.POSITIVE).performClick();      // clear the basket first
        host.settleCalls();

        // The backend records its calls by name, so this proves the repeat reached it rather than
        // only changing the screen.
        assertTrue(host.backend.calls().contains("repeatPastOrder"));
        BaseTabFragment basket = Journeys.tab(main, main.pagerAdapter.basketTab);
        // The basket tab is given a frame so that its list shows the repeated items before its
        // texts are read.
        Journeys.nextFrame(basket.getView());
        List<String> texts = Journeys.texts(basket.getView());
        assertTrue(texts.toString(), texts.contains("Margherita"));
        // Item 101 was ordered twice, so the repeated basket must report 2 items.
        assertTrue(texts.toString(), texts.contains("2 items"));
    }

    @Test
    public void aCollectionCannotBeRepeatedOnceTheBasketIsForDelivery() throws Exception {
        orderedBefore(false);
        // the basket's delivery button: store 1 now delivers the basket
        assertTrue(Journeys.answer(Journeys.useCase(UCUserChangeSelectedStore.class)
                .requestAsyncWeak(UCUserChangeSelectedStore.createRequest(1, true, null))));

        BaseTabFragment repeat = openFirstOrder();
        assertTrue(Journeys.texts(repeat.getView()).contains("Margherita (10 inch)"));
        // The past order was a collection but the basket now delivers, so the button is GONE while
        // the order's items are still listed.
        assertEquals(View.GONE, repeat.getView().findViewById(R.id.btRepeatOrder).getVisibility());
    }

    @Test
    public void aDeliveryOnItsWayOffersTheDriversLocation() throws Exception {
        orderedBefore(true);
        // The statuses stop at enroute, so the delivery is still on its way when the list is
        // opened.
        Journeys.driverMovesNewestOrder(host, 57.280, -2.380, "accepted", "enroute");

        BaseTabFragment orders = myOrders();
        Journeys.tapText(orders.getView(), "Edwards Bar Inverurie");
        // For this delivery the tap shows PastOrderOptionsDialog, looked up by its class's simple
        // name used as the fragment tag, instead of the repeat screen.
        PastOrderOptionsDialog options = (PastOrderOptionsDialog) main.getSupportFragmentManager()
                .findFragmentByTag(PastOrderOptionsDialog.class.getSimpleName());
        options.getDialog().findViewById(R.id.btnViewDriverLocation).performClick();
        host.settleCalls();

        // Only presence is checked: the tap must have added a fragment under
        // DriverLocationDialog.TAG.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(DriverLocationDialog.TAG));
    }
}
