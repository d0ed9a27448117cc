/*
 * Defines the request type that ContextHolder shows, plus factories that all build Message, a
 * dialog with a title, a body and an OK button. Each factory fixes the text source, the dismissal
 * callback, the tag and whether the dialog can be cancelled. The string and plain resource
 * factories use no callback and no tag, and set cancelable to true. When shown, the dialog's
 * dismiss listener releases ContextHolder's queue through PendingDialog before running the
 * caller's callback.
 */
package com.garrevio.whitelabel.dialog;

import android.app.Dialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.views.DialogHelper;

import rx.functions.Action0;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * A dialog to show on the current activity (through ContextHolder). The dialog must report its
 * dismissal to the PendingDialog it is given.
 */
public abstract class DialogRequest {

    /** Requests with the same tag are not queued twice. */
    String tag;

    /**
     * Called on the main thread with the attached activity; returning null counts as an immediate
     * dismissal.
     */
    public abstract Dialog createDialog(BaseActivity activity, PendingDialog pending);

    public static DialogRequest of(String title, String body) {
        return new Message(title, body, 0, 0, null, null, true);
    }

    public static DialogRequest of(int titleRes, int bodyRes) {
        return ofResources(titleRes, bodyRes);
    }

    public static DialogRequest ofResources(int titleRes, int bodyRes) {
        return new Message(null, null, titleRes, bodyRes, null, null, true);
    }

    /** onDismissed runs when the dialog is closed. */
    public static DialogRequest ofResourcesWithCallback(int titleRes, int bodyRes, Action0 onDismissed) {
        return new Message(null, null, titleRes, bodyRes, onDismissed, null, true);
    }

    /**
     * Example: a second call with the same non-null tag, made while the first is queued or
     * showing, is dropped; cancelable false stops back presses and outside taps from closing the
     * dialog.
     */
    public static DialogRequest ofResourcesFull(int titleRes, int bodyRes, Action0 onDismissed, String tag, boolean cancelable) {
        return new Message(null, null, titleRes, bodyRes, onDismissed, tag, cancelable);
    }

    /** A title, a message and an OK button. */
    private static final class Message extends DialogRequest {
        private final String title;
        private final String body;
        private final int titleRes;
        private final int bodyRes;
        private final Action0 onDismissed;
        private final boolean cancelable;

        /**
         * A resource id of 0 means none, so the String arguments are used instead.
         */
        Message(String title, String body, int titleRes, int bodyRes, Action0 onDismissed, String tag, boolean cancelable) {
            this.title = title;
            this.body = body;
            this.titleRes = titleRes;
            this.bodyRes = bodyRes;
            this.onDismissed = onDismissed;
            this.tag = tag;
            this.cancelable = cancelable;
        }

        @Override
        public Dialog createDialog(BaseActivity activity, PendingDialog pending) {
            MaterialDialog.Builder builder = DialogHelper.buildDialogBuilder(activity)
                    .positiveText(R.string.ok)
                    .cancelable(cancelable)
                    .dismissListener(dialog -> {
                        // pending.dismiss runs first, so the next queued dialog starts before the
                        // caller's callback runs.
                        pending.dismiss();
                        if (onDismissed != null) onDismissed.call();
                    });
            // A non-zero resource wins over text, and with neither, that part is left unset.
            // Example: ofResources(title, 0) gives a dialog with a title and only an OK button.
            if (titleRes != 0) builder.title(titleRes); else if (title != null) builder.title(title);
            if (bodyRes != 0) builder.content(bodyRes); else if (body != null) builder.content(body);
            return builder.build();
        }
    }
}
