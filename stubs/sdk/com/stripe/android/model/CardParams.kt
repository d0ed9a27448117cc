// Stand-in for Stripe Android SDK's com.stripe.android.model.CardParams (billing stand-in: see Stripe.kt).
package com.stripe.android.model

class CardParams(
    internal val number: String,
    internal val expMonth: Int,
    internal val expYear: Int,
    internal val cvc: String?
) {
    /** The card fields under the names the Stripe API uses. */
    val typeDataParams: Map<String, Any>
        get() = listOfNotNull(
            "number" to number,
            "exp_month" to expMonth,
            "exp_year" to expYear,
            cvc?.let { "cvc" to it }
        ).toMap()
}
