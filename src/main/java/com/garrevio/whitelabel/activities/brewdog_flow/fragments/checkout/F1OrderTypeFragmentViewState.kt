/*
 * A one-shot UI signal posted by OrderMethodViewModel, where each post sets only the fields
 * relevant to that event.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout

import com.google.android.gms.maps.model.LatLng

/**
 * Defaults mean "nothing to do", so a default instance clears every signal.
 */
data class F1OrderTypeFragmentViewState(
        val progressStackAdd: Pair<String, String>? = null,
        val progressStackRemove: String? = null,
        val findLocation: Boolean = false,
        val hideKeyboard: Boolean = false,
        val userLocationSetupOrderToTable: LatLng? = null,
        val onOrderToTableLocationProcessed: Boolean = false
)
