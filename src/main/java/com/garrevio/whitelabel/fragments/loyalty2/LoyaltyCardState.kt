/*
 * An immutable snapshot that the view model emits and the fragment renders; the defaults describe
 * an idle, empty card.
 */
package com.garrevio.whitelabel.fragments.loyalty2

data class LoyaltyCardState(
    val loading: Boolean = false,
    val pageTitle: String? = null,
    val qrCodeUrl: String? = null,
    val balanceText: String? = null,
    val loyaltyType: String? = null,
    val balance: Int = 0,
    val logoUrl: String? = null,
    val error: Any? = null
)
