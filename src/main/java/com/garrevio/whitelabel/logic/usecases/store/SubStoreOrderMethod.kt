/*
 * Lists the ways a sub-store takes orders; Gson maps each lowercase JSON string to its constant.
 */
package com.garrevio.whitelabel.logic.usecases.store

import com.google.gson.annotations.SerializedName

enum class SubStoreOrderMethod(serialName: String) {
    @SerializedName("table")
    TABLE("table"),
    @SerializedName("delivery")
    DELIVERY("delivery"),
    @SerializedName("collection")
    COLLECTION("collection"),
    @SerializedName("room")
    ROOM("room"),
    @SerializedName("customplace")
    CUSTOM_PLACE("customplace");

    companion object {
        fun getFromString(orderMethodString: String): SubStoreOrderMethod? {
            for (orderMethod in values())
                // Compares with the constant name, so "TABLE" matches but "table" or any unknown
                // text yields null.
                if (orderMethod.name == orderMethodString)
                    return orderMethod

            return null
        }
    }
}
