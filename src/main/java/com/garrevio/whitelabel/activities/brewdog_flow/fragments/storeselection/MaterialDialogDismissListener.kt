/*
 * Has the same dismiss-on-any-button behaviour as the private callback. Because this object is
 * public, other files can pass it wherever a SingleButtonCallback is expected.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

object MaterialDialogDismissListener : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
