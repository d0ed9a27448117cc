/*
 * Robolectric tests for the refer-a-friend loyalty system. referShop sets the business's
 * loyalty_system to "refer" and builds the host, and tearDown closes that host, so every test
 * calls referShop first. One test logs in and checks that the invite code is shown and shared
 * through a chooser. The others register a new member with an invite code, ask for the mobile to
 * be verified, and then either read the texted code from the backend's outbox and submit it, or
 * submit a wrong one.
 */
package com.garrevio.whitelabel.fragments.refer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** refer a friend: the member's invite code shared; an invited friend verifies the mobile by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ReferFriendTest {

    private AppHost host;
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    private void referShop() throws Exception {
        JsonObject data = AppHost.shopData();
        // The loyalty setting switches the shop to refer, which the tests expect to bring the
        // Invite Friends button and the register form's refer section.
        data.getAsJsonObject("business").addProperty("loyalty_system", "refer");
        host = AppHost.withBackend(data);
    }

    @Test
    public void theMemberSharesTheirInviteCode() throws Exception {
        referShop();
        main = Journeys.loggedIn(host, 1, "test@example.com", "password1");
        View info = Journeys.accountButton(main, "Invite Friends").getView();
        host.settleCalls();

        String code = ((TextView) info.findViewById(R.id.tvReferCode)).getText().toString();
        // The code expected for the logged-in test member; later the same value is typed as the
        // invited friend's code.
        assertEquals("REF100001", code);
        info.findViewById(R.id.btnInviteFriends).performClick();

        // The invite button starts a chooser. The real share intent is the chooser's EXTRA_INTENT,
        // and its text must contain the code.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }

    /** Nina registers with the test member's invite code (shown to him as REF100001) and a mobile number. */
    private void invitedFriendRegisters() throws Exception {
        referShop();
        // Not logged in: the register link on the order tab leads to the registration form.
        main = Journeys.storeChosenAtMain(host, 1);
        Journeys.tab(main, main.pagerAdapter.orderTab).getView().findViewById(R.id.tvRegister).performClick();
        AppHost.settle();
        View form = Journeys.currentTab(main).getView();
        // The refer section must be visible, otherwise the code field below could not be filled.
        assertEquals(View.VISIBLE, form.findViewById(R.id.llReferRoot).getVisibility());
        ((EditText) form.findViewById(R.id.etFirstName)).setText("Nina");
        ((EditText) form.findViewById(R.id.etLastName)).setText("New");
        ((EditText) form.findViewById(R.id.etEmailUserProfile)).setText("nina@example.com");
        ((EditText) form.findViewById(R.id.etTelephone)).setText("07700900123");
        ((EditText) form.findViewById(R.id.etChoosePassword)).setText("secret99");
        ((EditText) form.findViewById(R.id.etConfirmPassword)).setText("secret99");
        ((EditText) form.findViewById(R.id.etReferCode)).setText("REF100001");
        // The terms row is tapped to accept the terms before the form is submitted.
        form.findViewById(R.id.llTermsAndConditions).performClick();
        form.findViewById(R.id.btnUpdateProfile).performClick();
        // Once this settles, the current tab is expected to offer a Verify Mobile Number button.
        host.settleCalls();
    }

    /** The verification dialog the app shows, with the code typed and submitted. */
    private void submitCode(String code) throws Exception {
        // The dialog is looked up by its class's simple name used as the tag; getDialog gives
        // access to its views.
        InviteVerificationDialog dialog = (InviteVerificationDialog) main.getSupportFragmentManager()
                .findFragmentByTag(InviteVerificationDialog.class.getSimpleName());
        ((EditText) dialog.getDialog().findViewById(R.id.etVerificationCode)).setText(code);
        dialog.getDialog().findViewById(R.id.btnSubmit).performClick();
        host.settleCalls();
    }

    @Test
    public void anInvitedFriendVerifiesTheMobileWithTheTextedCode() throws Exception {
        invitedFriendRegisters();
        List<String> buttons = Journeys.texts(Journeys.currentTab(main).getView().findViewById(R.id.rvButtons));
        assertTrue(buttons.toString(), buttons.contains("Verify Mobile Number"));

        Journeys.accountButton(main, "Verify Mobile Number");
        host.settleCalls();
        List<String> outbox = host.backend.outbox();
        // The newest outbox entry must be an SMS to the registered number. The regex captures the
        // digits after "code is", so "... code is 123456" yields 123456 as group 1.
        Matcher sms = Pattern.compile("sms to 07700900123: .* code is (\\d+)").matcher(outbox.get(outbox.size() - 1));
        // find must succeed before group(1) is read, or Matcher throws IllegalStateException.
        assertTrue(outbox.toString(), sms.find());

        submitCode(sms.group(1));

        assertNotNull(AppHost.shownDialog("Verification Complete"));
        View info = Journeys.accountButton(main, "Invite Friends").getView();
        host.settleCalls();
        // Once verified, the info screen shows the available credit on two lines and the
        // refer-code frame.
        assertTrue(Journeys.texts(info).contains("Available credit:\n£2.00"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.flReferCode).getVisibility());
    }

    @Test
    public void aWrongCodeIsRefusedAndAskedForAgain() throws Exception {
        invitedFriendRegisters();
        Journeys.accountButton(main, "Verify Mobile Number");
        host.settleCalls();

        // An all-zero code is used as the wrong code, and the backend's check must still have been
        // called.
        submitCode("000000");

        assertTrue(host.backend.calls().contains("checkMobileVerificationCode"));
        // The dialog is looked up again under the same tag, and its header now reads Incorrect
        // Code, so it stays open for another try.
        InviteVerificationDialog again = (InviteVerificationDialog) main.getSupportFragmentManager()
                .findFragmentByTag(InviteVerificationDialog.class.getSimpleName());
        assertEquals("Incorrect Code", ((TextView) again.getDialog().findViewById(R.id.tvHeader)).getText().toString());
    }
}
