// Stand-in for Stripe Android SDK's com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
// (billing stand-in: see Stripe.kt and GooglePayPaymentMethodLauncherContract.kt): its Config and Result types.
package com.stripe.android.googlepaylauncher

import com.stripe.android.model.PaymentMethod

class GooglePayPaymentMethodLauncher private constructor() {

    class Config @JvmOverloads constructor(
        val environment: GooglePayEnvironment,
        val merchantCountryCode: String,
        val merchantName: String,
        val isEmailRequired: Boolean = false,
        val billingAddressConfig: BillingAddressConfig = BillingAddressConfig()
    )

    class BillingAddressConfig @JvmOverloads constructor(
        val isRequired: Boolean = false,
        val isPhoneNumberRequired: Boolean = false
    )

    sealed class Result {
        class Completed(val paymentMethod: PaymentMethod) : Result()

        class Failed(val error: Throwable) : Result()

        object Canceled : Result()
    }
}
