/*
 * Private singleton Material Dialogs button callback that dismisses the dialog on any button.
 * Dismissing does not go through cancel handling, so any cancel listener is not notified.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

private object MaterialDialogDismissClick : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
