/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed token is passed to the registration use
 * case. Each data message becomes a delivery-tracking start, a system notification, an event
 * posted to the current activity, or a dialog request. The message's data keys pick the path:
 * driver flags go to the shared DriverLocationTracker, and deep-link or store-review payloads go
 * through the activity holder's dispatcher. Anything else becomes a dialog whose buttons depend on
 * the order, link and telephone keys. Notifications use one channel created in onCreate, and an
 * optional main image is loaded into a custom layout after the notification is first posted.
 */
package com.garrevio.whitelabel.fcm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.dialog.ContextHolder;
import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.dialog.PendingDialog;
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkCampaign;
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkDialog;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderDialog;
import com.garrevio.whitelabel.fragments.storereview.StoreReviewArgs;
import com.garrevio.whitelabel.fragments.storereview.StoreReviewDialog;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ResetSubject;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * The ten injected fields are package-visible so FirebaseServiceInjector can assign them directly.
 * They hold null until injection runs.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService
{

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    AppConfig appComponent;

    BusinessSettings session;
    UCUserRegisterFCM registerFcmUseCase;
    ContextHolder<BaseActivity> activityProvider;
    MemberSession userSettings;

    UCMyOrdersGet myOrdersUseCase;
    DriverLocationTracker driverLocationTracker;
    ResetSubject driverUpdateHandler;
    UCGetDriverLocationForOrder driverLocationUseCase;
    Picasso picasso;

    /**
     * Bound to the main looper because Firebase calls onMessageReceived on a worker thread, while
     * Picasso requires its into calls on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private NotificationManager notificationManager;


    public MyFirebaseMessagingService()
    {
        super();
        // Injection happens in the constructor, before Android calls onCreate, so the fields are
        // set before any callback runs. This relies on the application component already existing
        // when the system creates the service.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O on, a notification posted to a channel id that was never created is not
        // shown. This id must match the one passed to the builder in showNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "channel_hungrrr_01",getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onNewToken(String refreshedToken)
    {
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        // Registration needs both a token and a positive businessId. With either missing, the same
        // log line is written and nothing is sent.
        if (refreshedToken != null && session.businessId > 0)
        {
            // The Boolean result goes to discardResult, which ignores it.
            registerFcmUseCase.requestAsync(refreshedToken)
                .subscribe(MyFirebaseMessagingService::discardResult, false, null);
        }
        else
        {
            Log.d(TAG, "FCM registration token could not be obtained");
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        // Messages with an empty data map are ignored here.
        if (remoteMessage.getData().size() > 0)
        {
            // This reset runs for every data message, whichever path the message takes below.
            driverUpdateHandler.reset();
            Map<String, String> data = remoteMessage.getData();
            final String text = data.get("text");
            final String link = data.get("link");
            final String tel = data.get("telephone");
            String imageUrl = data.get("imageURL");
            String thumbUrl = data.get("thumbImageURL");
            // Both flags need the value exactly "1", so a value of "0" or "true" counts as unset.
            // orderIdUpdate, by contrast, counts as soon as the key is present.
            boolean hasDriverLocation = (data.containsKey("driverLocation") && "1".equals(data.get("driverLocation")));
            boolean hasDriverUpdate = (data.containsKey("driverUpdate") && "1".equals(data.get("driverUpdate")));
            final boolean hasOrderIdUpdate = data.containsKey("orderIdUpdate");
            // The app counts as in use when the activity holder currently has a context.
            boolean inApp = activityProvider.getContext() != null;
            DeepLinkCampaign campaign = DeepLinkCampaign.from(data);
            StoreReviewArgs storeReviewArgs = StoreReviewArgs.parse(data);
            // Example: driverLocation=1 with an activity present starts tracking and shows
            // nothing. The same message with no activity shows a notification and then starts
            // tracking. driverUpdate=1 without that in-app case also notifies and then tracks.
            if (hasDriverLocation && inApp)
            {
                driverLocationTracker.startDelivery(driverLocationUseCase);
            }
            else
            {
                // Every message outside the in-app driver-location case gets a system notification
                // first. The campaign check only sets an extra on the notification's content
                // intent.
                showNotification(text, imageUrl, thumbUrl, campaign != null);
                if (hasDriverLocation)
                {
                    driverLocationTracker.startDelivery(driverLocationUseCase);
                }
                else if (hasDriverUpdate)
                {
                    driverLocationTracker.startDelivery(driverLocationUseCase);
                }
                else if (campaign != null)
                {
                    // The dispatcher supplies the BaseActivity to the callback. deliverDeepLink
                    // then does nothing for activities that do not implement DeepLinkListener.
                    activityProvider.getDispatcher().post(
                            baseActivity -> deliverDeepLink(campaign, baseActivity));
                }
                else if (storeReviewArgs != null)
                {
                    activityProvider.getDispatcher().post(
                            baseActivity -> deliverStoreReview(storeReviewArgs, baseActivity));
                }
                else
                {
                    // Only the request is built here. The dialog itself is made in createDialog,
                    // which receives the activity to build on and a PendingDialog that is released
                    // on dismiss.
                    DialogRequest dialogRequest = new DialogRequest()
                    {
                        @Override
                        public Dialog createDialog(BaseActivity baseActivity, PendingDialog pendingDialog)
                        {
                            MaterialDialog.Builder dialogBuilder = DialogHelper.buildDialogBuilder(baseActivity)
                                    .title(R.string.notification_title)
                                    .content(text);
                            // Buttons are chosen by first match: an order id; then a link plus a
                            // diallable telephone; then a link alone; then a diallable telephone
                            // alone; otherwise a plain OK. For example, a link and a telephone
                            // that canDial rejects gives a single Visit button.
                            if (hasOrderIdUpdate)
                            {
                                dialogBuilder.positiveText(R.string.order_view)
                                                .onPositive((dialog, which) -> showOrderUpdate(data, baseActivity, dialog, which))
                                        .negativeText(R.string.order_close)
                                                .onNegative((dialog, which) -> dismissOnly(dialog, which));
                            }
                            else if (hasText(link) && hasText(tel) && UiUtils.canDial(getApplicationContext(), tel))
                            {
                                dialogBuilder.positiveText(R.string.visit)
                                                .onPositive((dialog, which) -> visitWebsite(link, dialog, which))
                                        .negativeText(R.string.call)
                                                .onNegative((dialog, which) -> dialFromActivity(tel, dialog, which));
                            }
                            else if (hasText(link))
                            {
                                dialogBuilder.positiveText(R.string.visit)
                                                .onPositive((dialog, which) -> openWebsite(link, dialog, which));
                            }
                            else if (hasText(tel) && UiUtils.canDial(getApplicationContext(), tel))
                            {
                                dialogBuilder.positiveText(R.string.call)
                                                .onPositive((dialog, which) -> dialFromAppContext(tel, dialog, which));
                            }
                            else
                            {
                                dialogBuilder.positiveText(R.string.ok)
                                                .onPositive((dialog, which) -> dismissDialog(dialog, which));
                            }
                            // The dismiss listener runs on every dismissal, including those done
                            // by the button handlers, and releases the PendingDialog when one was
                            // given.
                            dialogBuilder.dismissListener((DialogInterface.OnDismissListener) di -> dismissRequest(pendingDialog, di));
                            return dialogBuilder.show();
                        }

                        private static void showOrderUpdate(
                                Map<String, String> data,
                                BaseActivity baseActivity,
                                MaterialDialog dialog, DialogAction which)
                        {
                            // The order dialog opens only when both orderIdUpdate and
                            // orderTokenUpdate are present. For example, orderIdUpdate "42" with
                            // no token just closes this dialog.
                            Integer orderId = null;
                            String strOIU = data.get("orderIdUpdate");
                            if (strOIU != null)
                            {
                                orderId = Integer.valueOf(strOIU);
                            }
                            String orderToken = data.get("orderTokenUpdate");
                            if (orderId != null && orderToken != null)
                            {
                                PastOrderDialog.show(baseActivity, orderId, orderToken);
                            }
                            dialog.dismiss();
                        }

                        private static void dismissOnly(MaterialDialog dialog, DialogAction which)
                        {
                            dialog.dismiss();
                        }

                        // The link opens in the activity the holder has when the button is
                        // pressed, which may differ from the one the dialog was built on.
                        private void visitWebsite(String link, MaterialDialog dialog, DialogAction which)
                        {
                            openUrl(link, activityProvider.getContext());
                            dialog.dismiss();
                        }

                        // Dials through the holder's current activity, whereas dialFromAppContext
                        // uses the application context.
                        private void dialFromActivity(String tel, MaterialDialog dialog, DialogAction which)
                        {
                            UiUtils.dial(activityProvider.getContext(), tel);
                            dialog.dismiss();
                        }

                        private void openWebsite(String link, MaterialDialog dialog, DialogAction which)
                        {
                            openUrl(link, activityProvider.getContext());
                            dialog.dismiss();
                        }

                        private void dialFromAppContext(String tel, MaterialDialog dialog, DialogAction which)
                        {
                            UiUtils.dial(getApplicationContext(), tel);
                            dialog.dismiss();
                        }

                        private static void dismissDialog(MaterialDialog dialog, DialogAction which)
                        {
                            dialog.dismiss();
                        }

                        private static void dismissRequest(PendingDialog pendingDialog, DialogInterface di)
                        {
                            if (pendingDialog != null)
                            {
                                pendingDialog.dismiss();
                            }
                        }
                    };
                    activityProvider.showDialog(dialogRequest);
                }
            }
        }
    }

    private static void discardResult(Boolean b)
    {
        // no-op
    }

    /**
     * An activity that does not implement the listener drops the campaign without any effect.
     */
    private static void deliverDeepLink(DeepLinkCampaign campaign, BaseActivity baseActivity)
    {
        if (baseActivity instanceof DeepLinkDialog.DeepLinkListener)
        {
            ((DeepLinkDialog.DeepLinkListener)baseActivity).onEvent(campaign);
        }
    }

    /**
     * Same pattern as deliverDeepLink: only a ReviewCallback activity receives the parsed review
     * arguments.
     */
    private static void deliverStoreReview(StoreReviewArgs args, BaseActivity baseActivity)
    {
        if (baseActivity instanceof StoreReviewDialog.ReviewCallback)
        {
            ((StoreReviewDialog.ReviewCallback)baseActivity).onEventReceived(args);
        }
    }

    /**
     * True for any non-null, non-empty string, so a string of spaces such as " " counts as text.
     */
    public boolean hasText(String str)
    {
        String val = str;
        return (val != null && !val.isEmpty());
    }

    /**
     * Builds an ACTION_VIEW intent from the raw string, so the handler is chosen by the URL's
     * scheme. The activity passed in must not be null.
     */
    public void openUrl(String url, Activity activity)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    private void showNotification(
            String text, String mainUrl, String thumbUrl, boolean hasDeepLink)
    {
        try
        {
            final int color = StyleConfig.getNotificationColor(this);
            // A random UUID's hashCode gives an id for each call, so each message posts a separate
            // notification instead of replacing the last one. The same id doubles as the
            // PendingIntent request code.
            final int notificationId = UUID .randomUUID().hashCode();
            Intent intent;

            // The content intent opens MainActivity if it is the base of a running task, else
            // DriverActivity if that is, else StartActivity.
            if (isActivityRunning(MainActivity.class))
            {
                intent = new Intent(this, MainActivity.class);
            }
            else if (isActivityRunning(DriverActivity.class))
            {
                intent = new Intent(this, DriverActivity.class);
            }
            else
            {
                intent = new Intent(this, StartActivity.class);
            }
            intent.putExtra("fromDeepLinkNotification", hasDeepLink);
            // The notification id is the request code, with FLAG_ONE_SHOT; the pending intent can be used only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                    PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap largeIcon = null;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_hungrrr_01")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(color)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setVisibility(Notification.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent);
            // The thumbnail is downloaded on the calling thread before anything is posted. A
            // failed download yields null, and the large icon is then left unset.
            if (thumbUrl != null && !thumbUrl.isEmpty())
            {
                largeIcon = downloadBitmap(thumbUrl);
                builder.setLargeIcon(largeIcon);
            }

            // The custom layout is always built but only attached when a main image exists.
            // Picasso later fills this same RemoteViews object.
            final RemoteViews contentView = new RemoteViews(getPackageName(),
                    R.layout.image_notification);
            contentView.setTextViewText(R.id.tvImageNotificationContent,
                    text);

            boolean hasImage = (mainUrl != null && !mainUrl.isEmpty());
            if (hasImage)
            {
                builder.setContent(contentView);
            }
            else
            {
                // Without an image, BigTextStyle lets the full text expand in place of the custom
                // layout.
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            }

            final Notification notification = builder.build();

            // Posting before the image loads shows the text at once. Picasso later updates the
            // notification under the same id with the image added.
            notificationManager.notify(notificationId, notification);

            if (hasImage)
            {
                mainHandler.post(()->loadNotificationImage(
                        mainUrl, contentView, notificationId, notification));
            }

        } catch (Exception ex) { }
    }

    private void loadNotificationImage(
            String mainUrl, RemoteViews contentView,
            int notificationId, Notification notification)
    {
        // The image is resized to a square with sides equal to the screen width. For example, a
        // 1080-pixel-wide display gives 1080 by 1080.
        int width = getResources().getDisplayMetrics().widthPixels;
        picasso.load(mainUrl).resize(width, width)
                .into(contentView, R.id.ivImageNotificationImage, notificationId, notification);
    }

    /**
     * Returns null when the URL is malformed, the connection fails, or the stream cannot be
     * decoded. BitmapFactory.decodeStream returns null itself for data that is not an image.
     */
    private Bitmap downloadBitmap(String thumbUrl)
    {
        Bitmap bigPicture = null;
        try
        {
            URL url = new URL(thumbUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bigPicture = BitmapFactory.decodeStream(input);
        }
        catch (IOException ex)
        {

        }
        return bigPicture;
    }

    /**
     * Checks whether a running task has the given activity class as its base activity
     *
     */
    protected Boolean isActivityRunning(Class activityClass)
    {
        // Compares class names with each task's base activity, ignoring case. Since Android L,
        // getRunningTasks returns only the calling app's own tasks, which is all this check needs.
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo task : tasks)
        {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
            {
                return true;
            }
        }
        return false;
    }
}
