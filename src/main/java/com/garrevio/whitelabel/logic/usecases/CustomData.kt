/*
 * Gson model that reads the magento_user_id field as a nullable Int.
 */
package com.garrevio.whitelabel.logic.usecases

import com.google.gson.annotations.SerializedName

data class CustomData(
        @SerializedName("magento_user_id")
        val magentoUserId: Int?
)
