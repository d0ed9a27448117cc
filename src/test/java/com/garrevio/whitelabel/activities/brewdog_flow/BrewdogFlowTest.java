/*
 * Drives the order-method-first flow activity end to end under Robolectric against a fake backend.
 * Each test builds its own AppHost, and tearDown closes it. Most tests reach the flow in one of
 * two ways: by removing StartActivity from the package manager so that MainActivity's start-screen
 * button opens the flow, or by starting the flow directly with FRESH set to false. The last test
 * starts it with no extras to cover a fresh launch. The helpers find views by exact text, tap
 * order-type rows and submit a postcode, and each helper settles outstanding calls so that the
 * assertions see the finished state. Backend effects are checked by name in the recorded call
 * list.
 */
package com.garrevio.whitelabel.activities.brewdog_flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragmentForTable;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * the order-method-first flow. MainActivity opens BrewdogFlowActivity (FRESH false) when its
 * "back to the start" button finds no StartActivity in the app: order method, then the store by
 * postcode, then on to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class BrewdogFlowTest {

    /**
     * Assigned inside each test rather than in a setup method, because several tests must edit the
     * shop data before the backend is built; tearDown closes whichever host was assigned.
     */
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** Store 1 chosen at MainActivity, in a build of the app without StartActivity; its home button tapped. */
    private BrewdogFlowActivity fromMainWithoutStartScreen() throws Exception {
        host = AppHost.withBackend();
        MainActivity main = Journeys.storeChosenAtMain(host, 1);
        // Removing the activity together with checkActivities(true) makes Robolectric check
        // started activities against the package manager, so StartActivity is seen as absent when
        // the button is clicked.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .removeActivity(new ComponentName(main, StartActivity.class));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.btnNavToStartActivity).performClick();
        host.settleCalls();
        // follow() returns the activity the click started; the cast fails the test if anything
        // other than the flow was opened.
        return (BrewdogFlowActivity) host.follow();
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text character for
     * character. It returns null when nothing matches, which lets the tests both find buttons and
     * assert that a row is absent.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tap(Activity activity, String text) throws Exception {
        // The assertNotNull message is the label itself, so a failure names the order type the
        // shop did not offer.
        View button = withText(activity.findViewById(R.id.llOrderTypesContainer), text);
        assertNotNull(text, button);
        button.performClick();
        // Settling before returning lets the pager move and any backend work finish before the
        // caller asserts.
        host.settleCalls();
    }

    private void search(Activity activity, String postcode) throws Exception {
        ((EditText) activity.findViewById(R.id.etPostcode)).setText(postcode);
        activity.findViewById(R.id.cbSearch).performClick();
        host.settleCalls();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void collectionByPostcodeChoosesTheNearestStoreAndGoesOnToTheMenu() throws Exception {
        BrewdogFlowActivity flow = fromMainWithoutStartScreen();
        ViewPager pager = flow.findViewById(R.id.viewPager);
        // The flow opens on page 0, the order methods; choosing Collection moves the pager to page
        // 1, the postcode search.
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(withText(flow.findViewById(R.id.llOrderTypesContainer), "Delivery"));

        tap(flow, "Collection");
        assertEquals(1, pager.getCurrentItem());
        search(flow, "AB51 3AA");
        assertEquals(View.VISIBLE, flow.findViewById(R.id.clStoreDetail).getVisibility());
        assertEquals("Collect from", text(flow, R.id.tvPickedStoreIntro));
        assertEquals("Edwards Bar Inverurie", text(flow, R.id.tvStoreName));
        // The search must have sent the searched location to the backend.
        assertTrue(host.backend.calls().contains("setUserLocation"));

        flow.findViewById(R.id.cbContinue).performClick();
        host.settleCalls();
        assertTrue(host.follow() instanceof MainActivity);
        List<String> calls = host.backend.calls();
        // Only the calls after the last setUserLocation are searched, so changeSelectedStore must
        // come after the location was set, not merely appear somewhere in the session.
        assertTrue(calls.subList(calls.lastIndexOf("setUserLocation"), calls.size()).contains("changeSelectedStore"));
        // The session model ends with store 1 selected, the store shown for the searched postcode.
        assertEquals(1, AppComponentHolder.getComponent().getSessionModel().getSelectedStore().storeId);
    }

    @Test
    public void anEmptyOrShortPostcodeIsRefusedAndBackStepsOutOfTheFlow() throws Exception {
        BrewdogFlowActivity flow = fromMainWithoutStartScreen();
        tap(flow, "Collection");
        // Call count taken before the two bad searches; the final assertEquals proves that neither
        // reached the backend.
        int calls = host.backend.calls().size();

        // Two spaces count as no location at all, so only a toast is shown.
        search(flow, "  ");
        assertEquals("Please enter your location to search.", ShadowToast.getTextOfLatestToast());
        // Five characters including a space are refused as too short, this time with a dialog
        // rather than a toast.
        search(flow, "AB5 1");
        assertNotNull(AppHost.shownDialog("Postcode Too Short"));
        assertEquals(calls, host.backend.calls().size());

        ViewPager pager = flow.findViewById(R.id.viewPager);
        // The first back press returns the postcode page to the order-method page; the second has
        // no page left to go back to, so the activity finishes.
        flow.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        flow.onBackPressed();
        assertTrue(flow.isFinishing());
    }

    @Test
    public void deliveryWhereNoStoreDeliversOffersCollectionInstead() throws Exception {
        host = AppHost.withBackend();
        MainActivity main = Journeys.storeChosenAtMain(host, 2);
        // Started directly with FRESH false, without the package-manager change that
        // fromMainWithoutStartScreen makes.
        BrewdogFlowActivity flow = (BrewdogFlowActivity) host.start(new Intent(main, BrewdogFlowActivity.class).putExtra("FRESH", false));

        tap(flow, "Delivery");
        // Every store's has_deliveries flag is cleared only after the Delivery row was offered and
        // tapped, so the search is what meets a shop with no delivering store.
        host.backend.changeShop(shop -> shop.getAsJsonArray("stores").forEach(store ->   // the shop stops delivering meanwhile
                store.getAsJsonObject().getAsJsonObject("profile").addProperty("has_deliveries", false)));
        search(flow, "AB51 0US");
        MaterialDialog dialog = AppHost.shownDialog("Nothing Nearby");
        assertEquals("Sorry, we do not deliver to your address yet.", dialog.getContentView().getText().toString());
        // Accepting the dialog switches to collection, and a store card is then shown for the
        // searched location.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        host.settleCalls();
        assertEquals("Edwards Bar Kintore", text(flow, R.id.tvStoreName));
        assertEquals(View.VISIBLE, flow.findViewById(R.id.clStoreDetail).getVisibility());
    }

    @Test
    public void aShopWhereNoStoreDeliversOffersNoDelivery() throws Exception {
        // Edited before the backend is built, so the flow starts with no delivering store; the
        // Delivery row must then be left out while Collection remains.
        JsonObject data = AppHost.shopData();
        for (JsonElement store : data.getAsJsonArray("stores")) {
            store.getAsJsonObject().getAsJsonObject("profile").addProperty("has_deliveries", false);
        }
        host = AppHost.withBackend(data);
        MainActivity main = Journeys.storeChosenAtMain(host, 2);
        BrewdogFlowActivity flow = (BrewdogFlowActivity) host.start(new Intent(main, BrewdogFlowActivity.class).putExtra("FRESH", false));
        assertNull(withText(flow.findViewById(R.id.llOrderTypesContainer), "Delivery"));
        assertNotNull(withText(flow.findViewById(R.id.llOrderTypesContainer), "Collection"));
    }

    @Test
    public void deliveryByPostcodeShowsASmallZoneFeeAsAFee() throws Exception {
        JsonObject data = AppHost.shopData();
        // Sets the first delivery zone of the first store to a cost of 0.49, which the page must
        // then show as a delivery fee with two decimals.
        data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("delivery")
                .getAsJsonArray("zones").get(0).getAsJsonObject().addProperty("cost", 0.49);
        host = AppHost.withBackend(data);
        MainActivity main = Journeys.storeChosenAtMain(host, 1);
        BrewdogFlowActivity flow = (BrewdogFlowActivity) host.start(new Intent(main, BrewdogFlowActivity.class).putExtra("FRESH", false));

        tap(flow, "Delivery");
        search(flow, "AB51 3AA");
        assertEquals("Edwards Bar Inverurie", text(flow, R.id.tvStoreName));
        assertEquals("Delivery: £0.49", text(flow, R.id.tvDeliveryCost));
    }

    @Test
    public void aTableOrderWithoutLocationGoesStraightToTheStorePicker() throws Exception {
        host = AppHost.withBackend();
        MainActivity main = Journeys.storeChosenAtMain(host, 1);
        BrewdogFlowActivity flow = (BrewdogFlowActivity) host.start(new Intent(main, BrewdogFlowActivity.class).putExtra("FRESH", false));
        // Tapping the table method requests the location permission; the test answers that
        // recorded request with one denial for each of the two permissions.
        tap(flow, "Order to your Table");
        // the person refuses the location permission
        ShadowActivity.PermissionsRequest asked = shadowOf(flow).getLastRequestedPermission();
        flow.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        host.settleCalls();
        // Any fragment in the activity's manager that is the table store picker counts, whatever
        // its position in the list.
        boolean picker = false;
        for (androidx.fragment.app.Fragment shown : flow.getSupportFragmentManager().getFragments()) {
            picker |= shown instanceof StorePickerFragmentForTable;
        }
        assertTrue(picker);
        // The session keeps the TABLE order type even though location was refused.
        assertEquals(OrderType.TABLE, AppComponentHolder.getComponent().getSessionModel().orderType);
    }

    @Test
    public void aFreshStartRunsTheStartupItselfAndOffersTheIntroduction() throws Exception {
        host = AppHost.withBackend();
        // No FRESH extra, unlike the other tests, so the flow runs the startup calls itself.
        BrewdogFlowActivity flow = (BrewdogFlowActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), BrewdogFlowActivity.class));
        host.settleCalls();

        List<String> calls = host.backend.calls();
        // getVersionURL must be the very first backend call; the other three need only appear
        // somewhere, and the list is printed if they do not.
        assertEquals("getVersionURL", calls.get(0));
        assertTrue(calls.toString(), calls.containsAll(List.of("checkAppStyleUpdate", "getBusinessProfile", "restoreSession")));
        // The introduction is a fragment added under the tag welcomeSlides.
        assertNotNull(flow.getSupportFragmentManager().findFragmentByTag("welcomeSlides"));
        assertNotNull(withText(flow.findViewById(R.id.llOrderTypesContainer), "Collection"));
        assertEquals("powered by Edwards", text(flow, R.id.tvBranding));
    }
}
