/*
 * Fetches a QR code link for one order through the API and emits just that link as an Rx Single.
 */
package com.garrevio.whitelabel.logic.usecases.qr

import com.garrevio.whitelabel.logic.usecases.UseCase
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies
import rx.Single

class UCGetQrCodeForOrder(dependencies: UseCaseDependencies) : UseCase<Int?, String>(dependencies, "generateOrderQRCode.json") {
    override fun requestRaw(orderId: Int?): Single<String> {
        // Unwraps the reply to result.url; a null order id goes into the request as is.
        return api.getQrCodeForOrder(runtimeUrl(), Request(orderId)).map { it.result.url }
    }

    data class Request(val orderId: Int?)

    data class Response(val result: Result)

    data class Result(val status: Boolean, val url: String)
}
