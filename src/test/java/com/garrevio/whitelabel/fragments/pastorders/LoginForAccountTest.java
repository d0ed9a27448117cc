/*
 * Covers logging in from the Account tab and from the start screen against AppHost's backend. The
 * orderTab slot holds LoginForAccountFragment while logged out and AccountFragment after a login,
 * so tests read that slot to tell the state. Facebook sign-in follows whatever
 * LoginManager.setTestAccessToken last set, which tearDown resets so no token carries into the
 * next test. logIn types an e-mail and password, taps the login button and waits for backend
 * calls.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.fragments.account.AccountFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** logging in from the Account tab, by e-mail or with Facebook (on the sign-in stand-in). */
@RunWith(RobolectricTestRunner.class)
public class LoginForAccountTest {

    private AppHost host;

    @After
    public void tearDown() {
        // The token is cleared before the host closes, even when a test never set one.
        LoginManager.setTestAccessToken(null, null);
        host.close();
    }

    /** The shop with Facebook login switched on and the test member known by a Facebook token. */
    private static JsonObject shopWithFacebook() throws Exception {
        JsonObject data = AppHost.shopData();
        data.getAsJsonObject("business").addProperty("facebook_login", true);
        // The first member gets a token the backend can match; the unknown token used later
        // matches no member.
        data.getAsJsonArray("members").get(0).getAsJsonObject().addProperty("fbAccessToken", "fb-token-test");
        return data;
    }

    private View loginTab(MainActivity main) throws Exception {
        return Journeys.tab(main, main.pagerAdapter.orderTab).getView();
    }

    private void logIn(View login, String email, String password) throws Exception {
        ((EditText) login.findViewById(R.id.etEmailLoginForAccount)).setText(email);
        ((EditText) login.findViewById(R.id.etPasswordLoginForAccount)).setText(password);
        login.findViewById(R.id.cbLogin).performClick();
        host.settleCalls();
    }

    @Test
    public void emailLoginShowsTheMembersAccount() throws Exception {
        host = AppHost.withBackend();
        // Journeys.loggedIn carries out the whole e-mail login for store 1.
        MainActivity main = Journeys.loggedIn(host, 1, "test@example.com", "password1");

        // After the login the slot holds AccountFragment showing the member's name and e-mail.
        AccountFragment account = (AccountFragment) main.pagerAdapter.getFragment(main.pagerAdapter.orderTab);
        assertTrue(Journeys.texts(account.getView()).contains("Test Customer"));
        assertTrue(Journeys.texts(account.getView()).contains("test@example.com"));
        assertTrue(host.backend.calls().contains("login"));
    }

    @Test
    public void wrongPasswordIsRefusedAndEmptyFieldsAreNotSent() throws Exception {
        host = AppHost.withBackend();
        MainActivity main = Journeys.storeChosenAtMain(host, 1);
        View login = loginTab(main);

        // An empty password is refused on the device; no login request is sent.
        logIn(login, "test@example.com", "");
        assertNotNull(AppHost.shownDialog("Missing Details"));
        assertFalse(host.backend.calls().contains("login"));

        // A wrong password is sent and refused by the backend, and the slot keeps the login form.
        logIn(login, "test@example.com", "wrong");
        assertNotNull(AppHost.shownDialog("Login Failed"));
        assertTrue(host.backend.calls().contains("login"));
        assertTrue(main.pagerAdapter.getFragment(main.pagerAdapter.orderTab) instanceof LoginForAccountFragment);
    }

    @Test
    public void facebookLoginWithAKnownTokenLogsTheMemberIn() throws Exception {
        host = AppHost.withBackend(shopWithFacebook());
        MainActivity main = Journeys.storeChosenAtMain(host, 1);
        View login = loginTab(main);
        // facebook_login in the business data is what makes the Facebook area visible.
        assertEquals(View.VISIBLE, login.findViewById(R.id.llFacebookLoginArea).getVisibility());

        // A known token with the email permission is enough to log the member in.
        LoginManager.setTestAccessToken("fb-token-test", Arrays.asList("email", "public_profile"));
        login.findViewById(R.id.fbLoginButton).performClick();
        host.settleCalls();

        AccountFragment account = (AccountFragment) main.pagerAdapter.getFragment(main.pagerAdapter.orderTab);
        assertTrue(Journeys.texts(account.getView()).contains("Test Customer"));
    }

    @Test
    public void facebookLoginCancelledOrWithoutEmailPermissionStaysLoggedOut() throws Exception {
        host = AppHost.withBackend(shopWithFacebook());
        MainActivity main = Journeys.storeChosenAtMain(host, 1);
        View login = loginTab(main);

        login.findViewById(R.id.fbLoginButton).performClick();       // the stand-in answers cancelled
        host.settleCalls();
        // With no token set, nothing is sent to the backend.
        assertFalse(host.backend.calls().contains("login"));

        // A token without the email permission is stopped on the device with a dialog, before any
        // login request.
        LoginManager.setTestAccessToken("fb-token-test", Collections.singletonList("public_profile"));
        login.findViewById(R.id.fbLoginButton).performClick();
        host.settleCalls();
        assertNotNull(AppHost.shownDialog("Facebook Permission Needed"));
        assertFalse(host.backend.calls().contains("login"));

        // An unknown token with full permissions gets as far as the backend, which finds no
        // member, and the slot keeps the login form.
        LoginManager.setTestAccessToken("fb-token-unknown", Arrays.asList("email", "public_profile"));
        login.findViewById(R.id.fbLoginButton).performClick();
        host.settleCalls();
        assertNotNull(AppHost.shownDialog("Facebook Login Failed"));
        assertTrue(main.pagerAdapter.getFragment(main.pagerAdapter.orderTab) instanceof LoginForAccountFragment);
    }

    @Test
    public void theStartScreensLogInOpensTheLoginAndTurnsIntoLogOut() throws Exception {
        host = AppHost.withBackend();
        StartActivity start = Journeys.atFirstStartPage(host);
        TextView button = start.findViewById(R.id.btnLogin);
        button.performClick();
        AppHost.settle();
        assertNotNull(start.findViewById(R.id.cbLogin));   // the login shows over the start screen

        ((EditText) start.findViewById(R.id.etEmailLoginForAccount)).setText("test@example.com");
        ((EditText) start.findViewById(R.id.etPasswordLoginForAccount)).setText("password1");
        start.findViewById(R.id.cbLogin).performClick();
        host.settleCalls();

        assertNull(start.findViewById(R.id.cbLogin));   // the login closed
        // The same start-screen button now reads Log Out, sends logout when tapped and then goes
        // back to Log In.
        assertEquals("Log Out", button.getText().toString());
        button.performClick();
        host.settleCalls();
        assertTrue(host.backend.calls().contains("logout"));
        assertEquals("Log In", button.getText().toString());
    }
}

