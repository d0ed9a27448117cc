// Stand-in for Stripe Android SDK's com.stripe.android.model.StripeModel (billing stand-in: see Stripe.kt).
package com.stripe.android.model

/** Marks the objects a Stripe call can answer with. */
interface StripeModel
