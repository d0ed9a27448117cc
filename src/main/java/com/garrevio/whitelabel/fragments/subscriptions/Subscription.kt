/*
 * Gson-mapped subscription record whose snake_case JSON keys map through SerializedName; the
 * Stripe id, creation time and nested order feed each subscriptions list row.
 */
package com.garrevio.whitelabel.fragments.subscriptions

import com.google.gson.annotations.SerializedName

data class Subscription(
    private val id: String? = null, @SerializedName("business_id") private val businessId: String? = null,
    @SerializedName("stripe_subscription_id") val subscriptionId: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") private val updatedAt: String? = null, val order: Order? = null
)
