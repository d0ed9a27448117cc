/*
 * Places a member's cash delivery order from store 1 and moves the driver through order states on
 * the fake backend. It then delivers the resulting push and checks the driver map dialog and the
 * order screen's view-driver button. deliveryPaidInCash sets host and main, which dialog() and
 * tearDown both depend on, so every test must call it first.
 */
package com.garrevio.whitelabel.fragments.driverlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** following the driver of a delivery on its way, started by the shop's push. */
@RunWith(RobolectricTestRunner.class)
public class DriverLocationDialogTest {

    private AppHost host;
    /**
     * This is set only by deliveryPaidInCash; dialog() reads it.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    /** A member's delivery from store 1, paid in cash: the order complete screen. */
    private BaseTabFragment deliveryPaidInCash() throws Exception {
        Journeys.rememberedMember("test@example.com", "password1");
        host = AppHost.withBackend();
        main = Journeys.storeChosenAtMain(host, "AB51 3AA", 1, true);
        Journeys.addToBasket(101, 2);
        Journeys.basketTab(main);
        return Journeys.paidInCash(host, main);
    }

    private DriverLocationDialog dialog() {
        // The map dialog is found by DriverLocationDialog.TAG, and the lookup gives null once the
        // dialog is dismissed or was never shown.
        return (DriverLocationDialog) main.getSupportFragmentManager().findFragmentByTag(DriverLocationDialog.TAG);
    }

    @Test
    public void theDriverOnHisWayIsShownWhenTheShopsPushArrivesUntilDelivered() throws Exception {
        BaseTabFragment done = deliveryPaidInCash();
        View viewDriver = done.getView().findViewById(R.id.btnViewDriverLocation);
        // Before any driver push, the order screen offers no driver location.
        assertEquals(View.GONE, viewDriver.getVisibility());

        // Moving the driver with "enroute" as the last state makes the push carry driverLocation
        // "1"; only "accepted" gives driverUpdate "1" instead, as at 226.
        Journeys.driverMovesNewestOrder(host, 57.280, -2.380, "accepted", "enroute");
        Map<String, String> push = Journeys.lastPush(host);
        assertEquals("1", push.get("driverLocation"));
        Journeys.pushArrives(host, push);

        // The driver's location is fetched when the push arrives, and the map and call-store
        // button appear.
        assertTrue(host.backend.calls().contains("getDriverLocationForOrder"));
        List<String> texts = Journeys.texts(dialog().getView());
        assertTrue(texts.toString(), texts.contains("Dan is on the way with your order"));
        assertEquals(View.VISIBLE, dialog().getView().findViewById(R.id.btnCallStore).getVisibility());
        assertEquals(View.VISIBLE, viewDriver.getVisibility());

        // delivered: the next look at the driver closes the map
        Journeys.driverMovesNewestOrder(host, 57.2855, -2.3725, "processed");
        // After the order reaches "processed", tapping view-driver fetches again, closes the map
        // and hides the button.
        viewDriver.performClick();
        AppHost.settle();
        assertNull(dialog());
        assertEquals(View.GONE, viewDriver.getVisibility());
    }

    @Test
    public void aPushBeforeTheDriverSetsOffShowsNoMap() throws Exception {
        deliveryPaidInCash();
        Journeys.driverMovesNewestOrder(host, 57.2849, -2.374, "accepted");
        Map<String, String> push = Journeys.lastPush(host);
        assertEquals("1", push.get("driverUpdate"));

        // A driverUpdate push still fetches the location, but no map is opened for it.
        Journeys.pushArrives(host, push);

        assertTrue(host.backend.calls().contains("getDriverLocationForOrder"));
        assertNull(dialog());
    }
}
