/*
 * Models one store's custom place group as read by Gson, and turns a JSON object whose values are
 * such groups into an array. The static parseArray entry point delegates to Parser2, which parses
 * the string into a tree once and converts each value separately with Gson.
 */
package com.garrevio.whitelabel.models.business.customplaces

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.garrevio.whitelabel.models.CustomPlace

data class StoreKnownCustomPlace(
        val id: Int,
        @SerializedName("store_id") val storeId: Int,
        @SerializedName("flavor_singular") val singular: String,
        @SerializedName("flavor_plural") val plural: String,
        @SerializedName("allow_subs") val allowsSubs: Boolean = false,
        @SerializedName("is_default") val isDefault: Boolean = false,
        val customplaces: List<CustomPlace> = emptyList()
) {

    companion object {

        @JvmStatic
        fun parseArray(rawJsonString: String) = Parser2.parse2(rawJsonString)

    }

    object Parser2 {
        // Parses every value of the top-level JSON object, in key order
        fun parse2(rawJsonString: String): Array<StoreKnownCustomPlace> {
            val jsonTree = JsonParser().parse(rawJsonString)
            // A top-level value that is not a JSON object makes asJsonObject throw
            // IllegalStateException.
            val jsonObject = jsonTree.asJsonObject
            // An empty JSON object yields an empty array.
            val jsonObjectKeys: Set<String> = jsonObject.keySet() ?: emptySet<String>()
            // Each slot is filled by looking up its key with elementAt, which walks the set, so
            // work grows with the square of the key count.
            val storeKnownCustomPlaces = Array(jsonObjectKeys.size) { index: Int ->
                Gson().fromJson(jsonObject.get(jsonObjectKeys.elementAt(index)), StoreKnownCustomPlace::class.java)
            }

            return storeKnownCustomPlaces
        }
    }

}
