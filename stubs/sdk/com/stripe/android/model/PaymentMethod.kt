// Stand-in for Stripe Android SDK's com.stripe.android.model.PaymentMethod (billing stand-in: see Stripe.kt).
package com.stripe.android.model

class PaymentMethod(
    @JvmField val id: String?,
    @JvmField val card: Card?
) : StripeModel {

    class Card(
        @JvmField val brand: CardBrand,
        @JvmField val last4: String?
    )

    class BillingDetails private constructor(
        val address: Address?,
        val email: String?,
        val name: String?,
        val phone: String?
    ) {
        class Builder {
            private var address: Address? = null
            private var email: String? = null
            private var name: String? = null
            private var phone: String? = null

            fun setAddress(address: Address?): Builder = apply { this.address = address }

            fun setEmail(email: String?): Builder = apply { this.email = email }

            fun setName(name: String?): Builder = apply { this.name = name }

            fun setPhone(phone: String?): Builder = apply { this.phone = phone }

            fun build(): BillingDetails = BillingDetails(address, email, name, phone)
        }
    }
}
