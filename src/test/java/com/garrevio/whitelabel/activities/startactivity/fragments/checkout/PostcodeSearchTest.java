/*
 * Tests the store search page of StartActivity: a typed postcode, the location arrow, and
 * full-address suggestions. Each test checks the store description shown, any dialog or toast, and
 * the last setUserLocation request the backend received. search() is the common path: it fills
 * etPostcode, clicks cbSearch and waits for backend calls, so later assertions see the settled
 * page. Choosing the store then leads to MainActivity through changeSelectedStore.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the store chosen from the start by postcode, by the phone's location or by a full address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PostcodeSearchTest {

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    private static List<String> storeDescription(Activity start) {
        // Returns the texts under storeDescriptionLayout. The list is empty when no store was
        // found, and element 1 starts with the bar name followed by the distance line.
        return Journeys.texts(start.findViewById(R.id.storeDescriptionLayout));
    }

    private void search(StartActivity start, String postcode) throws InterruptedException {
        ((EditText) start.findViewById(R.id.etPostcode)).setText(postcode);
        start.findViewById(R.id.cbSearch).performClick();
        // settleCalls lets the setUserLocation reply arrive, so storeDescription reflects this
        // search and not the previous one.
        host.settleCalls();
    }

    private static boolean dialogShown(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Matches any showing Dialog type by searching all texts in its window, not only a
            // title view. isShowing filters out the earlier dialogs that the shown-dialogs list
            // still holds.
            if (dialog.isShowing() && Journeys.texts(dialog.getWindow().getDecorView()).contains(title)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void postcodeShowsTheNearestStoreAndItsMenuOpensForDelivery() throws Exception {
        host = AppHost.withBackend();
        StartActivity start = Journeys.atFirstStartPage(host);

        search(start, "AB51 3AA");
        List<String> shown = storeDescription(start);
        assertTrue(shown.toString(), shown.contains("Delivery and collection"));
        assertTrue(shown.toString(), shown.get(1).startsWith("Bar: Edwards Bar Inverurie\nDistance: 367\u00a0feet"));
        // The postcode reaches setUserLocation exactly as typed, in the postcode field.
        assertEquals("AB51 3AA", host.backend.lastRequest("setUserLocation").get("postcode").getAsString());

        start.findViewById(R.id.cbProceedToMenu).performClick();
        host.settleCalls();
        Activity main = host.follow();
        assertTrue(main instanceof MainActivity);
        assertTrue(AppHost.visibleTexts(main).contains("Pizzas"));
        assertTrue(AppHost.visibleTexts(main).containsAll(List.of("Menu", "Basket", "Account", "Gallery", "About")));
        JsonObject choice = host.backend.lastRequest("changeSelectedStore");
        assertEquals(1, choice.get("store_id").getAsInt());
        // The test never picks a method, yet the request carries store_id 1 and method delivery.
        assertEquals("delivery", choice.get("method").getAsString());
    }

    @Test
    public void emptyShortOrUnknownPostcodesFindNoStore() throws Exception {
        host = AppHost.withBackend();
        StartActivity start = Journeys.atFirstStartPage(host);

        search(start, "");
        // An empty entry only raises a toast, and a too-short one raises a dialog; neither sends
        // setUserLocation, so both are rejected before any request.
        assertEquals("Please enter your location to search.", ShadowToast.getTextOfLatestToast());
        search(start, "AB5 1");
        assertTrue(dialogShown("Postcode Too Short"));
        assertFalse(host.backend.calls().contains("setUserLocation"));

        search(start, "ZZ99 9ZZ");
        assertTrue(dialogShown("Location Not Found"));
        // An unknown postcode leaves the description empty rather than showing a store from an
        // earlier search.
        assertTrue(storeDescription(start).isEmpty());
    }

    @Test
    public void locationArrowSearchesWhereThePhoneIs() throws Exception {
        host = AppHost.withBackend();
        // The device location is set before the start page opens. Its third argument is the
        // postcode that ends up in etPostcode.
        Journeys.deviceAt(57.2855, -2.3725, "AB51 3AA");
        StartActivity start = Journeys.atFirstStartPage(host);

        start.findViewById(R.id.ivLocationArrow).performClick();
        host.settleCalls();
        assertEquals("AB51 3AA", ((EditText) start.findViewById(R.id.etPostcode)).getText().toString());
        JsonObject located = host.backend.lastRequest("setUserLocation");
        assertEquals(57.2855, located.get("lat").getAsDouble(), 1e-6);
        // The coordinates go out as numbers under lat and long, compared within 1e-6.
        assertEquals(-2.3725, located.get("long").getAsDouble(), 1e-6);
        assertTrue(storeDescription(start).get(1).startsWith("Bar: Edwards Bar Inverurie"));
    }

    @Test
    public void locationArrowWithoutTheLocationSaysWhy() throws Exception {
        host = AppHost.withBackend();
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        StartActivity start = Journeys.atFirstStartPage(host);

        start.findViewById(R.id.ivLocationArrow).performClick();
        host.settleCalls();
        // With the GPS provider off, the arrow stops at the Location Disabled dialog and never
        // asks for permission.
        assertTrue(dialogShown("Location Disabled"));

        // location services on, the permission refused when the app asks for it
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        start.findViewById(R.id.ivLocationArrow).performClick();
        host.settleCalls();
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The permission reply is delivered by hand with every grant result denied. It goes
        // through the activity, which reacts with the denial dialog.
        start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppHost.settle();
        assertTrue(dialogShown("Location Permission Denied"));
        // No location was sent in either failure case.
        assertFalse(host.backend.calls().contains("setUserLocation"));
    }

    @Test
    public void fullAddressIsPickedFromTheSuggestionsAndSearched() throws Exception {
        JsonObject data = AppHost.shopData();
        JsonObject business = data.getAsJsonObject("business");
        business.addProperty("fullAddressStoreSearch", true);
        business.addProperty("useGooglePlacesAutocomplete", true);
        // These three flags switch the page to full-address search, which changes the field's hint
        // to the text asserted below.
        business.addProperty("googlePlacesApiKey", "places-key");
        host = AppHost.withBackend(data);
        StartActivity start = Journeys.atFirstStartPage(host);
        assertTrue(AppHost.visibleTexts(start).contains("Enter your full address"));

        ((EditText) start.findViewById(R.id.etPostcode)).setText("Market");
        // Advancing the main looper clock by 150 ms lets work that the text change posted with a
        // delay run, so the suggestions list fills.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        AppHost.settle();
        RecyclerView suggestions = start.findViewById(R.id.rvAutocompletePlaces);
        assertEquals(Journeys.texts(suggestions).toString(), 3, suggestions.getAdapter().getItemCount());
        Journeys.rowWithText(suggestions, "3 Market Place").performClick();
        host.settleCalls();

        // The chosen suggestion's full address is sent in the postcode field of setUserLocation,
        // not the text that was typed.
        assertEquals("3 Market Place, Inverurie AB51 3PY, UK", host.backend.lastRequest("setUserLocation").get("postcode").getAsString());
        assertTrue(storeDescription(start).get(1).startsWith("Bar: Edwards Bar Inverurie"));
    }
}
