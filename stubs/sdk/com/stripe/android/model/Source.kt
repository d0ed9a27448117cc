// Stand-in for Stripe Android SDK's com.stripe.android.model.Source (billing stand-in: see Stripe.kt).
package com.stripe.android.model

class Source(val id: String?) : StripeModel
