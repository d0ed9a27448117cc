/*
 * Fetches the sub custom places under one custom place of a store, sending a Request of store id
 * and custom place id. It returns the list sorted by displayOrder. A null reply, null result, null
 * list or empty list all become null, so callers handle one empty case.
 */
package com.garrevio.whitelabel.logic.usecases.get_custom_places

import com.garrevio.whitelabel.logic.BaseResponse
import com.garrevio.whitelabel.logic.usecases.UseCase
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies
import com.garrevio.whitelabel.models.CustomPlace
import rx.Single

class UCGetSubCustomPlaces(useCaseDependencies: UseCaseDependencies)
    : UseCase<UCGetSubCustomPlaces.Request, List<CustomPlace>>(useCaseDependencies, "getStoreCustomplaceSubs.json") {

    companion object {
        /**
         * Makes createRequest callable from Java as a static method on the class, without going
         * through Companion.
         */
        @JvmStatic
        fun createRequest(storeId: Int, customplaceId: Int): Request {
            return Request(storeId, customplaceId)
        }
    }

    override fun requestRaw(request: Request): Single<List<CustomPlace>?> {

        return api.getSubCustomPlaces(runtimeUrl(), request)
                .map {
                    // The null check just before makes the !! here hold. An empty list is treated
                    // like a missing one.
                    if (it?.result?.customplaceSubs != null && it.result!!.customplaceSubs.isNotEmpty()) {
                         // The sort is stable, so displayOrders 3, 1, 1 come out as the two 1s in
                         // reply order, then the 3.
                         it.result!!.customplaceSubs.sortedBy { it.displayOrder }
                    } else {
                        null
                    }
                }
    }

    data class Request(val storeId: Int, val customplaceId: Int)

    class Response : BaseResponse() {
        var result: Result? = null
            private set
    }

    data class Result(
            val status: Boolean,
            val customplaceSubs: List<CustomPlace>)
}
