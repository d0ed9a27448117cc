/*
 * Gives the app's screens shared lifecycle and dialog handling. Its injected helpers are filled
 * right after super.onCreate and used from onResume on. Resume records the network state and
 * attaches this activity to the progress title stack and the context holder; pause clears
 * subscriptions and detaches it again. Activity results go to the Facebook callback manager, and
 * permission results go to registered listeners. The tab hooks do nothing here and are overridden
 * by activities with tabs. The dialog methods all start from one builder that adds a title and
 * message only when they are given.
 */
package com.garrevio.whitelabel.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.CallbackManager;
import com.garrevio.whitelabel.AppPreferences;
import com.garrevio.whitelabel.dialog.ContextHolder;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.navigation.NavigationRequest;
import com.garrevio.whitelabel.navigation.TabRequest;
import com.garrevio.whitelabel.views.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Base of the app's activities. While in the foreground it is the activity the progress stack and
 * the dialog queue show on; it records the network state on resume, passes permission results to
 * its listeners and offers the app's standard dialogs. Subscriptions added to {@link #subscriptions}
 * are dropped on pause, so subclasses add theirs again in onResume.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * These four are set by injectActivityHost in onCreate; code that reads them before that sees
     * null.
     */
    TitleStack titleStack;
    ContextHolder<BaseActivity> contextHolder;
    AppPreferences connectivity;
    CallbackManager facebookCallbackManager;

    /**
     * Cleared rather than unsubscribed on pause, so the same composite still accepts new
     * subscriptions after the next resume.
     */
    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Listeners are called in the order they were added; adding the same listener twice makes it
     * receive each result twice.
     */
    private final List<ActivityCompat.OnRequestPermissionsResultCallback> permissionListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent().injectActivityHost(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The active network info is null when no network is active; that null is recorded and
        // reads as offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivity.record(cm.getActiveNetworkInfo());
        // Attaching on resume and detaching on pause keeps the progress stack and the context
        // holder pointed at the activity in front.
        titleStack.attach(this);
        contextHolder.attach(this);
    }

    @Override
    protected void onPause() {
        // Runs before super.onPause, so subscriptions stop delivering to this activity before it
        // is paused.
        subscriptions.clear();
        titleStack.detach(this);
        contextHolder.detach(this);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when the manager was injected; otherwise results go no further than the superclass.
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A listener may remove itself while handling the result.
        for (ActivityCompat.OnRequestPermissionsResultCallback listener : new ArrayList<>(permissionListeners)) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void addPermissionListener(ActivityCompat.OnRequestPermissionsResultCallback listener) {
        permissionListeners.add(listener);
    }

    public void removePermissionListener(ActivityCompat.OnRequestPermissionsResultCallback listener) {
        permissionListeners.remove(listener);
    }

    /** A navigation request from a tab fragment; activities with tabs handle it. */
    public void onEvent(NavigationRequest request) {
    }

    /** A tab request from a tab fragment; activities with tabs handle it. */
    public void onEventReceived(TabRequest request) {
    }

    /** A tab became the primary one; activities with a toolbar show its title. */
    public void onEventDismissed(TabRequest request) {
    }

    public void dispatchTabRequest(TabRequest request) {
        // Dispatched tab requests reach the primary-tab hook, so subclasses that show tab titles
        // override onEventDismissed.
        onEventDismissed(request);
    }

    public void popFragment() {
        // Pops asynchronously; with an empty back stack nothing happens.
        getSupportFragmentManager().popBackStack();
    }

    // region dialogs

    private MaterialDialog.Builder dialog(CharSequence title, CharSequence message) {
        MaterialDialog.Builder builder = DialogHelper.buildDialogBuilder(this);
        // A null title or message leaves that part out, so the same builder serves dialogs that
        // have only one of them.
        if (title != null) builder.title(title);
        if (message != null) builder.content(message);
        return builder;
    }

    /** A message with an OK button; onOk (may be null) runs when it is pressed. */
    public void showAlertDialog(String title, String message, Action0 onOk) {
        // onOk is attached only to the OK button, so closing the dialog any other way skips it.
        dialog(title, message)
                .positiveText(R.string.ok)
                .onPositive((d, which) -> { if (onOk != null) onOk.call(); })
                .show();
    }

    public void showAlertDialog(int titleRes, int messageRes, Action0 onOk) {
        showAlertDialog(getString(titleRes), getString(messageRes), onOk);
    }

    public void showDialogById(int titleRes, int messageRes, Action0 onOk) {
        showAlertDialog(titleRes, messageRes, onOk);
    }

    public void showAlertDialog(String title, String message, String positiveText, Action0 onPositive,
                                String negativeText, Action0 onNegative, boolean cancelable) {
        // cancelable decides whether Back or a touch outside may close the dialog without running
        // either action.
        dialog(title, message)
                .positiveText(positiveText)
                .onPositive((d, which) -> { if (onPositive != null) onPositive.call(); })
                .negativeText(negativeText)
                .onNegative((d, which) -> { if (onNegative != null) onNegative.call(); })
                .cancelable(cancelable)
                .show();
    }

    /** Without texts the buttons are OK and none; the callbacks may be null. */
    public void showConfirmDialog(String title, String message, String positiveText, String negativeText,
                                  Action1<Void> onPositive, Action1<Void> onNegative) {
        // The positive callback receives null, the only value an Action1<Void> can take.
        MaterialDialog.Builder builder = dialog(title, message)
                .positiveText(positiveText != null ? positiveText : getString(R.string.ok))
                .onPositive((d, which) -> { if (onPositive != null) onPositive.call(null); });
        // Without negativeText the dialog has a single button and onNegative is never used.
        if (negativeText != null) {
            builder.negativeText(negativeText)
                    .onNegative((d, which) -> { if (onNegative != null) onNegative.call(null); });
        }
        builder.show();
    }

    /** A message that can only be closed with OK, after which callback runs. */
    public void showCallbackDialog(String title, String message, Action0 callback) {
        // Not cancelable, so OK is the only way to close it. callback is called without a null
        // check, so it must not be null.
        dialog(title, message)
                .positiveText(R.string.ok)
                .cancelable(false)
                .onPositive((d, which) -> callback.call())
                .show();
    }

    /** A message with one button (OK when buttonText is null); the title may be null. */
    public void showRequestDialog(String title, String message, String buttonText, Action0 onButton) {
        // The same shape as showConfirmDialog with one button, but the callback takes no argument.
        dialog(title, message)
                .positiveText(buttonText != null ? buttonText : getString(R.string.ok))
                .onPositive((d, which) -> { if (onButton != null) onButton.call(); })
                .show();
    }

    // endregion
}
