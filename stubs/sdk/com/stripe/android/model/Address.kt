// Stand-in for Stripe Android SDK's com.stripe.android.model.Address (billing stand-in: see Stripe.kt).
package com.stripe.android.model

class Address private constructor(val line1: String?, val postalCode: String?, val country: String?) {
    class Builder {
        private var line1: String? = null
        private var postalCode: String? = null
        private var country: String? = null

        fun setLine1(line1: String?): Builder = apply { this.line1 = line1 }

        fun setPostalCode(postalCode: String?): Builder = apply { this.postalCode = postalCode }

        fun setCountry(country: String?): Builder = apply { this.country = country?.uppercase() }

        fun build(): Address = Address(line1, postalCode, country)
    }
}
