/*
 * Groups three Int values named for a dialog's title, content and positive text.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

data class DialogWithAppStyle(
        val title: Int,
        val content: Int,
        val positiveText: Int
)
