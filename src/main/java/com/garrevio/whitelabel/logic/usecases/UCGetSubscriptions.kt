/*
 * Loads the subscriptions of one business. The Int parameter becomes the business id and the
 * session token is added as a string. The API reply is passed on as a Response holding status,
 * login flag and a Subscription array.
 */
package com.garrevio.whitelabel.logic.usecases

import com.garrevio.whitelabel.fragments.subscriptions.Subscription

import rx.Single

class UCGetSubscriptions(baseDependencies: UseCaseDependencies) : UseCase<Int, UCGetSubscriptions.Response>(
        baseDependencies,
        "getSubscriptions.json"
) {

    override fun requestRaw(param: Int): Single<Response> {
        val request = Request(businessId = param, sessionToken = sessionLazy.get().sessionToken.toString())

        return api.getSubscriptions(runtimeUrl(), request).map {
            it
        }
    }

    data class Request(
            val businessId: Int,
            val sessionToken: String? = null)

    data class Response(val result: Result)

   /**
    * Because subscriptions is an Array, the generated equals and hashCode compare it by reference,
    * not by content.
    */
   data class Result(
           val status: Boolean,
           val message: String,
           val loggedin: Boolean,
           val subscriptions: Array<Subscription>
   )
}
