/*
 * Checks the About tab's Facebook share button. aboutPage sets
 * business.facebookShare.displayForAbout in the shop data, starts a host with that data, chooses
 * store 1 and opens the tab at index 4. The first test clicks the button, reads the content last
 * handed to ShareDialog and checks that no facebookShare call reached the backend. The second test
 * checks that the button is hidden when the flag is false.
 */
package com.garrevio.whitelabel.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.facebook.share.model.ShareContent;
import com.facebook.share.widget.ShareDialog;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the "Share on Facebook" button of the About tab; the Facebook stand-in answers every share cancelled. */
@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {

    /**
     * Index of the About tab, passed to Journeys.tab.
     */
    private static final int ABOUT_TAB = 4;

    /**
     * Created inside aboutPage instead of a Before method, because each test needs the shop data
     * edited before the host starts; tearDown closes it.
     */
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    private View aboutPage(boolean shareForAbout) throws Exception {
        JsonObject data = AppHost.shopData();
        data.getAsJsonObject("business").getAsJsonObject("facebookShare").addProperty("displayForAbout", shareForAbout);
        host = AppHost.withBackend(data);
        MainActivity main = Journeys.storeChosenAtMain(host, 1);
        View page = Journeys.tab(main, ABOUT_TAB).requireView();
        // Settling after requireView lets the page's views reflect the business settings before
        // the test reads them.
        AppHost.settle();
        return page;
    }

    @Test
    public void theButtonSharesTheShopsLinkAndACancelledShareIsNotRecorded() throws Exception {
        View button = aboutPage(true).findViewById(R.id.facebookShareButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Share on Facebook", ((TextView) button.findViewById(R.id.textView)).getText().toString());

        button.performClick();
        // settleCalls lets the click's work and any backend calls finish before ShareDialog and
        // the call log are read.
        host.settleCalls();
        ShareContent shared = ShareDialog.getLastShown();
        assertEquals("https://example.com", shared.getContentUrl().toString());
        // A share that ends cancelled must not be reported to the backend.
        assertFalse(host.backend.calls().contains("facebookShare"));
    }

    @Test
    public void aShopThatDoesNotShareFromAboutHidesTheButton() throws Exception {
        assertEquals(View.GONE, aboutPage(false).findViewById(R.id.facebookShareButton).getVisibility());
    }
}
