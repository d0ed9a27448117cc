/*
 * Logs a member in, opens "Edit Profile" from the Account tab, and edits the form. Valid changes
 * must send updateProfile, return to the Account tab and show next time; an empty required field
 * or a short password must instead raise a dialog. profileForm sets host and main, which update
 * and tearDown use.
 */
package com.garrevio.whitelabel.fragments.memberprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.account.AccountFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** a logged-in member edits the profile from the Account tab (UpdateProfile). */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private AppHost host;
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * The form is read from the current tab, after checking that the Edit Profile button opened
     * EditMemberProfileFragment.
     */
    private View profileForm() throws Exception {
        host = AppHost.withBackend();
        main = Journeys.loggedIn(host, 1, "test@example.com", "password1");
        assertTrue(Journeys.accountButton(main, "Edit Profile") instanceof EditMemberProfileFragment);
        return Journeys.currentTab(main).getView();
    }

    private static EditText field(View form, int id) {
        return form.findViewById(id);
    }

    private void update(View form) throws Exception {
        form.findViewById(R.id.btnUpdateProfile).performClick();
        // Settling after the tap lets the updateProfile request, or a validation dialog, take
        // effect before checks.
        host.settleCalls();
    }

    @Test
    public void theProfileIsShownChangedAndSaved() throws Exception {
        View form = profileForm();
        assertEquals("Test", field(form, R.id.etFirstName).getText().toString());
        assertEquals("3 Market Place", field(form, R.id.etAddress1).getText().toString());
        assertEquals("AB51 3AA", field(form, R.id.etPostCode).getText().toString());
        // The email field is hidden on this form.
        assertEquals(View.GONE, form.findViewById(R.id.etEmailUserProfile).getVisibility());

        field(form, R.id.etFirstName).setText("Tess");
        field(form, R.id.etTelephone).setText("07700900099");
        update(form);

        assertTrue(host.backend.calls().contains("updateProfile"));
        assertTrue(Journeys.currentTab(main) instanceof AccountFragment);
        // Saving returns to the Account tab, which shows the new first name with the unchanged
        // last name.
        assertTrue(Journeys.texts(Journeys.currentTab(main).getView()).contains("Tess Customer"));

        // the saved profile is what the form shows next time
        View again = Journeys.accountButton(main, "Edit Profile").getView();
        // The telephone entered earlier comes back in a newly opened form, so it was saved rather
        // than only kept in the view.
        assertEquals("07700900099", field(again, R.id.etTelephone).getText().toString());
    }

    @Test
    public void anEmptyRequiredFieldOrAShortPasswordIsNotSaved() throws Exception {
        View form = profileForm();

        field(form, R.id.etLastName).setText("");
        // An empty last name stops the save before any request: a "Missing Details" dialog and no
        // updateProfile call.
        update(form);
        assertNotNull(AppHost.shownDialog("Missing Details"));
        assertFalse(host.backend.calls().contains("updateProfile"));

        field(form, R.id.etLastName).setText("Customer");
        // A three-character password, confirmed, still gets "Invalid Password", and the form stays
        // the current tab.
        field(form, R.id.etChoosePassword).setText("abc");
        field(form, R.id.etConfirmPassword).setText("abc");
        update(form);
        assertNotNull(AppHost.shownDialog("Invalid Password"));
        assertTrue(Journeys.currentTab(main) instanceof EditMemberProfileFragment);
    }
}
