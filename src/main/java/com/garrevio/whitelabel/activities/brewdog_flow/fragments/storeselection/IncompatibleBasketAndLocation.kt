/*
 * Holds four Int values named for title, content, and positive and negative text.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

data class IncompatibleBasketAndLocation(
        val title: Int,
        val content: Int,
        val positiveText: Int,
        val negativeText: Int
)
