// Stand-in for Stripe Android SDK's com.stripe.android.model.SourceParams (billing stand-in: see Stripe.kt).
package com.stripe.android.model

class SourceParams private constructor(internal val cardParams: CardParams) {
    var currency: String? = null

    companion object {
        @JvmStatic
        fun createCardParams(cardParams: CardParams): SourceParams = SourceParams(cardParams)
    }
}
