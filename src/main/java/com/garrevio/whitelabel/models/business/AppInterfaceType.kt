/*
 * Enumerates the app interface types; Gson maps each JSON string onto its constant through the
 * SerializedName annotation.
 */
package com.garrevio.whitelabel.models.business

import com.google.gson.annotations.SerializedName

/* Possible app interface types */
enum class AppInterfaceType(s: String) {
    @SerializedName("postcodeSearch") POSTCODE_SEARCH("postcodeSearch"),
    @SerializedName("storeList") STORE_LIST("storeList"),
    @SerializedName("orderMethod") ORDER_METHOD("orderMethod")
}
