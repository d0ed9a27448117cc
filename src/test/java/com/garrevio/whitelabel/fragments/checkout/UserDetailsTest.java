/*
 * Checks the checkout details step: validation of contact fields and terms, registration during
 * checkout, the billing address finder, the country list, and logging out. guestDetails starts
 * each guest test at UserDetailsFragment after continuing as a guest. The tests fill the form
 * through the small type, contactDetails and acceptTerms helpers. They then check either the
 * dialog that blocks the step or the setBasketAddresses request and the member record the backend
 * stored.
 */
package com.garrevio.whitelabel.fragments.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.checkout.ordertime.OrderTimeFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * the details page of checkout: contact details, billing address (finder, country list),
 * terms acceptance, registering with the marketing choice, logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsTest {

    private AppHost host;
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    /** A guest at the details page of a collection order from store 1. */
    private View guestDetails() throws Exception {
        // With no argument the backend uses the default shop data.
        host = AppHost.withBackend();
        main = Journeys.storeChosenAtMain(host, "AB51 3AA", 1, false);
        Journeys.addToBasket(401, 2);
        // Continuing as a guest from the checkout tab is what opens the details step; settle lets
        // the tab switch finish.
        Journeys.checkout(main).getView().findViewById(R.id.btnContinueAsGuest).performClick();
        AppHost.settle();
        assertTrue(Journeys.currentTab(main) instanceof UserDetailsFragment);
        return Journeys.currentTab(main).getView();
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(View screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /**
     * Fills the four contact fields the step requires; the billing address is left as the form's
     * defaults.
     */
    private static void contactDetails(View details) {
        type(details, R.id.etFirstName, "Ann");
        type(details, R.id.etLastName, "Guest");
        type(details, R.id.etTelephone, "07700900123");
        type(details, R.id.etEmail, "ann@example.com");
    }

    /** Ticks the terms box (the terms page opens over the form) and closes the terms page. */
    private static void acceptTerms(View details) throws InterruptedException {
        // Tapping the terms row both ticks the box and opens the terms text as a dialog.
        details.findViewById(R.id.llTermsAndConditions).performClick();
        AppHost.settle();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(Journeys.texts(terms.getWindow().getDecorView()).contains("Terms and Conditions"));
        // Dismissing the terms page keeps the acceptance, as the later tests continue without
        // ticking again.
        terms.dismiss();
        AppHost.settle();
    }

    @Test
    public void guestDetailsGoToTheShopAndOnToTheOrderTime() throws Exception {
        View details = guestDetails();
        contactDetails(details);
        // The terms row has text, so it is shown to guests.
        assertFalse(Journeys.texts(details.findViewById(R.id.llTermsAndConditions)).isEmpty());
        acceptTerms(details);
        details.findViewById(R.id.btnContinue).performClick();
        host.settleCalls();

        assertTrue(Journeys.currentTab(main) instanceof OrderTimeFragment);
        JsonObject sent = host.backend.lastRequest("setBasketAddresses");
        assertEquals("Ann", sent.get("firstName").getAsString());
        assertEquals("ann@example.com", sent.get("email").getAsString());
        // No country was chosen, so the form sends the default country code.
        assertEquals("GB", sent.get("country").getAsString());
        // A guest who did not register must not ask the backend to update a user.
        assertFalse(sent.has("updateUser") && sent.get("updateUser").getAsInt() == 1);
    }

    @Test
    public void emptyFieldsAndUnacceptedTermsStopTheStep() throws Exception {
        View details = guestDetails();
        // With every field empty, the first check to fail is the missing details dialog.
        details.findViewById(R.id.btnContinue).performClick();
        AppHost.settle();
        assertNotNull(AppHost.shownDialog(main.getString(R.string.user_details_fragment_dialog_complete_title)));
        // The dialog is dismissed so the next tap can raise a new one.
        ShadowDialog.getLatestDialog().dismiss();

        contactDetails(details);
        details.findViewById(R.id.btnContinue).performClick();
        AppHost.settle();
        // Once the fields are filled, unaccepted terms still block the step with the privacy
        // dialog.
        assertNotNull(AppHost.shownDialog(main.getString(R.string.user_details_fragment_accept_privacy_title)));
        // lastRequest gives null here because the blocked step never called the backend.
        assertNull(host.backend.lastRequest("setBasketAddresses"));
        assertTrue(Journeys.currentTab(main) instanceof UserDetailsFragment);
    }

    @Test
    public void registeringKeepsTheMarketingChoiceAndNeedsMatchingPasswords() throws Exception {
        View details = guestDetails();
        contactDetails(details);
        acceptTerms(details);
        // The password fields stay hidden until the person chooses to register.
        assertEquals(View.GONE, details.findViewById(R.id.registerPasswordLayout).getVisibility());
        details.findViewById(R.id.tvRegister).performClick();
        AppHost.settle();
        assertEquals(View.VISIBLE, details.findViewById(R.id.registerPasswordLayout).getVisibility());
        // The password field masks its text.
        assertTrue(((EditText) details.findViewById(R.id.etPassword)).getTransformationMethod() instanceof PasswordTransformationMethod);
        type(details, R.id.etPassword, "secret12");
        // The two passwords differ, so the next tap must stop at the password dialog.
        type(details, R.id.etVerifyPassword, "secret13");
        details.findViewById(R.id.btnContinue).performClick();
        AppHost.settle();
        assertNotNull(AppHost.shownDialog(main.getString(R.string.user_details_fragment_dialog_password_title)));
        ShadowDialog.getLatestDialog().dismiss();

        type(details, R.id.etVerifyPassword, "secret12");
        // The marketing box starts unticked; one tap ticks it, and the choice is stored on the new
        // member.
        details.findViewById(R.id.cbMarketingAgree).performClick();
        details.findViewById(R.id.btnContinue).performClick();
        host.settleCalls();

        assertTrue(Journeys.currentTab(main) instanceof OrderTimeFragment);
        JsonObject member = host.backend.member("ann@example.com");
        assertNotNull(member);
        assertTrue(member.get("marketing_opt_in").getAsBoolean());
        // The billing surname comes from the contact details typed earlier, saved on the member
        // when they register.
        assertEquals("Guest", member.getAsJsonObject("billing").get("lastName").getAsString());
    }

    @Test
    public void addressFinderAndCountryListFillTheBillingAddress() throws Exception {
        View details = guestDetails();
        type(details, R.id.etAddressFinderPostcode, "AB51 4ZZ");
        // The search calls the backend, so settleCalls is needed before the results dialog exists.
        details.findViewById(R.id.btnAddressFinderSearch).performClick();
        host.settleCalls();
        Dialog results = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = results.findViewById(R.id.rvAddresses);
        // Picking a result fills the first two address lines and the postcode from it.
        Journeys.scrolledTo(list, "Burnside").performClick();
        AppHost.settle();
        assertEquals("Burnside", text(details, R.id.etAddress1));
        assertEquals("Mill Road", text(details, R.id.etAddress2));
        assertEquals("AB51 4ZZ", text(details, R.id.etPostCode));

        details.findViewById(R.id.etCountry).performClick();
        AppHost.settle();
        androidx.recyclerview.widget.RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(R.id.rvAddresses);
        // The country rows must be laid out before positions 0 and 1 can be read.
        Journeys.nextFrame(countries);
        View first = countries.findViewHolderForAdapterPosition(0).itemView;
        View second = countries.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("United Kingdom", Journeys.texts(first).get(0));    // the store's country first
        // The second entry's text is read before the tap so the field can be compared with it,
        // whatever country it is.
        String picked = Journeys.texts(second).get(0);
        second.performClick();
        AppHost.settle();
        assertEquals(picked, text(details, R.id.etCountry));
        // Fails with the message when the country list dialog is still showing after the pick.
        assertNull(ShadowDialog.getLatestDialog().isShowing() ? "country list still open" : null);
    }

    @Test
    public void aMemberCanLogOutFromTheirDetails() throws Exception {
        host = AppHost.withBackend();
        main = Journeys.storeChosenAtMain(host, "AB51 3AA", 1, false);
        Journeys.addToBasket(401, 2);
        View login = Journeys.checkout(main).getView();
        type(login, R.id.etEmailLoginForCheckout, "test@example.com");
        type(login, R.id.etPasswordLoginForCheckout, "password1");
        // Logging in from the checkout tab takes a member straight to the details step, filled
        // from their account.
        login.findViewById(R.id.cbLogin).performClick();
        host.settleCalls();
        View details = Journeys.currentTab(main).getView();
        assertEquals("Test", text(details, R.id.etFirstName));
        assertEquals(View.VISIBLE, details.findViewById(R.id.logout).getVisibility());
        // A logged-in member sees log out and no register section.
        assertEquals(View.GONE, details.findViewById(R.id.registerPasswordLayout).getVisibility());

        details.findViewById(R.id.logout).performClick();
        host.settleCalls();
        assertTrue(host.backend.calls().contains("logout"));
        assertTrue(Journeys.currentTab(main) instanceof UserDetailsFragment);
        // Logging out keeps the same details page but empties the fields and hides log out.
        assertEquals("", text(details, R.id.etFirstName));
        assertEquals(View.GONE, details.findViewById(R.id.logout).getVisibility());
    }
}
