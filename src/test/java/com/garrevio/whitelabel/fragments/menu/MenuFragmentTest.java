/*
 * Exercises the menu tab after store 1 is chosen. open builds the backend from shop JSON and
 * reaches MainActivity, menu fetches the MenuFragment from the cartTab slot, and row waits until a
 * text shows in its recycler. tap clicks and waits for backend calls, and calls counts hits on an
 * endpoint, which is how tests prove a basket change did or did not reach the server. withId and
 * saleHours edit the shop JSON, so every change must be made before open creates the host.
 */
package com.garrevio.whitelabel.fragments.menu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.complexitem.ComplexItemFragment;
import com.garrevio.whitelabel.fragments.menu.grid.MenuItemGridAdapter;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** browsing the menu in MainActivity's menu tab, after a store was chosen at the start. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    private AppHost host;
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    private void open(JsonObject data) throws Exception {
        host = AppHost.withBackend(data);
        main = Journeys.storeChosenAtMain(host, 1);
    }

    /**
     * Fetched afresh on every use rather than kept in a field, so a lookup always reads the
     * fragment that is in the slot at that moment.
     */
    private MenuFragment menu() throws InterruptedException {
        return (MenuFragment) Journeys.tab(main, main.pagerAdapter.cartTab);
    }

    /** The row showing the text, once the menu (reloading after a change) shows it. */
    private View row(String text) throws InterruptedException {
        // After a basket change the menu reloads on its own schedule, so the row may be missing at
        // first; up to ten settle rounds are tried before failing with the text in the message.
        View row = Journeys.scrolledTo(menu().recyclerView, text);
        for (int i = 0; row == null && i < 10; i++) {
            AppHost.settle();
            row = Journeys.scrolledTo(menu().recyclerView, text);
        }
        assertNotNull("no menu row " + text, row);
        return row;
    }

    private void tap(View view) throws InterruptedException {
        view.performClick();
        host.settleCalls();
    }

    /**
     * Expected dialog titles and button labels come from the app's own string resources, formatted
     * with the given arguments, so the tests follow the strings rather than repeating them.
     */
    private String text(int id, Object... args) {
        return main.getString(id, args);
    }

    private int calls(String endpoint) {
        // Collections.frequency counts repeats, so a test can tell one call from two.
        return Collections.frequency(host.backend.calls(), endpoint);
    }

    /**
     * The returned object is part of data itself, so properties added to it change the shop the
     * next open builds; an id not in the named list throws IllegalArgumentException naming list
     * and id.
     */
    private static JsonObject withId(JsonObject data, String list, int id) {
        for (JsonElement e : data.getAsJsonObject("menu").getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException(list + " " + id);
    }

    /** Store 1 sells its restricted items (the lager) today from {@code from} to {@code to}, its own time. */
    private static JsonObject saleHours(LocalTime from, LocalTime to) throws Exception {
        JsonObject data = AppHost.shopData();
        // Only the first store's profile is edited, which is store 1, the one every test chooses.
        JsonObject store = data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("profile");
        // today is taken in the store's own zone; with(from) keeps that date and zone and swaps
        // the time, so from 12:00 in a zone at +01:00 gives 12:00 today with a +01:00 offset in
        // the ISO text.
        ZonedDateTime today = ZonedDateTime.now(ZoneId.of(store.get("time_zone").getAsString()));
        store.addProperty("saleStartTimeForRestrictedItems", today.with(from).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        store.addProperty("saleEndTimeForRestrictedItems", today.with(to).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        return data;
    }

    @Test
    public void browsingIntoACategoryAndAddingAQuickItemPutsItInTheBasket() throws Exception {
        open(AppHost.shopData());
        // The top level shows one row per category, in the shop data's order.
        assertEquals(asList(asList("Pizzas"), asList("Burgers"), asList("Drinks"), asList("Sides")), Journeys.rows(menu().recyclerView));

        tap(row("Sides"));
        tap(row("Garlic bread").findViewById(R.id.btPlus));

        assertEquals(asList("Qty 1", "£3.50"), Journeys.texts(row("Qty")));
        assertEquals(1, calls("changeItemBasketQuantity"));
    }

    @Test
    public void aBasketLineOfAQuickItemIsTakenOffWithItsMinusAndBackClimbsTheCategories() throws Exception {
        open(AppHost.shopData());
        tap(row("Drinks"));
        tap(row("Soft drinks"));
        tap(row("Cola").findViewById(R.id.btPlus));
        // The minus on the basket line goes through changeBasketLineQuantity, a separate endpoint
        // from the item plus, and leaves only the cola's own row.
        tap(row("Qty 1").findViewById(R.id.btMinus));

        assertEquals(1, calls("changeBasketLineQuantity"));
        assertEquals(asList(asList("Cola", "330ml can", "£1.80")), Journeys.rows(menu().recyclerView));

        // onBackPressed returns true while there is a level to climb, Soft drinks to Drinks where
        // the lager shows, then Drinks to the top; at the top it returns false so the back press
        // is not consumed.
        assertTrue(menu().onBackPressed());
        AppHost.settle();
        assertNotNull(Journeys.scrolledTo(menu().recyclerView, "Lager (pint)"));
        assertTrue(menu().onBackPressed());
        AppHost.settle();
        assertNotNull(Journeys.scrolledTo(menu().recyclerView, "Pizzas"));
        assertFalse(menu().onBackPressed());
    }

    @Test
    public void anAgeRestrictedItemIsAddedOnlyOnceTheAgeIsConfirmed() throws Exception {
        // A window from midnight to 23:59:59 today covers any run time, so only the age check can
        // stop the add; quickAdd makes the lager addable from its plus.
        JsonObject data = saleHours(LocalTime.MIN, LocalTime.of(23, 59, 59));
        withId(data, "items", 301).addProperty("quickAdd", true);
        open(data);
        tap(row("Drinks"));

        tap(row("Lager (pint)").findViewById(R.id.btPlus));
        MaterialDialog ask = AppHost.shownDialog(text(R.string.age_restricted_item));
        assertNotNull(ask);
        // Declining the age question sends no basket change.
        tap(ask.getActionButton(DialogAction.NEGATIVE));
        assertEquals(0, calls("changeItemBasketQuantity"));

        tap(row("Lager (pint)").findViewById(R.id.btPlus));
        ask = AppHost.shownDialog(text(R.string.age_restricted_item));
        // The confirm button carries the minimum age, formatted into i_am_at_least as 18.
        assertEquals(text(R.string.i_am_at_least, 18), ask.getActionButton(DialogAction.POSITIVE).getText().toString());
        tap(ask.getActionButton(DialogAction.POSITIVE));
        assertEquals(asList("Qty 1", "£4.20"), Journeys.texts(row("Qty")));

        // confirmed once: the next one is added without asking
        tap(row("Lager (pint)").findViewById(R.id.btPlus));
        assertNull(AppHost.shownDialog(text(R.string.age_restricted_item)));
        // Two pints at £4.20 each give £8.40.
        assertEquals(asList("Qty 2", "£8.40"), Journeys.texts(row("Qty")));
    }

    @Test
    public void aTimeRestrictedItemIsRefusedOutsideItsSaleHours() throws Exception {
        // The window always excludes the current London hour: before noon it runs 12:00 to 23:00,
        // not yet open; from noon it runs 01:30 to 11:00, already over. The refusal is expected to
        // name the window's start time.
        boolean morning = ZonedDateTime.now(ZoneId.of("Europe/London")).getHour() < 12;
        open(morning ? saleHours(LocalTime.of(12, 0), LocalTime.of(23, 0)) : saleHours(LocalTime.of(1, 30), LocalTime.of(11, 0)));
        tap(row("Drinks"));

        tap(row("Lager (pint)").findViewById(R.id.btPlus));

        MaterialDialog refused = AppHost.shownDialog(text(R.string.basket_restricted_items_title));
        assertNotNull(refused);
        assertTrue(refused.getContentView().getText().toString().contains(morning ? "12:00" : "1:30"));
        // The sale-hours refusal comes instead of the age question, not after it.
        assertNull(AppHost.shownDialog(text(R.string.age_restricted_item)));
        assertEquals(0, calls("changeItemBasketQuantity"));
    }

    @Test
    public void categoryBannersOpenTheirItemOrApplyTheirVoucherToAFilledBasketOnce() throws Exception {
        JsonObject data = AppHost.shopData();
        // The banner on category 2 carries a voucher code, so tapping Burgers tries the voucher on
        // the basket.
        JsonObject banner = new JsonObject();
        banner.addProperty("image", "burger-banner.png");
        banner.addProperty("clickable", true);
        banner.addProperty("fontAlpha", 255);
        banner.addProperty("voucherCode", "SAVE10");
        withId(data, "categories", 2).add("bannerData", banner);
        open(data);

        tap(row("Burgers"));
        // With an empty basket the tap only explains that items are needed and sends no coupon
        // request.
        assertNotNull(AppHost.shownDialog(text(R.string.banner_voucher_empty_basket)));
        assertEquals(0, calls("applyCoupon"));

        tap(row("Sides"));
        tap(row("Garlic bread").findViewById(R.id.btPlus));      // under the voucher's minimum spend
        menu().onBackPressed();
        AppHost.settle();
        tap(row("Burgers"));
        assertNull(AppHost.shownDialog(text(R.string.banner_voucher_applied)));

        tap(row("Sides"));
        // Two more make three at £3.50, £10.50, which the voucher accepts where one at £3.50 was
        // not enough.
        for (int i = 0; i < 2; i++) {
            tap(row("Garlic bread").findViewById(R.id.btPlus));
        }
        menu().onBackPressed();
        AppHost.settle();
        tap(row("Burgers"));
        assertNotNull(AppHost.shownDialog(text(R.string.banner_voucher_applied)));
        tap(row("Burgers"));
        assertNotNull(AppHost.shownDialog(text(R.string.banner_voucher_already_applied)));
        // Three taps were made on a filled basket, one below the minimum, one applied and one
        // already applied, and between them applyCoupon was called twice; the empty-basket tap
        // made no call.
        assertEquals(2, calls("applyCoupon"));

        // the pizza banner opens its item
        tap(row("Pizzas"));
        // The pizza category's banner names an item, so the tap opens that item's
        // ComplexItemFragment instead of the category.
        assertTrue(Journeys.currentTab(main) instanceof ComplexItemFragment);
        assertTrue(Journeys.texts(Journeys.currentTab(main).getView()).contains("Margherita"));
    }

    @Test
    public void aGridCategoryAddsFromItsTilesUntilTheStockRunsOut() throws Exception {
        JsonObject data = AppHost.shopData();
        // Category 4, Soft drinks, switches to a multi-column grid, and item 302, the cola, has
        // one left in stock.
        withId(data, "categories", 4).addProperty("gridMode", true);
        withId(data, "categories", 4).addProperty("gridStyle", "multi_column");
        withId(data, "items", 302).addProperty("stock", 1);
        open(data);
        tap(row("Drinks"));
        tap(row("Soft drinks"));
        assertTrue(menu().recyclerView.getAdapter() instanceof MenuItemGridAdapter);

        View tile = row("Cola");
        tap(tile.findViewById(R.id.btPlus));
        List<String> shown = Journeys.texts(row("Cola"));
        // The tile shows its basket quantity as a bare "1"; shown.toString is the failure message.
        assertTrue(shown.toString(), shown.contains("1"));

        tap(row("Cola").findViewById(R.id.btPlus));
        // A second add would pass the stock of one, so a dialog refuses it and the tile still
        // shows 1.
        assertNotNull(AppHost.shownDialog(text(R.string.basket_dialog_insufficient_stock_title)));
        assertTrue(Journeys.texts(row("Cola")).contains("1"));
    }
}
