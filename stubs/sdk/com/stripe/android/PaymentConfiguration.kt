// Stand-in for Stripe Android SDK's com.stripe.android.PaymentConfiguration (billing stand-in: see Stripe.kt).
package com.stripe.android

import android.content.Context

/** Holds the publishable key the app configured last. */
class PaymentConfiguration private constructor(val publishableKey: String) {
    companion object {
        private var instance: PaymentConfiguration? = null

        @JvmStatic
        fun init(context: Context, publishableKey: String) {
            instance = PaymentConfiguration(publishableKey)
        }
    }
}
