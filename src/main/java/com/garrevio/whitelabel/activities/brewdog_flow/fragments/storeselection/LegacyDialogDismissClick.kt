/*
 * Private singleton platform click listener that dismisses whichever dialog reports the click.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

import android.content.DialogInterface

private object LegacyDialogDismissClick : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}
