/*
 * Covers the place pickers a basket for an on-site order shows before checkout: tables, rooms, and
 * custom places that may have sub-places. `onSiteBasket` opens store 1 for the given order type
 * with one item in the basket. `pick` selects an entry in the top MaterialDialog by its label and
 * confirms it. `atCheckout` tells whether the checkout tap got through to the login tab. In each
 * flow, checkout is refused until every required place has been picked.
 */
package com.garrevio.whitelabel.fragments.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.checkout.LoginForCheckoutFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.garrevio.whitelabel.models.OrderType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** the table, room and custom place the basket asks for before an order to the table can go on. */
@RunWith(RobolectricTestRunner.class)
public class BasketPickersTest {

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Builds a fresh host per call; each test calls it once, so tearDown closes that host.
     */
    private BasketFragment onSiteBasket(OrderType onSite) throws Exception {
        host = AppHost.withBackend();
        MainActivity main = Journeys.onSiteOrderAtMain(host, 1, onSite);
        Journeys.addToBasket(101, 1);
        return Journeys.basketTab(main);
    }

    private static MaterialDialog dialog() {
        // Always the most recently created dialog, cast without a check; each call follows the tap
        // that opened a picker.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Copies the picker's entries as strings so they can be compared with List.of.
     */
    private static List<String> items(MaterialDialog picker) {
        List<String> names = new ArrayList<>();
        for (CharSequence item : picker.getItems()) names.add(item.toString());
        return names;
    }

    /** The person picks the entry of the picker on top and confirms. */
    private static void pick(String entry) throws InterruptedException {
        MaterialDialog picker = dialog();
        // The entry is selected by its position among the labels, so it must be one of the
        // picker's items.
        picker.setSelectedIndex(items(picker).indexOf(entry));
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.settle();
    }

    private static void tap(View view) throws InterruptedException {
        view.performClick();
        AppHost.settle();
    }

    private boolean atCheckout() {
        return Journeys.currentTab((MainActivity) host.current()) instanceof LoginForCheckoutFragment;
    }

    @Test
    public void aTableIsPickedFromTheStoresTablesBeforeCheckout() throws Exception {
        BasketFragment basket = onSiteBasket(OrderType.TABLE);
        // For table orders the place selector is shown on the basket.
        assertEquals(View.VISIBLE, basket.flTableSelector.getVisibility());

        tap(basket.cbCheckout);                     // no table yet
        // Checkout without a table is refused with a dialog instead of moving on.
        assertEquals("Table Required", dialog().getTitleView().getText().toString());
        dialog().dismiss();

        tap(basket.flTableSelector);
        // The tables are fetched from the backend only when the selector is tapped.
        assertTrue(host.backend.calls().contains("getStoreTables"));
        assertEquals("Pick your Table", dialog().getTitleView().getText().toString());
        assertEquals(List.of("Table 1", "Table 2", "Table 3"), items(dialog()));
        pick("Table 2");
        // The chosen table is shown with a "Table: " prefix.
        assertEquals("Table: Table 2", basket.tvTableName.getText().toString());

        tap(basket.cbCheckout);
        assertTrue(atCheckout());
    }

    @Test
    public void aRoomIsPickedFromTheStoresRooms() throws Exception {
        BasketFragment basket = onSiteBasket(OrderType.ROOM_ORDER);

        tap(basket.flTableSelector);
        assertEquals("Pick your room", dialog().getTitleView().getText().toString());
        assertEquals(List.of("Room 101", "Room 102"), items(dialog()));
        pick("Room 102");
        // Rooms use the same selector and label view, with a "Room: " prefix.
        assertEquals("Room: Room 102", basket.tvTableName.getText().toString());

        tap(basket.cbCheckout);
        assertTrue(atCheckout());
    }

    @Test
    public void aCustomPlaceWithSubPlacesNeedsASubPlaceBeforeCheckout() throws Exception {
        BasketFragment basket = onSiteBasket(OrderType.CUSTOM_PLACE_ORDER);

        tap(basket.flTableSelector);
        assertEquals("Pick your pitch", dialog().getTitleView().getText().toString());
        assertEquals(List.of("Pitch A", "Pitch B"), items(dialog()));
        pick("Pitch A");
        // A custom place is shown by its bare name, with no prefix.
        assertEquals("Pitch A", basket.tvTableName.getText().toString());
        assertEquals(View.VISIBLE, basket.flSubCustomPlace.getVisibility());    // Pitch A has stands

        tap(basket.cbCheckout);
        // The refusal title puts the custom place word in lower case, as in "pitch Required".
        assertEquals("pitch Required", dialog().getTitleView().getText().toString());
        dialog().dismiss();

        // The second selector lists only the stands of the chosen pitch.
        tap(basket.flSubCustomPlace);
        assertEquals(List.of("North stand", "South stand"), items(dialog()));
        pick("South stand");
        assertEquals("South stand", basket.tvSubCustomPlaceName.getText().toString());

        tap(basket.cbCheckout);
        // Checkout goes through only once both the pitch and a stand are set.
        assertTrue(atCheckout());
    }
}
