/*
 * Adds a coming-soon text to the shop, opens the first start page and searches two postcodes: one
 * no store delivers to, and one a store does. For the first, the store is listed as collection
 * only and an e-mail capture dialog opens. Its send button stays disabled until the address is
 * accepted. Sending records a comingSoonSubmission with the e-mail and postcode, and replaces the
 * dialog with an Email Sent confirmation. search types and submits a postcode, and shown finds an
 * open dialog by a text it displays.
 */
package com.garrevio.whitelabel.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** a postcode no store delivers to leaves an e-mail address for when the shop opens nearby. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class EmailCaptureTest {

    private AppHost host;
    private StartActivity start;

    @Before
    public void setUp() throws Exception {
        JsonObject data = AppHost.shopData();
        // comingSoonText is the message the capture dialog is expected to display.
        data.getAsJsonObject("business").addProperty("comingSoonText", "We are coming to your area soon.");
        host = AppHost.withBackend(data);
        start = Journeys.atFirstStartPage(host);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Types the postcode, presses search and settles the host's calls, so the result and any
     * dialog it opens exist on return.
     */
    private void search(String postcode) throws InterruptedException {
        ((EditText) start.findViewById(R.id.etPostcode)).setText(postcode);
        start.findViewById(R.id.cbSearch).performClick();
        host.settleCalls();
    }

    /**
     * getShownDialogs also keeps dialogs already dismissed, hence the isShowing check. The first
     * showing dialog whose view tree contains the text is cast to MaterialDialog; null means none
     * matched.
     */
    private static MaterialDialog shown(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Journeys.texts(dialog.getWindow().getDecorView()).contains(title)) {
                return (MaterialDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void outsideTheDeliveryAreasTheEmailIsLeftForTheComingSoonList() throws Exception {
        search("AB10 1AA");
        List<String> store = Journeys.texts(start.findViewById(R.id.storeDescriptionLayout));
        assertTrue(store.toString(), store.contains("Collection only"));
        MaterialDialog capture = shown("Tell Me When You Open Nearby");
        assertTrue(Journeys.texts(capture.getWindow().getDecorView()).contains("We are coming to your area soon."));
        View send = capture.getActionButton(DialogAction.POSITIVE);
        assertFalse(send.isEnabled());

        EditText email = (EditText) capture.findViewById(R.id.etEmailAddress);
        // The address without a dot after the @ still leaves send disabled; the full address is
        // then accepted and sent.
        email.setText("new@example");
        assertFalse(send.isEnabled());
        email.setText("new@example.com");
        send.performClick();
        host.settleCalls();

        // The newest record is the sign-up: what names the call and request holds the fields sent.
        JsonObject signUp = host.backend.records().get(host.backend.records().size() - 1);
        assertEquals("comingSoonSubmission", signUp.get("what").getAsString());
        assertEquals("new@example.com", signUp.getAsJsonObject("request").get("email").getAsString());
        assertEquals("AB10 1AA", signUp.getAsJsonObject("request").get("postcode").getAsString());
        // Sending closes the capture dialog and leaves an Email Sent dialog showing.
        assertFalse(capture.isShowing());
        assertTrue(shown("Email Sent") != null);
    }

    @Test
    public void whereAStoreDeliversNoEmailIsAsked() throws Exception {
        search("AB51 3AA");
        assertNull(shown("Tell Me When You Open Nearby"));
    }
}
