/*
 * Immutable state for the loyalty walk-in screen; the defaults give a state that is not loading
 * and shows nothing.
 */
package com.garrevio.whitelabel.fragments.loyalty2

data class LoyaltyWalkInFragmentViewState(
    val loading: Boolean = false,
    val title: String? = null,
    val qrCodeUrl: String? = null,
    val balanceText: String? = null,
    val loyaltyType: String? = null,
    val balancePoints: Int = 0,
    val logoUrl: String? = null,
    val error: String? = null

)
