/*
 * Tests the search field over the menu tab. open keeps the cart tab's root view in menu, and type
 * focuses the field, sets the text, advances the main looper past the panel's half-second pause
 * and waits for backend calls. searches counts globalSearch requests, and lastRequest returns the
 * body the backend last received, so tests check the term sent and the category id asked for
 * details. The last test turns useGlobalSearch off to reach the local filter.
 */
package com.garrevio.whitelabel.fragments.menu.search;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.complexitem.ComplexItemFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * the search field over the menu tab: the server's search (GlobalSearch, then
 * GetGlobalSearchDetails for the chosen result) when the business has useGlobalSearch, else a
 * filter of the level shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPanelTest {

    private AppHost host;
    private MainActivity main;
    private View menu;

    @After
    public void tearDown() {
        host.close();
    }

    private void open(JsonObject data) throws Exception {
        host = AppHost.withBackend(data);
        main = Journeys.storeChosenAtMain(host, 1);
        menu = Journeys.tab(main, main.pagerAdapter.cartTab).getView();
    }

    /** The person taps the search field, types the text and pauses (the panel searches half a second after the last key). */
    private void type(String text) throws InterruptedException {
        EditText field = menu.findViewById(R.id.etSearch);
        field.requestFocus();
        field.setText(text);
        // Advancing the looper by 600 ms fires the half-second debounce without waiting in real
        // time; the extra 100 ms leaves room past the deadline.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        host.settleCalls();
    }

    private int searches() {
        return Collections.frequency(host.backend.calls(), "globalSearch");
    }

    @Test
    public void aServerSearchFindsAnItemAndOpensItFromItsCategory() throws Exception {
        open(AppHost.shopData());

        type("pepperoni");
        RecyclerView results = menu.findViewById(R.id.recyclerViewSearchResults);
        // The result rows show name and price, and the request carried the typed term unchanged.
        assertEquals(asList(asList("Pepperoni Feast", "£9.95")), Journeys.rows(results));
        assertEquals("pepperoni", host.backend.lastRequest("globalSearch").get("searchTerm").getAsString());

        Journeys.scrolledTo(results, "Pepperoni Feast").performClick();
        host.settleCalls();

        // Choosing the item asks for details of its category, 1, and then opens the item itself.
        assertEquals(1, host.backend.lastRequest("getGlobalSearchDetails").get("categoryId").getAsInt());
        assertTrue(Journeys.currentTab(main) instanceof ComplexItemFragment);
        assertTrue(Journeys.texts(Journeys.currentTab(main).getView()).contains("Pepperoni Feast"));
    }

    @Test
    public void aCategoryFoundOpensOnTheMenuAndTheSearchCloses() throws Exception {
        open(AppHost.shopData());

        type("soft");
        RecyclerView results = menu.findViewById(R.id.recyclerViewSearchResults);
        Journeys.scrolledTo(results, "Soft drinks").performClick();
        host.settleCalls();

        // A category result asks for details of category 4 and lists its items on the menu's own
        // recycler, with the result list hidden.
        assertEquals(4, host.backend.lastRequest("getGlobalSearchDetails").get("categoryId").getAsInt());
        View shown = Journeys.currentTab(main).getView();
        assertEquals(asList(asList("Cola", "330ml can", "£1.80")), Journeys.rows((RecyclerView) shown.findViewById(R.id.recyclerView)));
        assertFalse(shown.findViewById(R.id.recyclerViewSearchResults).isShown());
    }

    @Test
    public void oneLetterAsksForMoreWithoutSearchingAndAWordWithNoMatchSaysSo() throws Exception {
        open(AppHost.shopData());
        TextView label = menu.findViewById(R.id.tvSearchResultsLabel);

        type("p");
        // One letter only updates the label and sends no search.
        assertEquals("Please enter a longer description.", label.getText().toString());
        assertEquals(0, searches());

        type("zzz");
        // Three letters send one search; an empty answer shows the no-matches label and leaves the
        // result adapter empty.
        assertEquals(1, searches());
        assertEquals("No matches found.", label.getText().toString());
        assertEquals(0, ((RecyclerView) menu.findViewById(R.id.recyclerViewSearchResults)).getAdapter().getItemCount());
    }

    @Test
    public void withoutTheServerSearchTheFieldFiltersTheLevelShown() throws Exception {
        JsonObject data = AppHost.shopData();
        data.getAsJsonObject("business").addProperty("useGlobalSearch", false);
        open(data);
        RecyclerView list = menu.findViewById(R.id.recyclerView);

        // Locally, "dri" keeps only the top-level category whose name matches; the empty text
        // afterwards restores all four, and no server search is made at any point.
        type("dri");
        assertEquals(asList(asList("Drinks")), Journeys.rows(list));

        type("");
        assertEquals(asList(asList("Pizzas"), asList("Burgers"), asList("Drinks"), asList("Sides")), Journeys.rows(list));
        assertFalse(host.backend.calls().contains("globalSearch"));
    }
}
