// Stand-in for Stripe Android SDK's com.stripe.android.model.StripeIntent (billing stand-in: see Stripe.kt).
package com.stripe.android.model

/** What PaymentIntent and SetupIntent share. */
interface StripeIntent : StripeModel {
    val id: String?
    val clientSecret: String?
    val status: Status?

    enum class Status(val code: String) {
        Canceled("canceled"),
        Processing("processing"),
        RequiresAction("requires_action"),
        RequiresConfirmation("requires_confirmation"),
        RequiresPaymentMethod("requires_payment_method"),
        Succeeded("succeeded"),
        RequiresCapture("requires_capture");

        companion object {
            internal fun fromCode(code: String?): Status? = values().firstOrNull { it.code == code }
        }
    }
}
