/*
 * Drives one non-cancelable progress dialog from a set of tagged messages and always shows the
 * message that was pushed or re-pushed last. push and remove edit an insertion-ordered map and
 * then call refresh, which creates, updates or dismisses the dialog on the attached activity.
 * attach and detach swap that activity. All work goes through runOnMain, so the map, the activity
 * and the dialog fields are only touched on the main thread. The other push, show and hide
 * variants only forward to push, pushResource and remove.
 */
package com.garrevio.whitelabel.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.views.DialogHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stack of progress messages keyed by tag. While it is not empty, a progress dialog with the
 * newest message is shown on the activity in the foreground (BaseActivity attaches itself on
 * resume and detaches on pause). Pushing a tag again moves it to the top with the new text.
 */
public class TitleStack {

    private final WhitelabelApp app;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedHashMap<String, String> titles = new LinkedHashMap<>();
    private Activity activity;
    private MaterialDialog dialog;

    public TitleStack(WhitelabelApp app) {
        this.app = app;
    }

    public void push(String text, String tag) {
        runOnMain(() -> {
            // Calling put on an existing key would keep the key's old slot, so the tag is removed
            // first to move it to the end. Example: push A, push B, then push A again gives the
            // order B, A, so A's new text is on top.
            titles.remove(tag);
            titles.put(tag, text);
            refresh();
        });
    }

    public void pushResource(int textRes, String tag) {
        push(app.getString(textRes), tag);
    }

    public void push(int textRes, String tag) { pushResource(textRes, tag); }

    public void pushRes(int textRes, String tag) { pushResource(textRes, tag); }

    public void showProgress(int textRes, String tag) { pushResource(textRes, tag); }

    public void pushText(String text, String tag) { push(text, tag); }

    public void remove(String tag) {
        runOnMain(() -> {
            // Removing a tag that is not present changes nothing, so the dialog is left as it is.
            if (titles.remove(tag) != null) {
                refresh();
            }
        });
    }

    public void hideProgress(String tag) { remove(tag); }

    public void attach(Activity activity) {
        runOnMain(() -> {
            // A dialog that is still open belongs to the previous activity's window. It is closed
            // here so that refresh builds a new one on this activity.
            dismissDialog();
            this.activity = activity;
            refresh();
        });
    }

    public void detach(Activity activity) {
        runOnMain(() -> {
            // Only the activity attached last may detach. If the old activity pauses after the new
            // one has attached, this check keeps the new activity and its dialog.
            if (this.activity == activity) {
                dismissDialog();
                this.activity = null;
            }
        });
    }

    private void refresh() {
        // An empty stack closes the dialog even when no activity is attached.
        if (titles.isEmpty()) {
            dismissDialog();
            return;
        }
        if (activity == null) {
            // Messages pushed while nothing is attached wait in the map, and the next attach shows
            // them.
            return;
        }
        // The map's last value is the newest message, and copying the values into a list is how it
        // is reached here.
        final List<String> texts = new ArrayList<>(titles.values());
        final String top = texts.get(texts.size() - 1);
        if (dialog == null) {
            dialog = DialogHelper.buildDialogBuilder(activity)
                    .content(top)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        } else {
            dialog.setContent(top);
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void runOnMain(Runnable work) {
        // On the main thread the work runs at once, so a push followed by a remove from there
        // takes effect in that order. From any other thread the work is queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            mainHandler.post(work);
        }
    }
}
