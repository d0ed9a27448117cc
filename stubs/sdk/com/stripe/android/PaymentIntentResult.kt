// Stand-in for Stripe Android SDK's com.stripe.android.PaymentIntentResult (billing stand-in: see Stripe.kt).
package com.stripe.android

import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.StripeModel

/** The payment intent as it stands after the authentication step. */
class PaymentIntentResult(val intent: PaymentIntent) : StripeModel
