/*
 * Two-button dialog fields whose body pairs an Int with a String.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

data class InfoDialogWithTwoButtons(
        val title: Int,
        val body: Pair<Int, String>,
        val positiveText: Int,
        val negativeText: Int
)
