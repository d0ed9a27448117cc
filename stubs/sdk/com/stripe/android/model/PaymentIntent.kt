// Stand-in for Stripe Android SDK's com.stripe.android.model.PaymentIntent (billing stand-in: see Stripe.kt).
package com.stripe.android.model

import org.json.JSONObject

class PaymentIntent(
    override val id: String?,
    override val clientSecret: String?,
    override val status: StripeIntent.Status?
) : StripeIntent {
    companion object {
        /** Reads the id, client secret and status of a payment intent as the Stripe API sends it. */
        fun fromJson(jsonObject: JSONObject?): PaymentIntent? {
            if (jsonObject == null || jsonObject.optString("object").let { it.isNotEmpty() && it != "payment_intent" }) return null
            return PaymentIntent(
                jsonObject.optString("id").ifEmpty { null },
                jsonObject.optString("client_secret").ifEmpty { null },
                StripeIntent.Status.fromCode(jsonObject.optString("status"))
            )
        }
    }
}
