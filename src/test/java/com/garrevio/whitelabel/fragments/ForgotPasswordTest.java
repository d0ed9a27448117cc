/*
 * Walks the forgotten-password flow from the login form on the tab at pagerAdapter.orderTab in
 * MainActivity. loginTab removes the shop's reset link so the app handles the reset itself, and
 * forgot enters an e-mail and taps forgot. codeSentTo pulls the code from the backend's newest
 * mail, and reset submits code and passwords. Each step settles the host's calls before a test
 * reads dialogs, the current tab or the backend's calls. The last test keeps the link and expects
 * a browser page instead.
 */
package com.garrevio.whitelabel.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.account.AccountFragment;
import com.garrevio.whitelabel.fragments.pastorders.LoginForAccountFragment;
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

/** forgotten password from the Account tab's login: a reset code by e-mail, then a new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private AppHost host;
    /**
     * Set by loginTab or directly by a test; forgot and the assertions read its current tab.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    /** The shop without a reset web page, so the app resets passwords itself. */
    private View loginTab() throws Exception {
        JsonObject data = AppHost.shopData();
        // Without forgottenPasswordLink the forgot tap opens ForgetPasswordFragment instead of
        // starting a browser intent.
        data.getAsJsonObject("business").remove("forgottenPasswordLink");
        host = AppHost.withBackend(data);
        main = Journeys.storeChosenAtMain(host, 1);
        // The view returned holds the login form whose e-mail field and forgot link the helpers
        // use.
        return Journeys.tab(main, main.pagerAdapter.orderTab).getView();
    }

    private BaseTabFragment forgot(View login, String email) throws Exception {
        ((EditText) login.findViewById(R.id.etEmailLoginForAccount)).setText(email);
        login.findViewById(R.id.tvForgotPassword).performClick();
        host.settleCalls();
        // Returns whatever tab is current after the tap: ForgetPasswordFragment when the address
        // is accepted, still the login when a dialog refuses it.
        return Journeys.currentTab(main);
    }

    private String codeSentTo(String email) {
        List<String> outbox = host.backend.outbox();
        // Only the newest mail is matched. It must be addressed to the quoted e-mail, and the
        // non-space run after "code is" becomes the code; for example, a line ending "code is
        // X7Q2" yields X7Q2.
        Matcher m = Pattern.compile("email to " + Pattern.quote(email) + ": .* code is (\\S+)").matcher(outbox.get(outbox.size() - 1));
        // A failed match prints the whole outbox as the message.
        assertTrue(outbox.toString(), m.find());
        return m.group(1);
    }

    /**
     * Fills all three fields and then presses the button, so each call below can vary one input
     * and see which check refuses it.
     */
    private void reset(View view, String code, String password, String again) throws Exception {
        ((EditText) view.findViewById(R.id.etResetCode)).setText(code);
        ((EditText) view.findViewById(R.id.etNewPassword)).setText(password);
        ((EditText) view.findViewById(R.id.etVerifyPassword)).setText(again);
        view.findViewById(R.id.btnResetPassword).performClick();
        host.settleCalls();
    }

    @Test
    public void resetCodeFromTheEmailSetsANewPasswordAndLogsIn() throws Exception {
        BaseTabFragment screen = forgot(loginTab(), "test@example.com");
        assertTrue(screen instanceof ForgetPasswordFragment);
        assertTrue(Journeys.texts(screen.getView()).contains("test@example.com"));

        // A valid code with matching passwords calls passwordReset, logs the customer in and moves
        // to AccountFragment, which shows the customer's name.
        reset(screen.getView(), codeSentTo("test@example.com"), "newpass1", "newpass1");

        assertTrue(host.backend.calls().contains("passwordReset"));
        assertTrue(Journeys.currentTab(main) instanceof AccountFragment);
        assertTrue(Journeys.texts(Journeys.currentTab(main).getView()).contains("Test Customer"));
    }

    @Test
    public void theEmailIsCheckedBeforeACodeIsSent() throws Exception {
        View login = loginTab();

        // Empty and malformed addresses are refused with their own dialogs before any
        // sendPasswordResetCode call. An address with no account gets Email Not Found, and the
        // login stays current.
        forgot(login, "");
        assertNotNull(AppHost.shownDialog("Email Missing"));
        forgot(login, "not-an-email");
        assertNotNull(AppHost.shownDialog("Invalid Email"));
        assertFalse(host.backend.calls().contains("sendPasswordResetCode"));

        forgot(login, "nobody@example.com");
        assertNotNull(AppHost.shownDialog("Email Not Found"));
        assertTrue(Journeys.currentTab(main) instanceof LoginForAccountFragment);
    }

    @Test
    public void theResetFormIsCheckedAndAWrongCodeRefused() throws Exception {
        View screen = forgot(loginTab(), "test@example.com").getView();

        // A missing code and mismatched passwords are both refused before passwordReset is called;
        // "123" only has to be present to pass the code check.
        reset(screen, "", "newpass1", "newpass1");
        assertNotNull(AppHost.shownDialog("Reset Code Missing"));
        reset(screen, "123", "newpass1", "other");
        assertNotNull(AppHost.shownDialog("Passwords Do Not Match"));
        assertFalse(host.backend.calls().contains("passwordReset"));

        // A code that does not match the mailed one shows Invalid Reset Code, and the flow stays
        // on ForgetPasswordFragment.
        reset(screen, "000000x", "newpass1", "newpass1");
        assertNotNull(AppHost.shownDialog("Invalid Reset Code"));
        assertTrue(Journeys.currentTab(main) instanceof ForgetPasswordFragment);
    }

    @Test
    public void aShopWithAResetPageOpensItInTheBrowser() throws Exception {
        // The standard shop data keeps forgottenPasswordLink, so the tap opens it with ACTION_VIEW
        // and no reset code is requested.
        host = AppHost.withBackend();
        main = Journeys.storeChosenAtMain(host, 1);
        View login = Journeys.tab(main, main.pagerAdapter.orderTab).getView();

        login.findViewById(R.id.tvForgotPassword).performClick();
        AppHost.settle();

        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/forgot", browser.getDataString());
        assertFalse(host.backend.calls().contains("sendPasswordResetCode"));
    }
}
