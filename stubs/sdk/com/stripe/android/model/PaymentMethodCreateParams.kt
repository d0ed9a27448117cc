// Stand-in for Stripe Android SDK's com.stripe.android.model.PaymentMethodCreateParams (billing stand-in: see Stripe.kt).
package com.stripe.android.model

class PaymentMethodCreateParams private constructor(
    internal val card: Card,
    internal val billingDetails: PaymentMethod.BillingDetails?
) {
    /** The card as the card widget read it. */
    class Card(
        internal val number: String,
        internal val expiryMonth: Int,
        internal val expiryYear: Int,
        internal val cvc: String
    ) {
        internal val brand: CardBrand get() = CardBrand.fromCardNumber(number)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(card: Card, billingDetails: PaymentMethod.BillingDetails? = null): PaymentMethodCreateParams =
            PaymentMethodCreateParams(card, billingDetails)
    }
}
