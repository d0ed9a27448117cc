/*
 * Hands data messages to MyFirebaseMessagingService the way the platform does, then inspects the
 * notifications held by the NotificationManager shadow and the Order Update dialog the app shows.
 * push builds the message map, delivers it on its own thread and joins before settling the host's
 * calls, so assertions run only after the handler has finished. taskRunning and phoneHasDialer set
 * up the phone state the tests vary: an app task already running, and an activity that resolves a
 * dial intent.
 */
package com.garrevio.whitelabel.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** the shop's push messages: the notification each posts and the in-app follow-up it offers. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    /**
     * Assigned by each test and closed in tearDown.
     */
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** The phone's FCM service hands the app a data message, as it does on its own thread. */
    private void push(String... keysAndValues) throws Exception {
        // Arguments are read as key, value pairs, and the loop stops once a pair would be
        // incomplete. For example, push("text", "A", "link") gives {text=A}, and no arguments give
        // an empty map, which the last test relies on.
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Every message gets a freshly built and created service instance.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The sender string only feeds the RemoteMessage builder. onMessageReceived runs on a
        // separate thread, and join makes it finish before settleCalls is called.
        Thread fcm = new Thread(() -> service.onMessageReceived(new RemoteMessage.Builder("shop@fcm.googleapis.com").setData(data).build()));
        fcm.start();
        fcm.join();
        host.settleCalls();
    }

    private static List<Notification> notifications() {
        // Returns every notification the shadow has recorded since the test started; tests read
        // index 0 as the message's notification.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** The phone's task list: the app's task with the activity at its base (Robolectric keeps none itself). */
    private static void taskRunning(Class<?> base) {
        // The shadow's task list becomes exactly this one task, with the given activity class at
        // its base.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), base);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(List.of(task));
    }

    private static void phoneHasDialer() {
        // The registered intent carries the same tel: number the first test pushes, so a dial
        // intent for that message resolves to this entry.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01467000001")), dialer);
    }

    @Test
    public void aMessageWithLinkAndPhoneNotifiesAndOffersToVisitOrCall() throws Exception {
        host = AppHost.withBackend();
        // The app is at MainActivity with store 1 chosen, its task is recorded as running and a
        // dialer is present, so both the notification and the in-app dialog appear.
        MainActivity main = Journeys.storeChosenAtMain(host, 1);
        taskRunning(MainActivity.class);
        phoneHasDialer();

        push("text", "Quiz night on Thursday!", "link", "https://example.com/quiz", "telephone", "01467000001");

        Notification posted = notifications().get(0);
        assertEquals("Quiz night on Thursday!", shadowOf(posted).getContentText().toString());
        // With the task recorded as running, the tap intent targets MainActivity; the closed-app
        // test below shows it targets StartActivity when nothing is open.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        MaterialDialog dialog = AppHost.shownDialog("Order Update");
        assertEquals("Quiz night on Thursday!", dialog.getContentView().getText().toString());
        // The negative button reads Call because the number resolves to a dialer. The positive
        // button opens the link as an ACTION_VIEW intent started from MainActivity.
        assertEquals("Call", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent visit = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals("https://example.com/quiz", visit.getDataString());
    }

    @Test
    public void aPhoneNumberWithoutADialerIsNotOffered() throws Exception {
        host = AppHost.withBackend();
        Journeys.storeChosenAtMain(host, 1);
        // No dialer is registered, so the phone number gets no Call button: the negative button is
        // hidden and the positive one is a plain OK.
        push("text", "Call us to book", "telephone", "01467000001");

        MaterialDialog dialog = AppHost.shownDialog("Order Update");
        assertEquals("OK", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals(android.view.View.GONE, dialog.getActionButton(DialogAction.NEGATIVE).getVisibility());
    }

    @Test
    public void anImageMessageShowsThePictureInItsNotification() throws Exception {
        host = AppHost.withBackend();
        Journeys.storeChosenAtMain(host, 1);
        // Both image urls point at the host backend's base url, so they are fetched from it. The
        // notification then carries a custom content view and a large icon.
        push("text", "New burger!", "imageURL", host.backend.baseUrl() + "images/push/burger.png",
                "thumbImageURL", host.backend.baseUrl() + "images/push/burger-thumb.png");

        Notification posted = notifications().get(0);
        assertNotNull(posted.contentView);
        assertNotNull(posted.getLargeIcon());
    }

    @Test
    public void anOrderUpdateOffersToViewTheOrder() throws Exception {
        host = AppHost.withBackend();
        Journeys.storeChosenAtMain(host, 1);
        // customerOrder creates an order and returns its id. The backend's token for that order is
        // sent with the push, together with a link.
        int orderId = Journeys.customerOrder(host, "Ann", "3 Market Place", "cash", 101, 2);

        push("text", "Your order is on its way", "orderIdUpdate", String.valueOf(orderId),
                "orderTokenUpdate", host.backend.orderToken(orderId), "link", "https://example.com");
        // the order button wins over the link sent with it
        MaterialDialog dialog = AppHost.shownDialog("Order Update");
        assertEquals("View", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals("Close", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        // Close dismisses the dialog, so no showing Order Update dialog remains.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertNull(AppHost.shownDialog("Order Update"));
    }

    @Test
    public void withTheAppClosedTheMessageWaitsForTheAppToOpen() throws Exception {
        host = AppHost.withBackend();
        // No Journeys step runs before the push, so no activity is open. The tap goes to
        // StartActivity, and the dialog waits until Journeys.atStart opens the app.
        push("text", "Happy hour from 5pm");

        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
        assertNull(AppHost.shownDialog("Order Update"));
        Journeys.atStart(host);
        assertEquals("Happy hour from 5pm", AppHost.shownDialog("Order Update").getContentView().getText().toString());
    }

    @Test
    public void aDriverLocationPushInTheAppPostsNoNotification() throws Exception {
        host = AppHost.withBackend();
        Journeys.storeChosenAtMain(host, 1);
        // A driverLocation key keeps the message silent while the app is at MainActivity: it
        // produces neither a notification nor a dialog.
        push("text", "Your driver is on the way", "driverLocation", "1");
        assertTrue(notifications().isEmpty());
        assertNull(AppHost.shownDialog("Order Update"));
    }

    @Test
    public void aNewTokenIsRegisteredAndAMessageWithoutDataIsIgnored() throws Exception {
        host = AppHost.withBackend();
        Journeys.storeChosenAtMain(host, 1);
        // onNewToken is called directly on a created service; once calls are settled, the
        // backend's registerGCMRegisterId request carries the new token as registerId.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("token-2");
        host.settleCalls();
        assertEquals("token-2", host.backend.lastRequest("registerGCMRegisterId").get("registerId").getAsString());

        // push with no arguments delivers a message with an empty data map, which posts nothing.
        push();
        assertTrue(notifications().isEmpty());
    }
}
