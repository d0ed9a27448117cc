/*
 * Fetches the order preparation time for the current session. requestRaw wraps the session token
 * in a Request and sends it with the runtime URL to the API. The reply carries an optional Result.
 */
package com.garrevio.whitelabel.logic.usecases

import com.garrevio.whitelabel.logic.BaseResponse

import rx.Single

class UCGetOrderPrepTime constructor(
    baseUseCaseDependencies: UseCaseDependencies
) : UseCase<Unit, UCGetOrderPrepTime.Response>(baseUseCaseDependencies, "getOrderPrepTime.json") {

    override fun requestRaw(param: Unit): Single<Response> {
        val request = Request(sessionToken = sessionLazy.get().sessionToken)

        return api.getOrderPrepTime(runtimeUrl(), request)
    }

    data class Request(
        val sessionToken: String
    )

    class Response : BaseResponse() {
        /**
         * Stays null until set, so callers must null-check before reading prepTime.
         */
        var result: Result? = null
    }

    data class Result(
        val status: Boolean,
        val prepTime: Int,
        val message: String
    )
}
