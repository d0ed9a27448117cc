/*
 * Walks a delivery checkout as far as the delivery address page, then checks how that page fills
 * in and validates the address before moving on to the order time. deliveryPage does the shared
 * setup: store chosen, three of item 401 in the basket, then either a member login or typed guest
 * details, the terms row tapped, and Continue pressed. It also asserts that the address page was
 * reached. The tests then fill the address from a postcode search, a saved address, the billing
 * address or the device's location. They check the setBasketAddresses request, or the dialog that
 * keeps the person on the page.
 */
package com.garrevio.whitelabel.fragments.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.checkout.ordertime.OrderTimeFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.garrevio.whitelabel.util.AddressLookup;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Locale;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the delivery address page of a delivery checkout: address finder, saved addresses, GPS, checks. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressTest {

    private AppHost host;
    /**
     * Set by deliveryPage and read by the tests afterwards, both for string resources and for the
     * tab currently shown.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(View screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /** £10.50 of garlic bread for delivery from store 1, past the details page; the delivery page. */
    private View deliveryPage(boolean member) throws Exception {
        host = AppHost.withBackend();
        main = Journeys.storeChosenAtMain(host, "AB51 3AA", 1, true);
        Journeys.addToBasket(401, 3);
        View first = Journeys.checkout(main).getView();
        // A member logs in with the fake backend's account; a guest continues without one and must
        // type billing details on the next page.
        if (member) {
            type(first, R.id.etEmailLoginForCheckout, "test@example.com");
            type(first, R.id.etPasswordLoginForCheckout, "password1");
            first.findViewById(R.id.cbLogin).performClick();
        } else {
            first.findViewById(R.id.btnContinueAsGuest).performClick();
        }
        host.settleCalls();
        View details = Journeys.currentTab(main).getView();
        // Only the guest path fills in the details form here.
        if (!member) {
            type(details, R.id.etFirstName, "Ann");
            type(details, R.id.etLastName, "Guest");
            type(details, R.id.etTelephone, "07700900123");
            type(details, R.id.etEmail, "ann@example.com");
            type(details, R.id.etAddress1, "1 Union Street");
            type(details, R.id.etTown, "Aberdeen");
            type(details, R.id.etPostCode, "AB10 1AA");
        }
        details.findViewById(R.id.llTermsAndConditions).performClick();
        AppHost.settle();
        // The dialog that the terms tap opens is dismissed, so that Continue is clicked on the
        // page itself.
        ShadowDialog.getLatestDialog().dismiss();
        details.findViewById(R.id.btnContinue).performClick();
        host.settleCalls();
        // The message prints the current tab, so a checkout that stopped somewhere else shows
        // where it stopped.
        assertTrue(String.valueOf(Journeys.currentTab(main)), Journeys.currentTab(main) instanceof DeliveryAddressFragment);
        return Journeys.currentTab(main).getView();
    }

    @Test
    public void addressFoundByPostcodeIsSetForDeliveryAndLeadsToTheOrderTime() throws Exception {
        View page = deliveryPage(false);
        page.findViewById(R.id.btnAddressFinder).performClick();
        type(page, R.id.etAddressFinderPostcode, "AB51 3AA");
        page.findViewById(R.id.btnAddressFinderSearch).performClick();
        host.settleCalls();
        // The finder's results appear in the latest dialog; scrolledTo brings the named row into
        // view before it is tapped.
        RecyclerView results = ShadowDialog.getLatestDialog().findViewById(R.id.rvAddresses);
        Journeys.scrolledTo(results, "Flat 2").performClick();
        AppHost.settle();
        assertEquals("Flat 2", text(page, R.id.etAddress1Delivery));
        assertEquals("7 Market Place", text(page, R.id.etAddress2Delivery));

        page.findViewById(R.id.cbContinueToOrder).performClick();
        host.settleCalls();

        assertTrue(Journeys.currentTab(main) instanceof OrderTimeFragment);
        // The address is checked in the body of the setBasketAddresses request sent on continuing.
        JsonObject sent = host.backend.lastRequest("setBasketAddresses");
        assertEquals("Flat 2", sent.get("deliveryAddressLine1").getAsString());
        assertEquals("AB51 3AA", sent.get("deliveryPostcode").getAsString());
    }

    @Test
    public void missingFieldsAShortPostcodeOrAnAddressOutOfReachStayHere() throws Exception {
        View page = deliveryPage(false);
        page.findViewById(R.id.cbContinueToOrder).performClick();
        // With every field empty, the incomplete-address dialog appears after only a settle,
        // without waiting on backend calls.
        AppHost.settle();
        assertNotNull(AppHost.shownDialog(main.getString(R.string.delivery_dialog_incomplete_title)));
        ShadowDialog.getLatestDialog().dismiss();

        type(page, R.id.etAddress1Delivery, "1 Union Street");
        type(page, R.id.etTownDelivery, "Aberdeen");
        // Three characters is too short for a UK postcode, and the page refuses it with its own
        // dialog.
        type(page, R.id.etPostCodeDelivery, "AB1");
        page.findViewById(R.id.cbContinueToOrder).performClick();
        AppHost.settle();
        assertNotNull(AppHost.shownDialog(main.getString(R.string.dialog_user_location_postcode_too_short_title_UK)));
        ShadowDialog.getLatestDialog().dismiss();

        // A well-formed postcode that the backend cannot place gives the destination error, and
        // the checking progress dialog must not stay showing beside it.
        type(page, R.id.etPostCodeDelivery, "ZZ99 9ZZ");
        page.findViewById(R.id.cbContinueToOrder).performClick();
        host.settleCalls();
        assertNotNull(AppHost.shownDialog(main.getString(R.string.startup_error_destination_title)));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && Journeys.texts(dialog.getWindow().getDecorView()).contains("Checking location…"));
        }
        ShadowDialog.getLatestDialog().dismiss();

        // A known postcode outside the store's reach gives the invalid-store dialog, and the page
        // stays on the address.
        type(page, R.id.etPostCodeDelivery, "AB10 1AA");
        page.findViewById(R.id.cbContinueToOrder).performClick();
        host.settleCalls();
        assertNotNull(AppHost.shownDialog(main.getString(R.string.delivery_dialog_old_store_invalid_title)));
        assertTrue(Journeys.currentTab(main) instanceof DeliveryAddressFragment);
        // Exactly one setBasketAddresses call is recorded across the whole test.
        assertEquals(1, host.backend.calls().stream().filter("setBasketAddresses"::equals).count());
    }

    @Test
    public void aMemberPicksASavedAddressOrTheBillingAddress() throws Exception {
        View page = deliveryPage(true);
        // The saved-address button is visible for the logged-in member.
        assertEquals(View.VISIBLE, page.findViewById(R.id.cbUseSavedAddress).getVisibility());
        page.findViewById(R.id.cbUseSavedAddress).performClick();
        host.settleCalls();
        RecyclerView saved = ShadowDialog.getLatestDialog().findViewById(R.id.rvAddresses);
        Journeys.scrolledTo(saved, "3 Market Place").performClick();
        AppHost.settle();
        assertEquals("3 Market Place", text(page, R.id.etAddress1Delivery));
        assertEquals("AB51 3AA", text(page, R.id.etPostCodeDelivery));

        type(page, R.id.etAddress1Delivery, "");
        page.findViewById(R.id.cbUseBilling).performClick();
        AppHost.settle();
        assertEquals("3 Market Place", text(page, R.id.etAddress1Delivery));
        assertEquals("Inverurie", text(page, R.id.etTownDelivery));
    }

    @Test
    public void currentLocationFillsTheAddressFromThePhonesFix() throws Exception {
        View page = deliveryPage(false);
        // Places the device at a fix before the location button is pressed.
        Journeys.deviceAt(57.2855, -2.3725, "AB51 3AA");
        Address here = new Address(Locale.UK);
        here.setAddressLine(0, "7 Market Place, Inverurie AB51 3AA, UK");
        here.setLocality("Inverurie");
        here.setPostalCode("AB51 3AA");
        // The lookup's Geocoder is reached by reflection so that its shadow returns this single
        // address for the device's coordinates.
        Geocoder geocoder = ReflectionHelpers.getField(Journeys.useCase(AddressLookup.class), "geocoder");
        Shadows.shadowOf(geocoder).setFromLocation(Collections.singletonList(here));

        page.findViewById(R.id.cbUseCurrent).performClick();
        host.settleCalls();
        assertEquals("7 Market Place", text(page, R.id.etAddress1Delivery));
        assertEquals("Inverurie", text(page, R.id.etTownDelivery));
        assertEquals("AB51 3AA", text(page, R.id.etPostCodeDelivery));
    }
}
