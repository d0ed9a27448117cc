/*
 * Exercises MainActivity's About tab against a fake backend: the shop text and store list, a
 * store's map page reached by tapping a row, the dial and directions actions, and the privacy
 * link. Every test builds its host through aboutTab, with the default or edited shop data, and
 * tearDown closes it. After a row is tapped, the map page is read from the same pager slot as the
 * About page, because opening a store replaces that tab's page. The map's markers and camera are
 * read by reflection from the map object.
 */
package com.garrevio.whitelabel.fragments.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.MapFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the About tab: the shop's text and stores; a store's map page with its address, call and directions. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Pager index of the About tab; it is used both to open the tab and to fetch whatever page its
     * slot shows afterwards.
     */
    private static final int ABOUT_TAB = 4;

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Store chosen, at MainActivity, the About tab tapped. */
    private BaseTabFragment aboutTab() throws Exception {
        return aboutTab(AppHost.shopData());
    }

    /**
     * Reaches MainActivity with store 1 chosen, switches to the About tab and settles pending
     * work, so the store list is bound before the caller reads it.
     */
    private BaseTabFragment aboutTab(JsonObject data) throws Exception {
        host = AppHost.withBackend(data);
        MainActivity main = Journeys.storeChosenAtMain(host, "AB51 3AA", 1, false);
        BaseTabFragment about = Journeys.tab(main, ABOUT_TAB);
        AppHost.settle();
        return about;
    }

    /** The person taps the store row at the position; the map page the tab then shows. */
    private MapFragment openStore(BaseTabFragment about, int position) throws Exception {
        MainActivity main = (MainActivity) about.requireActivity();
        RecyclerView stores = about.requireView().findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be on screen; this list has only two rows.
        stores.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Advances the main looper by one second so that delayed posts from the click run before
        // settling.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        // The cast fails the test if the tap did not put a map page into the About slot.
        return (MapFragment) main.pagerAdapter.getFragment(ABOUT_TAB);
    }

    @Test
    public void aStoreFromTheAboutPageOpensItsMapAndTheDialer() throws Exception {
        BaseTabFragment about = aboutTab();
        assertTrue(about instanceof AboutFragment);
        View page = about.requireView();
        assertEquals("Good food, cold drinks.", text(page, R.id.tvAbout).trim());
        assertEquals("powered by Edwards", text(page, R.id.tvBranding));
        RecyclerView stores = page.findViewById(R.id.recyclerView);
        // One row for each of the shop data's two stores.
        assertEquals(2, stores.getAdapter().getItemCount());

        MapFragment map = openStore(about, 1);
        View mapPage = map.requireView();
        assertEquals("5 The Square, Kintore, AB51 0US", text(mapPage, R.id.tvStoreAddress));
        assertEquals("01467 000002", text(mapPage, R.id.cbTelephone));
        List<String> markers = new ArrayList<>();
        SupportMapFragment shown = (SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.mapContainer);
        // The marker titles are collected in order: the person's own marker, titled You, first,
        // then the tapped store.
        GoogleMap googleMap = ReflectionHelpers.getField(shown, "map");
        for (Marker marker : ReflectionHelpers.<List<Marker>>getField(googleMap, "markers")) {
            markers.add(ReflectionHelpers.getField(marker, "title"));
        }
        assertEquals(List.of("You", "Edwards Bar Kintore"), markers);
        assertNotNull(ReflectionHelpers.getField(googleMap, "camera"));

        // the phone has a dialer
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        // Registers a dialer for exactly the dial intent the page is expected to send, so that
        // intent resolves when the telephone button is tapped.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01467 000002")), dialer);
        mapPage.findViewById(R.id.cbTelephone).performClick();
        Intent call = shadowOf(map.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:01467 000002", call.getDataString());
    }

    @Test
    public void directionsWithoutGoogleMapsExplainWhy() throws Exception {
        MapFragment map = openStore(aboutTab(), 0);
        map.requireView().findViewById(R.id.tvGetDirections).performClick();
        // With no maps app registered, the tap shows an explanatory dialog and starts no activity.
        assertNotNull(AppHost.shownDialog("Maps Not Available"));
        assertNull(shadowOf(map.requireActivity()).getNextStartedActivity());
    }

    @Test
    public void thePrivacyLinkOpensThePolicyPage() throws Exception {
        JsonObject data = AppHost.shopData();
        data.getAsJsonObject("business").addProperty("privacyPolicyLink", "example.com/privacy");   // given without its scheme
        BaseTabFragment about = aboutTab(data);
        about.requireView().findViewById(R.id.tvPrivacyPolicyLink).performClick();
        Intent open = shadowOf(about.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/privacy", open.getDataString());
    }
}
