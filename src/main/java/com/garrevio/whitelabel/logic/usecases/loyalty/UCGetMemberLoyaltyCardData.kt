/*
 * Fetches the signed-in member's loyalty card data. requestRaw takes no input: it reads the
 * session token from the session store, sends it through the api call, and updates the stored
 * session token from the response before returning the response's result. Every field of Result
 * but status is nullable.
 */
package com.garrevio.whitelabel.logic.usecases.loyalty

import com.garrevio.whitelabel.logic.BaseResponse
import com.garrevio.whitelabel.logic.usecases.UseCase
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies
import com.garrevio.whitelabel.models.SessionTokenStore

import rx.Single

class UCGetMemberLoyaltyCardData(dependencies: UseCaseDependencies): UseCase<Unit, UCGetMemberLoyaltyCardData.Result>(dependencies, "getMemberLoyaltyCardData") {
    data class Request(
            val sessionToken: String
    )
    public class Response : BaseResponse() {
        public var result: Result? = null
            /**
             * Callers can read result, but only Response itself can assign it, so it stays null
             * until set.
             */
            private set
    }
    data class Result(
            val status: Boolean,
            val memberId: Int?,
            val pageTitle: String?,
            val balanceText: String?,
            val qrCodeUrl: String?,
            val balance: Int?,
            val loyaltyType: String?,
            val loyaltyPointsName: String?,
            val logoUrl: String?
    )

    override fun requestRaw(request: Unit): Single<Result> {
        return api.getMemberLoyaltyCardData(
                runtimeUrl = runtimeUrl(),
                request = Request(sessionToken = (this.sessionLazy.get() as SessionTokenStore).sessionToken))
                .map { updateSessionToken(it); it.result }
    }
}
