/*
 * Gson-mapped contact details and optional message for an order, with snake_case phone keys.
 */
package com.garrevio.whitelabel.fragments.subscriptions

import com.google.gson.annotations.SerializedName

data class Info(
    private val email: String? = null, @SerializedName("contact_no") private val contactNo: String? = null,
    @SerializedName("mobile_no") private val mobileNo: String? = null, val message: String? = null
)
