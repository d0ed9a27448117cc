/*
 * Checks the login page that checkout opens for someone who is not logged in. atCheckout chooses
 * store 1 for collection, adds two of item 401 and opens checkout. The tests then log in, continue
 * as a guest or use Facebook, and read which tab is current and what the backend recorded.
 * Facebook's result depends on the static test token in LoginManager: with none set the login is
 * cancelled, and with a token set it succeeds.
 */
package com.garrevio.whitelabel.fragments.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;
import com.facebook.login.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** checkout from the basket for someone not logged in: log in, continue as guest, or Facebook. */
@RunWith(RobolectricTestRunner.class)
public class LoginForCheckoutTest {

    private AppHost host;

    @After
    public void tearDown() {
        // The Facebook token is static, so it is cleared to stop it reaching the next test.
        LoginManager.setTestAccessToken(null, null);
        host.close();
    }

    private MainActivity atCheckout(AppHost host) throws Exception {
        // host is assigned here so tearDown can close it; every test must go through atCheckout.
        this.host = host;
        MainActivity main = Journeys.storeChosenAtMain(host, "AB51 3AA", 1, false);
        Journeys.addToBasket(401, 2);
        Journeys.checkout(main);
        return main;
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void memberLogsInAndGoesOnToTheirDetails() throws Exception {
        MainActivity main = atCheckout(AppHost.withBackend());
        View login = Journeys.currentTab(main).getView();
        assertTrue(Journeys.currentTab(main) instanceof LoginForCheckoutFragment);

        type(login, R.id.etEmailLoginForCheckout, "test@example.com");
        type(login, R.id.etPasswordLoginForCheckout, "password1");
        // The password field masks what is typed.
        assertTrue(((EditText) login.findViewById(R.id.etPasswordLoginForCheckout)).getTransformationMethod()
                instanceof android.text.method.PasswordTransformationMethod);
        login.findViewById(R.id.cbLogin).performClick();
        host.settleCalls();

        BaseTabFragment details = Journeys.currentTab(main);
        // The failure message names the tab that opened instead.
        assertTrue(String.valueOf(details), details instanceof UserDetailsFragment);
        // The details page is filled from the member's record once login succeeds.
        assertEquals("Test", ((EditText) details.getView().findViewById(R.id.etFirstName)).getText().toString());
        assertEquals("test@example.com", ((EditText) details.getView().findViewById(R.id.etEmail)).getText().toString());
        assertTrue(host.backend.calls().contains("login"));
    }

    @Test
    public void guestGoesOnToAnEmptyDetailsForm() throws Exception {
        MainActivity main = atCheckout(AppHost.withBackend());
        Journeys.currentTab(main).getView().findViewById(R.id.btnContinueAsGuest).performClick();
        AppHost.settle();

        BaseTabFragment details = Journeys.currentTab(main);
        assertTrue(details instanceof UserDetailsFragment);
        // A guest gets an empty form along with the option to register.
        assertEquals("", ((EditText) details.getView().findViewById(R.id.etFirstName)).getText().toString());
        assertEquals(View.VISIBLE, details.getView().findViewById(R.id.registrationCheckBoxLayout).getVisibility());
    }

    @Test
    public void emptyFieldsOrAWrongPasswordKeepThePersonHere() throws Exception {
        MainActivity main = atCheckout(AppHost.withBackend());
        View login = Journeys.currentTab(main).getView();

        // Tapping login with both fields empty shows a dialog without calling the backend.
        login.findViewById(R.id.cbLogin).performClick();
        AppHost.settle();
        assertNotNull(AppHost.shownDialog(main.getString(R.string.login_fragment_info_empty_fields_title)));
        assertTrue(!host.backend.calls().contains("login"));

        type(login, R.id.etEmailLoginForCheckout, "test@example.com");
        type(login, R.id.etPasswordLoginForCheckout, "wrong");
        // A wrong password does reach the backend, but the person stays on the login page.
        login.findViewById(R.id.cbLogin).performClick();
        host.settleCalls();
        assertTrue(host.backend.calls().contains("login"));
        assertTrue(Journeys.currentTab(main) instanceof LoginForCheckoutFragment);
    }

    @Test
    public void facebookLoginLogsTheMemberInAndBackToTheBasket() throws Exception {
        JsonObject data = AppHost.shopData();
        // facebook_login on the business shows the Facebook area; the member's fbAccessToken is
        // the token the login will match.
        data.getAsJsonObject("business").addProperty("facebook_login", true);
        data.getAsJsonArray("members").get(0).getAsJsonObject().addProperty("fbAccessToken", "fb-token-1");
        MainActivity main = atCheckout(AppHost.withBackend(data));
        View login = Journeys.currentTab(main).getView();
        assertEquals(View.VISIBLE, login.findViewById(R.id.llFacebookLoginArea).getVisibility());

        // cancelled on the stand-in: nothing happens
        login.findViewById(R.id.fbLoginButton).performClick();
        // With no test token set, the Facebook attempt is cancelled and no login call is made.
        host.settleCalls();
        assertTrue(!host.backend.calls().contains("login"));
        assertTrue(Journeys.currentTab(main) instanceof LoginForCheckoutFragment);

        // A token that matches the member's record lets the Facebook login succeed.
        LoginManager.setTestAccessToken("fb-token-1", Arrays.asList("email", "public_profile"));
        login.findViewById(R.id.fbLoginButton).performClick();
        host.settleCalls();
        assertTrue(host.backend.calls().contains("login"));
        assertTrue(String.valueOf(Journeys.currentTab(main)), Journeys.currentTab(main) instanceof BasketFragment);
        // After a Facebook login the order tab slot holds the AccountFragment, while the current
        // tab is the basket.
        assertTrue(main.pagerAdapter.getFragment(main.pagerAdapter.orderTab) instanceof com.garrevio.whitelabel.fragments.account.AccountFragment);
    }
}
