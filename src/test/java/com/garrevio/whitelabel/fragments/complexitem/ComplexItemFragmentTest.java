/*
 * Checks the item options screens opened from the menu tab: size choice, option value rows, limits
 * on toppings, options customised on their own step, required grids, subscription day quantities,
 * adding a line, and updating and removing it. Each test may adjust the shop data, then starts at
 * store 1 with open. The tests drive the cart tab through tap, row and pick, which settle UI and
 * backend calls after each step. Results are read from the price label and from the last
 * changeItemBasketQuantity request, whose options map option ids to arrays of chosen value ids.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * an item's options screen (ComplexItemFragment, and SteppedOptionsFragment for options that
 * depend on a choice), opened from the menu tab: sizes, option grids, adders, subscription days,
 * adding to the basket, editing and removing a line.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplexItemFragmentTest {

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

    private BaseTabFragment shown() throws InterruptedException {
        // The item screens open inside the cart tab, so shown is whatever fragment that tab
        // currently shows.
        return Journeys.tab(main, main.pagerAdapter.cartTab);
    }

    private View view(int id) throws InterruptedException {
        // The view is looked up on every call, so it follows the tab after a navigation instead of
        // holding an old screen's view.
        return shown().getView().findViewById(id);
    }

    /** The row showing the text, once the list (reloading after a change) shows it. */
    private View row(int listId, String text) throws InterruptedException {
        View row = Journeys.scrolledTo((RecyclerView) view(listId), text);
        // A list reloading after a change may not show the row yet, so the lookup is retried after
        // up to ten more settles before failing.
        for (int i = 0; row == null && i < 10; i++) {
            AppHost.settle();
            row = Journeys.scrolledTo((RecyclerView) view(listId), text);
        }
        assertNotNull("no row " + text, row);
        return row;
    }

    /** The row {@code after} places below the row showing the text (an option's value rows below its name). */
    private View rowAfter(int listId, String text, int after) throws InterruptedException {
        RecyclerView list = (RecyclerView) view(listId);
        // Positions count from the name row, so after 2 is the second row below the option's name.
        int position = list.getChildAdapterPosition(row(listId, text)) + after;
        list.scrollToPosition(position);
        AppHost.settle();
        // The scroll and settle bind the target row; without them the view holder could be null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(View view) throws InterruptedException {
        view.performClick();
        // settleCalls rather than settle, because most taps here send a basket or item request to
        // the backend.
        host.settleCalls();
    }

    private String price() throws InterruptedException {
        return ((TextView) view(R.id.tvPrice)).getText().toString();
    }

    /** The person picks the entry from the list dialog with the title and taps OK. */
    private void pick(String title, int index) throws InterruptedException {
        MaterialDialog dialog = AppHost.shownDialog(title);
        assertNotNull(title, dialog);
        RecyclerView list = dialog.getRecyclerView();
        // The dialog's list only binds visible rows, so it is scrolled to the entry first.
        list.scrollToPosition(index);
        AppHost.settle();
        tap(list.findViewHolderForAdapterPosition(index).itemView);
        // Tapping an entry only selects it; the choice applies when OK is tapped.
        tap(dialog.getActionButton(DialogAction.POSITIVE));
    }

    private static JsonObject item(JsonObject data, int id) {
        for (JsonElement e : data.getAsJsonObject("menu").getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        // A test that names an item id the menu lacks fails here instead of changing nothing.
        throw new IllegalArgumentException("item " + id);
    }

    private JsonObject sent() {
        // Null until the screen sends a basket change, which tests use to prove a blocked add sent
        // nothing.
        return host.backend.lastRequest("changeItemBasketQuantity");
    }

    @Test
    public void anItemGoesInTheBasketWithTheChosenSizeAndToppings() throws Exception {
        open(AppHost.shopData());
        tap(row(R.id.recyclerView, "Pizzas"));          // the pizza banner opens the Margherita
        assertEquals("£8.50", price());
        assertTrue(host.backend.calls().contains("getItem"));   // not yet in the menu's cache

        tap(view(R.id.llSizePicker));
        // Entry 1 of the size list is the second size, sent below as size id 2.
        pick(main.getString(R.string.complex_item_fragment_size), 1);
        tap(row(R.id.rvOptions, "Pepperoni").findViewById(R.id.btnQuantityPlusDefault));
        assertEquals("14 inch", ((TextView) view(R.id.tvSizeName)).getText().toString());
        // The price updates as choices are made: the larger size and one Pepperoni together give
        // £13.00, against £8.50 before.
        assertEquals("£13.00", price());

        tap(view(R.id.cbAddToOrder));

        assertEquals(101, sent().get("itemId").getAsInt());
        assertEquals(2, sent().get("sizeId").getAsInt());
        assertEquals(1, sent().get("quantityChange").getAsInt());
        // The options object maps option id "11" to its chosen value ids, here including value
        // 112.
        assertTrue(sent().getAsJsonObject("options").getAsJsonArray("11").contains(JsonParser.parseString("112")));
        assertTrue(shown() instanceof MenuFragment);
    }

    @Test
    public void aLineOpenedFromTheMenuIsUpdatedAndThenRemoved() throws Exception {
        open(AppHost.shopData());
        tap(row(R.id.recyclerView, "Burgers"));
        tap(row(R.id.recyclerView, "Cheeseburger").findViewById(R.id.btPlus));
        tap(view(R.id.cbAddToOrder));
        // Tapping minus on a basket line for an item with options opens that line for editing, so
        // the button reads update order.
        tap(row(R.id.recyclerView, "Medium").findViewById(R.id.btMinus));   // opens the line
        assertEquals(main.getString(R.string.complex_item_fragment_update_order), ((TextView) view(R.id.cbAddToOrder)).getText().toString());
        tap(view(R.id.btnQuantityPlusDefault));
        tap(view(R.id.cbAddToOrder));
        assertEquals(2, sent().get("quantityChange").getAsInt());
        // The update names the basket line, so the existing line is changed rather than a new one
        // added.
        assertTrue(sent().has("basketLineId"));
        // The line shows £15.00 for two Medium burgers, £7.50 each.
        assertTrue(Journeys.texts(row(R.id.recyclerView, "Qty 2, Medium")).contains("£15.00"));   // the line's description

        tap(row(R.id.recyclerView, "Qty 2, Medium").findViewById(R.id.btMinus));
        tap(view(R.id.btnRemoveItem));
        // Removing sends exactly one removeBasketLine and returns to the menu without the line.
        assertEquals(1, Collections.frequency(host.backend.calls(), "removeBasketLine"));
        assertTrue(shown() instanceof MenuFragment);
        assertNull(Journeys.scrolledTo((RecyclerView) view(R.id.recyclerView), "Qty 2, Medium"));
    }

    @Test
    public void noMoreToppingsThanTheItemAllowsAreTaken() throws Exception {
        open(AppHost.shopData());
        tap(row(R.id.recyclerView, "Pizzas"));
        for (int i = 0; i < 3; i++) {
            tap(row(R.id.rvOptions, "Pepperoni").findViewById(R.id.btnQuantityPlusDefault));
        }
        // Three Pepperoni raise £8.50 to £11.50, one pound each, and this reaches the item's
        // topping limit.
        assertEquals("£11.50", price());

        // A fourth topping of any kind is refused: the limit dialog opens and the price stays at
        // £11.50.
        tap(row(R.id.rvOptions, "Mushrooms").findViewById(R.id.btnQuantityPlusDefault));

        assertNotNull(AppHost.shownDialog(main.getString(R.string.complex_item_options_max)));
        assertEquals("£11.50", price());
    }

    @Test
    public void anOptionThatDependsOnAChoiceIsCustomisedOnItsOwnStep() throws Exception {
        JsonObject data = AppHost.shopData();
        JsonObject burger = item(data, 201);
        burger.addProperty("steppedDependencies", true);
        // The Sauce option lists value 211 in dependencies, so with steppedDependencies on it is
        // chosen on a separate step from Cooked's customise button.
        burger.getAsJsonArray("options").add(JsonParser.parseString("{\"id\": 22, \"name\": \"Sauce\", \"minSelected\": 0,"
                + " \"instances\": 1, \"dependencies\": [211], \"values\": [{\"id\": 221, \"name\": \"Ketchup\", \"extraCost\": 0},"
                + " {\"id\": 222, \"name\": \"Smoky mayo\", \"extraCost\": 0.5}]}"));
        open(data);
        tap(row(R.id.recyclerView, "Burgers"));
        tap(row(R.id.recyclerView, "Cheeseburger").findViewById(R.id.btPlus));

        tap(row(R.id.rvOptions, "Cooked").findViewById(R.id.btnCustomise));
        assertTrue(shown() instanceof SteppedOptionsFragment);
        tap(row(R.id.rvOptions, "Sauce"));
        pick("Sauce", 2);                               // NO SELECTION, Ketchup, Smoky mayo
        tap(view(R.id.btnUpdateOptions));

        assertTrue(shown() instanceof ComplexItemFragment);
        // Back on the item, the price includes Smoky mayo's 0.5 extra cost.
        assertEquals("£8.00", price());
        tap(view(R.id.cbAddToOrder));
        JsonObject options = sent().getAsJsonObject("options");
        // Both the value the sauce depends on and the sauce itself are sent, each under its own
        // option id.
        assertEquals(JsonParser.parseString("[211]"), options.get("21"));
        assertEquals(JsonParser.parseString("[222]"), options.get("22"));
    }

    @Test
    public void anOptionTakenSeveralTimesStartsFilledToItsMinimumAndEachChoiceIsPickedOnItsOwnRow() throws Exception {
        JsonObject data = AppHost.shopData();
        // Sides must be chosen twice, with two choice rows, so it starts filled to that minimum.
        item(data, 201).getAsJsonArray("options").add(JsonParser.parseString("{\"id\": 23, \"name\": \"Sides\", \"minSelected\": 2,"
                + " \"instances\": 2, \"values\": [{\"id\": 231, \"name\": \"Fries\", \"extraCost\": 0},"
                + " {\"id\": 232, \"name\": \"Salad\", \"extraCost\": 0.5}]}"));
        open(data);
        tap(row(R.id.recyclerView, "Burgers"));
        tap(row(R.id.recyclerView, "Cheeseburger").findViewById(R.id.btPlus));
        // Both choice rows start on the first value, Fries, to meet the minimum of two.
        assertEquals("Fries", Journeys.texts(rowAfter(R.id.rvOptions, "Sides", 2)).get(0));

        tap(rowAfter(R.id.rvOptions, "Sides", 2));
        // Changing the second row to Salad adds its 0.5 cost, giving £8.00.
        pick("Sides", 1);                               // Fries, Salad
        assertEquals("£8.00", price());
        tap(view(R.id.cbAddToOrder));

        // The two rows are sent as one array in row order: Fries then Salad.
        assertEquals(JsonParser.parseString("[231,232]"), sent().getAsJsonObject("options").get("23"));
    }

    @Test
    public void aRequiredGridOfOneChoiceIsAskedForUntilAValueIsTicked() throws Exception {
        JsonObject data = AppHost.shopData();
        // Bun is required, allows one value, and is drawn as a grid of tick boxes.
        item(data, 201).getAsJsonArray("options").add(JsonParser.parseString("{\"id\": 24, \"name\": \"Bun\", \"minSelected\": 1,"
                + " \"instances\": 1, \"mutuallyExclusive\": true, \"displayAsGrid\": true, \"values\": [{\"id\": 241, \"name\": \"Brioche\","
                + " \"extraCost\": 0.3}, {\"id\": 242, \"name\": \"Seeded\", \"extraCost\": 0}]}"));
        open(data);
        tap(row(R.id.recyclerView, "Burgers"));
        tap(row(R.id.recyclerView, "Cheeseburger").findViewById(R.id.btPlus));

        tap(view(R.id.cbAddToOrder));
        MaterialDialog needed = AppHost.shownDialog(main.getString(R.string.complex_item_options_min));
        // The dialog text is built from the option's minimum and name.
        assertEquals("Please choose at least 1 options for Bun.", needed.getContentView().getText().toString());
        assertNull(sent());
        needed.dismiss();

        tap(row(R.id.rvOptions, "Brioche").findViewById(R.id.cbValue));
        // Ticking Brioche adds its 0.3 cost, giving £7.80.
        assertEquals("£7.80", price());
        tap(view(R.id.cbAddToOrder));

        assertEquals(JsonParser.parseString("[241]"), sent().getAsJsonObject("options").get("24"));
    }

    @Test
    public void subscriptionDaysSetHowManyComeEachDayAndOneIsNeeded() throws Exception {
        JsonObject data = AppHost.shopData();
        // Monday and Wednesday share one day object offering delivery and collection under the
        // weekdays cycle.
        JsonObject day = JsonParser.parseString("{\"delivery\": true, \"collection\": true}").getAsJsonObject();
        JsonObject weekdays = new JsonObject();
        weekdays.addProperty("cycle", "weekdays");
        weekdays.add("Mon", day);
        weekdays.add("Wed", day);
        JsonArray subscriptions = new JsonArray();
        subscriptions.add(weekdays);
        data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("profile").add("storeSubscription", subscriptions);
        open(data);
        tap(row(R.id.recyclerView, "Sides"));
        // With a store subscription set, even an item with no options opens the options screen so
        // days can be chosen.
        tap(row(R.id.recyclerView, "Garlic bread").findViewById(R.id.btPlus));   // a weekday menu opens even a quick item

        // With no day quantity set, adding is refused and nothing is sent.
        tap(view(R.id.cbAddToOrder));
        assertNotNull(AppHost.shownDialog(main.getString(R.string.subscription_missing_day_selection_title)));
        assertNull(sent());
        AppHost.shownDialog(main.getString(R.string.subscription_missing_day_selection_title)).dismiss();

        View monday = Journeys.rowWithText((android.view.ViewGroup) view(R.id.llSubscriptionDaysRoot), "Monday");
        tap(monday.findViewById(R.id.btPlus));
        // Two taps set Monday's quantity to 2, and the price doubles the item's price to £7.00.
        tap(monday.findViewById(R.id.btPlus));
        assertEquals("£7.00", price());
        tap(view(R.id.cbAddToOrder));

        // Day quantities are sent as weekdaysQuantity, with Monday's 2 under key "1".
        assertEquals(JsonParser.parseString("{\"1\": 2}"), sent().get("weekdaysQuantity"));
        assertTrue(shown() instanceof MenuFragment);
    }
}
