/*
 * Pairs a string resource id with a second integer value.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

data class UserChangedSelectedStoreInfo(val stringResId: Int, val stringVariable: Int)
