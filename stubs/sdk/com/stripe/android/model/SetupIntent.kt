// Stand-in for Stripe Android SDK's com.stripe.android.model.SetupIntent (billing stand-in: see Stripe.kt).
package com.stripe.android.model

class SetupIntent(
    override val id: String?,
    override val clientSecret: String?,
    override val status: StripeIntent.Status?
) : StripeIntent
