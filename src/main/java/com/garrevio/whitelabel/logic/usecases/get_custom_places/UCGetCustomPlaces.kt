/*
 * Fetches the custom places of one store by sending its id to the api. It hands the reply's
 * "customplaces_by_type" JSON object to StoreKnownCustomPlace.parseArray. If the result or that
 * object is missing, the Single emits null instead of an array.
 */
package com.garrevio.whitelabel.logic.usecases.get_custom_places

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.garrevio.whitelabel.logic.BaseResponse
import com.garrevio.whitelabel.logic.usecases.UseCase
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies
import com.garrevio.whitelabel.models.business.customplaces.StoreKnownCustomPlace
import rx.Single

class UCGetCustomPlaces(useCaseDependencies: UseCaseDependencies)
    : UseCase<Int, Array<StoreKnownCustomPlace>>(useCaseDependencies, "getStoreCustomplaces.json") {


    override fun requestRaw(storeId: Int): Single<Array<StoreKnownCustomPlace>?> {

        return api.getCustomPlaces(runtimeUrl(), Request(storeId))
            .map {
                // The JSON object is turned back into a string because parseArray takes text. A
                // null anywhere along result or customplacesByType skips parsing.
                it.result?.customplacesByType?.toString()
                    ?.let { StoreKnownCustomPlace.parseArray(it) }
            }
    }

    data class Request(val storeId: Int)

    class Response : BaseResponse() {
        /**
         * Only this class can assign it, since the setter is private; otherwise it stays null.
         */
        var result: Result? = null
            private set
    }

    data class Result(
            val status: Boolean,
            @SerializedName("customplaces_by_type")
            val customplacesByType: JsonObject?)
}
