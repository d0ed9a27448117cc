/*
 * Drives the member sign-up form end to end under Robolectric against AppHost's backend.
 * registerForm builds a shop that collects a date of birth, chooses store 1 and taps the register
 * link, and it assigns the host and main fields that every later helper and tearDown use, so each
 * test must call it first. fill, acceptTerms and register then type into the form, tick the terms
 * and submit. The tests cover a full sign-up checked by logging out and back in, the client-side
 * checks that stop a request, and the refusal of an e-mail the shop already holds.
 */
package com.garrevio.whitelabel.fragments.memberprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.account.AccountFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** registering from the Account tab's login: EditMemberProfileFragment in register mode. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Set by registerForm and closed by tearDown after every test.
     */
    private AppHost host;
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    private View registerForm() throws Exception {
        JsonObject data = AppHost.shopData();
        // collectDob is added before withBackend so the backend is built with it; the first test
        // needs the date-of-birth field this turns on.
        data.getAsJsonObject("business").addProperty("collectDob", true);
        host = AppHost.withBackend(data);
        main = Journeys.storeChosenAtMain(host, 1);
        // While nobody is logged in the orderTab slot shows the login form, which holds the
        // register link; settle lets the fragment switch finish before the tab is checked.
        Journeys.tab(main, main.pagerAdapter.orderTab).getView().findViewById(R.id.tvRegister).performClick();
        AppHost.settle();
        // Failing here names the real problem, a navigation that did not happen, instead of a null
        // view in a later step.
        assertTrue(Journeys.currentTab(main) instanceof EditMemberProfileFragment);
        return Journeys.currentTab(main).getView();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * The names never change; only the e-mail and the two password fields vary, so one helper can
     * set up matching or mismatching passwords.
     */
    private void fill(View form, String email, String password, String again) {
        type(form, R.id.etFirstName, "Nina");
        type(form, R.id.etLastName, "New");
        type(form, R.id.etEmailUserProfile, email);
        type(form, R.id.etChoosePassword, password);
        type(form, R.id.etConfirmPassword, again);
    }

    private void acceptTerms(View form) throws Exception {
        form.findViewById(R.id.llTermsAndConditions).performClick();   // ticks the box and shows the terms
        AppHost.settle();
    }

    /**
     * settleCalls waits for backend calls, unlike AppHost.settle, so assertions after register see
     * the server's answer.
     */
    private void register(View form) throws Exception {
        form.findViewById(R.id.btnUpdateProfile).performClick();
        host.settleCalls();
    }

    @Test
    public void registeringCreatesTheAccountAndLogsIn() throws Exception {
        View form = registerForm();
        assertEquals(View.VISIBLE, form.findViewById(R.id.etEmailUserProfile).getVisibility());
        fill(form, "nina@example.com", "secret99", "secret99");
        // country from the list, date of birth from the picker
        form.findViewById(R.id.etCountry).performClick();
        AppHost.settle();
        // The country dialog lists its choices in rvAddresses; scrolledToRow scrolls until the row
        // with that text exists, then taps it.
        Journeys.scrolledToRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvAddresses), "Ireland").performClick();
        form.findViewById(R.id.etDateOfBirth).performClick();
        AppHost.settle();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dpDateOfBirth)).updateDate(1995, 2, 14);
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        acceptTerms(form);
        register(form);

        // setBasketAddresses is the call these tests treat as proof that the sign-up reached the
        // server; the validation test asserts it never happens.
        assertTrue(host.backend.calls().contains("setBasketAddresses"));
        assertTrue(Journeys.currentTab(main) instanceof AccountFragment);
        assertTrue(Journeys.texts(Journeys.currentTab(main).getView()).contains("Nina New"));

        // the shop knows the new member: log out, log in again, the profile is as registered
        Journeys.accountButton(main, "Log Out");
        host.settleCalls();
        View login = Journeys.currentTab(main).getView();
        ((EditText) login.findViewById(R.id.etEmailLoginForAccount)).setText("nina@example.com");
        ((EditText) login.findViewById(R.id.etPasswordLoginForAccount)).setText("secret99");
        login.findViewById(R.id.cbLogin).performClick();
        host.settleCalls();
        View profile = Journeys.accountButton(main, "Edit Profile").getView();
        // Country and year read back after a fresh login show that the backend stored what the
        // form sent, not just what the screen still held.
        assertEquals("Ireland", ((EditText) profile.findViewById(R.id.etCountry)).getText().toString());
        assertTrue(((EditText) profile.findViewById(R.id.etDateOfBirth)).getText().toString().contains("1995"));
    }

    @Test
    public void theFormIsCheckedBeforeItIsSent() throws Exception {
        View form = registerForm();

        // With the e-mail empty and the terms still unticked, the missing-details check comes
        // first and nothing is sent.
        fill(form, "", "secret99", "secret99");
        register(form);
        assertNotNull(AppHost.shownDialog("Missing Details"));

        fill(form, "nina@example.com", "secret99", "secret99");
        register(form);
        // Complete details with unticked terms bring up the privacy policy dialog instead, and the
        // box stays enabled so it can still be ticked.
        assertNotNull(AppHost.shownDialog("Privacy Policy"));
        assertTrue(((CheckBox) form.findViewById(R.id.cbTermsAndConditions)).isEnabled());

        // The terms are accepted before refilling, so the password mismatch is the only fault left
        // for the third attempt.
        acceptTerms(form);
        fill(form, "nina@example.com", "secret99", "other");
        register(form);
        assertNotNull(AppHost.shownDialog("Passwords Do Not Match"));
        // None of the three refused attempts reached the server.
        assertFalse(host.backend.calls().contains("setBasketAddresses"));
    }

    @Test
    public void anEmailAlreadyRegisteredIsRefused() throws Exception {
        View form = registerForm();
        // This e-mail belongs to the member already in the shop data, so the backend refuses the
        // sign-up.
        fill(form, "test@example.com", "secret99", "secret99");
        acceptTerms(form);
        register(form);

        assertNotNull(AppHost.shownDialog("Account Already Exists"));
        // The form stays open so the details can be corrected.
        assertTrue(Journeys.currentTab(main) instanceof EditMemberProfileFragment);
    }
}
