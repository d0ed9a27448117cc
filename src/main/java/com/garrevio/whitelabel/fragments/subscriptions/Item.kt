/*
 * Gson-mapped order line: the name comes from item_name, and the quantity is kept as text.
 */
package com.garrevio.whitelabel.fragments.subscriptions

import com.google.gson.annotations.SerializedName

data class Item(@SerializedName("item_name") val itemName: String? = null, val quantity: String? = null)
