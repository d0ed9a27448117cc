/*
 * Mutable place model that Gson fills, reading displayOrder from display_order; equality and
 * hashing both cover id, name and displayOrder, so places with equal values match in sets and
 * maps.
 */
package com.garrevio.whitelabel.models

import com.google.gson.annotations.SerializedName

class CustomPlace {
    var id: Int = 0

    var name: String? = null

    @SerializedName("display_order")
    var displayOrder: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomPlace) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (displayOrder != other.displayOrder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null name adds 0; for example id 1, name null and displayOrder 2 give 31*(31*1+0)+2 =
        // 963.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + displayOrder.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomPlace(id=$id, name=$name, displayOrder=$displayOrder)"
    }


}
