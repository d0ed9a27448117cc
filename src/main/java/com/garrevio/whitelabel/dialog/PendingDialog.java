/*
 * Ties one shown request to the activity it appeared on and to the callback that frees
 * ContextHolder's queue; dismissal runs that callback at most once.
 */
package com.garrevio.whitelabel.dialog;

import android.app.Dialog;

import com.garrevio.whitelabel.activities.BaseActivity;

/**
 * Handle of a dialog request that ContextHolder is showing. Dismissing it (usually from the
 * dialog's dismiss listener) lets the holder show the next queued request.
 */
public final class PendingDialog {

    final DialogRequest request;
    final BaseActivity activity;
    /**
     * Null when createDialog returned no dialog.
     */
    Dialog dialog;
    Runnable onDismiss;
    private boolean dismissed;

    PendingDialog(DialogRequest request, BaseActivity activity) {
        this.request = request;
        this.activity = activity;
    }

    /**
     * onDismiss must already be set, and ContextHolder sets it before the dialog is created.
     */
    public void dismiss() {
        if (!dismissed) {
            dismissed = true;
            onDismiss.run();
        }
    }
}
