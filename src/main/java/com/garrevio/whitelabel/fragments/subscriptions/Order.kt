/*
 * Gson-mapped order with its total from cost_total, contact info and items, all nullable.
 */
package com.garrevio.whitelabel.fragments.subscriptions

import com.google.gson.annotations.SerializedName

data class Order(
    @SerializedName("cost_total") val total: String? = null, val info: Info? = null,
    val items: Array<Item>? = null
)
