package com.garrevio.whitelabel.fragments.storereview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fcm.MyFirebaseMessagingService;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the shop asks, by push, for a review of an order; the stars and comment go back to it. */
@RunWith(RobolectricTestRunner.class)
public class StoreReviewTest {

    /**
     * Set by orderPlaced and closed by tearDown, so every test must start with orderPlaced.
     */
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** At the menu, an order placed, and the shop's review request for it pushed (with the hash it was given). */
    private Dialog reviewRequested(MainActivity main, String hash) throws Exception {
        // The push payload: "storeReview" set to "1" marks a review request, and "hash" is
        // whatever the caller passes, which the backend later checks against the order.
        Map<String, String> data = new HashMap<>();
        data.put("text", "How was your food?");
        data.put("storeReview", "1");
        data.put("storeName", "Edwards Bar Inverurie");
        data.put("storeAddress", "1 Market Place, Inverurie");
        // orderId is only valid after orderPlaced has run.
        data.put("orderId", String.valueOf(orderId));
        data.put("hash", hash);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The message is handled on its own thread, which is joined before going on, so work the
        // service posts to the main looper is still pending at this point.
        Thread fcm = new Thread(() -> service.onMessageReceived(new RemoteMessage.Builder("shop@fcm.googleapis.com").setData(data).build()));
        fcm.start();
        fcm.join();
        // Runs the main looper until the posted work and any backend calls it starts have
        // finished, so the dialog fragment exists before the lookup.
        host.settleCalls();
        // The dialog fragment is found by the tag it was shown under, its simple class name.
        StoreReviewDialog review = (StoreReviewDialog) main.getSupportFragmentManager().findFragmentByTag(StoreReviewDialog.class.getSimpleName());
        return review.getDialog();
    }

    /**
     * Written by orderPlaced and read by reviewRequested and by the assertions on the submitted
     * request.
     */
    private int orderId;

    private MainActivity orderPlaced() throws Exception {
        host = AppHost.withBackend();
        MainActivity main = Journeys.storeChosenAtMain(host, 1);
        // Item 101, quantity 2, paid in cash; the order id the backend assigns comes back.
        orderId = Journeys.customerOrder(host, "Ann", "3 Market Place", "cash", 101, 2);
        return main;
    }

    /**
     * Reads a TextView of the dialog by id; a view of another type would fail the cast.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void fiveStarsAreSentToTheShop() throws Exception {
        MainActivity main = orderPlaced();
        // The order's own token as the hash, so the backend accepts the review.
        Dialog review = reviewRequested(main, host.backend.orderToken(orderId));
        assertEquals("How was your order from bar?", text(review, R.id.tvHeader));
        assertEquals("Edwards Bar Inverurie", text(review, R.id.tvStoreName));
        // With no rating yet, the submit button does not take taps.
        assertFalse(review.findViewById(R.id.btnSubmit).isClickable());

        ((RatingBar) review.findViewById(R.id.rbStoreRating)).setRating(5);
        assertTrue(review.findViewById(R.id.btnSubmit).isClickable());
        review.findViewById(R.id.btnSubmit).performClick();
        // Waits until the submitStoreReview call and its answer have been handled.
        host.settleCalls();

        JsonObject sent = host.backend.lastRequest("submitStoreReview");
        assertEquals(5, sent.get("starRating").getAsInt());
        assertEquals(orderId, sent.get("orderId").getAsInt());
        assertNotNull(AppHost.shownDialog("Review Sent"));
        // On success, the review dialog closes and a "Review Sent" dialog appears.
        assertFalse(review.isShowing());
    }

    @Test
    public void aLowRatingNeedsACommentAndARefusedReviewStaysOpen() throws Exception {
        MainActivity main = orderPlaced();
        // A hash that does not match the order, so the backend refuses the review.
        Dialog review = reviewRequested(main, "not-the-orders-hash");

        ((RatingBar) review.findViewById(R.id.rbStoreRating)).setRating(2);
        // A two-star rating alone leaves submit disabled; a comment is needed as well.
        assertFalse(review.findViewById(R.id.btnSubmit).isClickable());
        ((EditText) review.findViewById(R.id.etStoreReviewDescription)).setText("Chips were cold");
        assertTrue(review.findViewById(R.id.btnSubmit).isClickable());

        review.findViewById(R.id.btnSubmit).performClick();
        host.settleCalls();
        // The comment is still sent even though the backend goes on to refuse the review.
        assertEquals("Chips were cold", host.backend.lastRequest("submitStoreReview").get("comment").getAsString());
        assertNotNull(AppHost.shownDialog("Error"));
        // A refused review shows "Error" and keeps the dialog open, so the person can try again.
        assertTrue(review.isShowing());
    }
}
