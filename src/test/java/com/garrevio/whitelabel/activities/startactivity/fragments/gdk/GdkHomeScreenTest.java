/*
 * Tests GdkHomeScreenFragment in both places it appears: as the first screen of StartActivity, and
 * as the first tab of MainActivity. shop() sets homeUrl and hasGallery before the host is built.
 * Each test follows the home page's button and checks where it leads, and the last test checks
 * that a value that is not a URL removes the home page everywhere.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.gdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.activities.startactivity.fragments.checkout.PostcodeSearchFragment;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the home page screen, shown first when the business has a valid home URL, and as MainActivity's first tab. */
@RunWith(RobolectricTestRunner.class)
public class GdkHomeScreenTest {

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    private static JsonObject shop(String homeUrl, boolean gallery) throws Exception {
        JsonObject data = AppHost.shopData();
        data.getAsJsonObject("business").addProperty("homeUrl", homeUrl);
        // hasGallery decides whether MainActivity adds a gallery tab; both tests that reach
        // MainActivity pass false.
        data.getAsJsonObject("business").addProperty("hasGallery", gallery);
        return data;
    }

    private static Object firstPage(StartActivity start) {
        // instantiateItem on the adapter returns the page-0 fragment whether or not it is on
        // screen, and it works for any pager adapter type.
        return ((ViewPager) start.findViewById(R.id.vp2Container)).getAdapter().instantiateItem(start.findViewById(R.id.vp2Container), 0);
    }

    @Test
    public void theStartShowsTheHomePageAndItsButtonGoesOnToTheStoreChoice() throws Exception {
        host = AppHost.withBackend(shop("https://example.com/home", true));
        StartActivity start = Journeys.atStart(host);

        // The home page lives in flContent directly, outside the pager.
        GdkHomeScreenFragment home = (GdkHomeScreenFragment) start.getSupportFragmentManager().findFragmentById(R.id.flContent);
        WebView page = home.requireView().findViewById(R.id.wvHome);
        // The WebView loads homeUrl unchanged.
        assertEquals("https://example.com/home", shadowOf(page).getLastLoadedUrl());
        Button order = start.findViewById(R.id.btnStartOrder);
        assertEquals("Find your nearest bar", order.getText().toString());

        order.performClick();
        AppHost.settle();
        assertTrue(firstPage(start) instanceof PostcodeSearchFragment);
        // After the click the button's view is gone, so the store choice pager has replaced the
        // home page.
        assertEquals(null, start.findViewById(R.id.btnStartOrder));

        // back from the first page of the store choice: the home page alone again
        start.findViewById(R.id.llGoBackContainer).performClick();
        AppHost.settle();
        assertEquals(null, start.findViewById(R.id.vp2Container));
        // Going back removes the pager and leaves exactly one home fragment, so returning does not
        // stack a second copy.
        assertEquals(1, start.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GdkHomeScreenFragment).count());
    }

    @Test
    public void inMainActivityTheHomeTabComesFirstAndItsButtonOpensTheMenu() throws Exception {
        host = AppHost.withBackend(shop("https://example.com/home", false));
        // storeChosenAtMain goes through store choice with store 1 and ends in MainActivity.
        MainActivity main = Journeys.storeChosenAtMain(host, 1);

        assertTrue(main.pagerAdapter.getFragment(0) instanceof GdkHomeScreenFragment);
        assertTrue(main.pagerAdapter.getFragment(1) instanceof MenuFragment);
        // The home tab shifts the others right, so the basket tab index is 2.
        assertEquals(2, main.pagerAdapter.basketTab);
        // With hasGallery false there is no Gallery tab, and the tail reads More Info instead of
        // the Account, Gallery and About tabs the postcode test sees.
        assertEquals(java.util.List.of("Home", "Menu", "Basket", "More Info"), Journeys.texts(main.findViewById(R.id.viewpagertab)));
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());

        main.pagerAdapter.getFragment(0).requireView().findViewById(R.id.btnStartOrder).performClick();
        AppHost.settle();
        // In MainActivity the button switches the pager to the Menu tab, index 1, instead of
        // opening store choice.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void anInvalidHomeUrlShowsNoHomePage() throws Exception {
        // A homeUrl that is not a valid URL is treated as no home page: no WebView at start, the
        // postcode page first, and no home tab at any index in MainActivity.
        host = AppHost.withBackend(shop("example dot com", false));
        StartActivity start = Journeys.atStart(host);
        assertEquals(null, start.findViewById(R.id.wvHome));
        assertTrue(firstPage(start) instanceof PostcodeSearchFragment);

        MainActivity main = Journeys.storeChosenAtMain(host, 1);
        assertTrue(main.pagerAdapter.getFragment(0) instanceof MenuFragment);
        for (int i = 0; i < main.pagerAdapter.getCount(); i++) {
            assertFalse(main.pagerAdapter.getFragment(i) instanceof GdkHomeScreenFragment);
        }
    }
}
