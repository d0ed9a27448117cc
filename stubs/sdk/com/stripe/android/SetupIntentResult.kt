// Stand-in for Stripe Android SDK's com.stripe.android.SetupIntentResult (billing stand-in: see Stripe.kt).
package com.stripe.android

import com.stripe.android.model.SetupIntent
import com.stripe.android.model.StripeModel

/** The setup intent as it stands after the authentication step. */
class SetupIntentResult(val intent: SetupIntent) : StripeModel
