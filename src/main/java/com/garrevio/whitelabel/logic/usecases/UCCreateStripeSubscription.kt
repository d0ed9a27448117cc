/*
 * Use case that sends a subscription request to the API with the stored session token filled in.
 * It hands the reply to updateSessionToken before emitting it.
 */
package com.garrevio.whitelabel.logic.usecases

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.garrevio.whitelabel.logic.BaseResponse
import rx.Single

/**
 * Creates a Stripe subscription for an order and returns the resulting payment intent.
 */
class UCCreateStripeSubscription(private val useCaseDependencies: UseCaseDependencies) : UseCase<UCCreateStripeSubscription.Request, UCCreateStripeSubscription.Response>(useCaseDependencies, "createStripeSubscription.json") {

    override fun requestRaw(request: Request): Single<Response> {
        val sessionTokenStorage = sessionLazy.get()
        // The request is always copied with the stored session token, so any sessionToken the
        // caller puts in Request is replaced.
        return api.createStripeSubscription(runtimeUrl(), request.copy(sessionToken = sessionTokenStorage.sessionToken)).map { response ->
            updateSessionToken(response)
            response
        }
    }

    /**
     * The payment_method_id JSON field carries paymentIntentId. sessionToken has no
     * SerializedName, so Gson writes it under its property name.
     */
    data class Request(
            @SerializedName("business_id")
            val businessId: Int,
            @SerializedName("order_id")
            val orderId: Int,
            @SerializedName("stripe_customer_id")
            val stripeCustomerId: String,
            @SerializedName("payment_method_id")
            val paymentIntentId: String,
            val sessionToken: String? = null
    )

    class Response : BaseResponse() {
        /**
         * Stays null unless Gson fills it from the reply. The private setter stops callers from
         * changing it.
         */
        var result: Result? = null
            private set
    }

    data class Result(
            val status: Boolean,
            val paymentIntent: JsonObject,
            val paymentIntentId: String,
            val stripePaymentIntentClientSecret: String?,
            val businessOrderId: String?,
            val pointsEarned: String?
    )
}
