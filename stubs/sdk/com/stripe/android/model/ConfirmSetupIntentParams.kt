// Stand-in for Stripe Android SDK's com.stripe.android.model.ConfirmSetupIntentParams (billing stand-in: see Stripe.kt).
package com.stripe.android.model

class ConfirmSetupIntentParams private constructor(
    internal val paymentMethodId: String,
    internal val clientSecret: String
) {
    companion object {
        @JvmStatic
        fun create(paymentMethodId: String, clientSecret: String): ConfirmSetupIntentParams =
            ConfirmSetupIntentParams(paymentMethodId, clientSecret)
    }
}
