/*
 * Requests a delivery time estimate for the selected store. requestRaw builds a Request from the
 * business id and store id, both turned into strings, and leaves the long/lat flag false. It then
 * sets the postcode from the basket address form before calling the API. The injected objects are
 * read when requestRaw runs, not at construction, so the selected store and delivery postcode in
 * effect at that moment are the ones sent. The reply is a Response whose optional Result holds the
 * status, the estimated minutes and the message text.
 */
package com.garrevio.whitelabel.logic.usecases

import com.google.gson.annotations.SerializedName
import com.garrevio.whitelabel.logic.BaseResponse
import com.garrevio.whitelabel.models.basket.AddressForm
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.cache.MemberSession
import com.garrevio.whitelabel.models.cache.StoreManager

import rx.Single

class UCGetUberDeliveryEstimate
constructor(
        baseUseCaseDependencies: UseCaseDependencies,
        private val userDetailsCache: MemberSession,
        private val businessProfile: BusinessSettings,
        private val storeCache: StoreManager,
        private val basketUserDetailsCache: AddressForm
) :
        UseCase<Unit, UCGetUberDeliveryEstimate.Response>(
                baseUseCaseDependencies,
                "getUberDeliveryEstimate.json"
        ) {

    override fun requestRaw(param: Unit): Single<Response> {
        val req = Request(
                businessProfile.businessId.toString(),
                storeCache.selectedStore.storeId.toString(),
                false
        )

        if (userDetailsCache.cachedLatitude != null && userDetailsCache.cachedLongitude != null) {
            // Location is not sent; the estimate uses the delivery postcode.
        }

        // The postcode goes out under the JSON name "address", as set on the Request field.
        req.postcode = basketUserDetailsCache.deliveryPostcode

        return api.getUberDeliveryEstimateTime(runtimeUrl(), req)
    }

    // lat and lon have no SerializedName, so they keep their own field names. This class never
    // sets them, so they stay null.
    data class Request(@SerializedName("business_id") val businessId: String,
                       @SerializedName("store_id") val storeId: String,
                       @SerializedName("use_longlat") val useLongLatLocation: Boolean = false,
                       var lat: String? = null,
                       var lon: String? = null,
                       @SerializedName("address")
                       var postcode: String? = null)

    class Response : BaseResponse() {
        var result: UCGetUberDeliveryEstimate.Result? = null
    }

    data class Result(
            val status: Boolean,
            @SerializedName("estimate_minutes")
            val estimatedMinDelivery: Int,
            @SerializedName("text")
            val message: String
    )

}

private val TESTING = true
