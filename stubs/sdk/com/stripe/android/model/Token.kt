// Stand-in for Stripe Android SDK's com.stripe.android.model.Token (billing stand-in: see Stripe.kt).
package com.stripe.android.model

class Token(val id: String) : StripeModel
