/*
 * Private singleton Material Dialogs button callback that cancels the dialog, whichever button was
 * pressed. Unlike dismissing, cancelling also notifies any cancel listener set on the dialog.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

private object MaterialDialogCancelClick : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.cancel()
    }
}
