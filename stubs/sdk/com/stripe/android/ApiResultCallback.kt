// Stand-in for Stripe Android SDK's com.stripe.android.ApiResultCallback (billing stand-in: see Stripe.kt).
package com.stripe.android

import com.stripe.android.model.StripeModel

/** Receives the outcome of an asynchronous Stripe call. */
interface ApiResultCallback<in ResultType : StripeModel> {
    fun onSuccess(result: ResultType)

    fun onError(e: Exception)
}
