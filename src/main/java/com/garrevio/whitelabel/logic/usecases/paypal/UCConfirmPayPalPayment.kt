/*
 * Asks the backend to confirm that a PayPal order, identified by its order id, has been paid. The
 * request passes unchanged to the api. The mapping step logs the response, refreshes the session
 * token and returns the status and optional message. Injection runs in init, so it is complete
 * before requestRaw is called.
 */
package com.garrevio.whitelabel.logic.usecases.paypal

import com.garrevio.whitelabel.injection.AppComponentHolder
import com.garrevio.whitelabel.logic.BaseResponse
import com.garrevio.whitelabel.logic.usecases.UseCase
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies

import rx.Single

class UCConfirmPayPalPayment(useCaseDependencies: UseCaseDependencies): UseCase<UCConfirmPayPalPayment.Request, UCConfirmPayPalPayment.ResponseResult>(useCaseDependencies, "verifyPayPalCheckoutOrderIsPaid")
{
    data class Request(val orderId: Int)
    data class Response(val result: ResponseResult): BaseResponse()

    data class ResponseResult(val status: Boolean, val message: String?)

    init
    {
        AppComponentHolder.getComponent().injectConfirmPayPalPayment(this)
    }

    override fun requestRaw(request: Request): Single<ResponseResult>
    {
        return api.confirmPayPalOrder(runtimeUrl = runtimeUrl(), request = request)
                .map {
                    // The response is logged and the token refreshed before the result is
                    // returned, so both happen even when status is false.
                    this.debugResponse(it)
                    this.updateSessionToken(it)
                    it.result
                }
    }
}
