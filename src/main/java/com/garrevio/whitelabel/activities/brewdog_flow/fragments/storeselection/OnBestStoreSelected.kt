/*
 * Pairs an UCUserPickBestStore outcome with the automaticRedirect flag for the view state.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

import com.garrevio.whitelabel.logic.usecases.user.UCUserPickBestStore

data class OnBestStoreSelected(val outcome: UCUserPickBestStore.Outcome, val automaticRedirect: Boolean)
