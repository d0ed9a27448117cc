/*
 * Declares, for Retrofit, every HTTP call the app makes to its server, one method per use case.
 * Every method except getVersionUrl takes its endpoint as a @Url argument, which replaces the base
 * URL when it is absolute. getNonce is the one GET and sends no body. Every other call is a POST:
 * its body is the use case's request object, serialized by the converter the Api instance was
 * built with, and its reply is parsed into the declared type. Each method returns an rx Single
 * that sends nothing until subscribed and then emits one reply or an error, so a second
 * subscription sends the request again.
 */
package com.garrevio.whitelabel.logic

import com.garrevio.whitelabel.logic.usecases.UCBeaconUpdate
import com.garrevio.whitelabel.logic.usecases.UCComingSoonSubmission
import com.garrevio.whitelabel.logic.usecases.UCCreateStripeSubscription
import com.garrevio.whitelabel.logic.usecases.UCFacebookShare
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile
import com.garrevio.whitelabel.logic.usecases.UCGetHelpSlides
import com.garrevio.whitelabel.logic.usecases.UCGetOrderPrepTime
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTables
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTimeSlots
import com.garrevio.whitelabel.logic.usecases.UCGetSubscriptions
import com.garrevio.whitelabel.logic.usecases.UCGetUberDeliveryEstimate
import com.garrevio.whitelabel.logic.usecases.UCGetVersionUrl
import com.garrevio.whitelabel.logic.usecases.UCRestoreSession
import com.garrevio.whitelabel.logic.usecases.UCSelectTable
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses
import com.garrevio.whitelabel.logic.usecases.addresses.UCUpdateUserAddress
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleCheckUpdate
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleGet
import com.garrevio.whitelabel.logic.usecases.appstyle.UCGetNotificationColor
import com.garrevio.whitelabel.logic.usecases.basket.BasketResponse
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketApplyCoupon
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeLineQuantity
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRedeemLoyaltyPoints
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveCoupon
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLine
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLoyaltyPoints
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveRestrictedItems
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketToggleSurcharge
import com.garrevio.whitelabel.logic.usecases.basket.UCSetDriverTip
import com.garrevio.whitelabel.logic.usecases.deeplink.UCGetNotificationAction
import com.garrevio.whitelabel.logic.usecases.deeplink.UCRecordPopupDisplay
import com.garrevio.whitelabel.logic.usecases.driver.UCEndDriverShift
import com.garrevio.whitelabel.logic.usecases.driver.UCGetDriverOrders
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverLocation
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder
import com.garrevio.whitelabel.logic.usecases.get_custom_places.UCGetCustomPlaces
import com.garrevio.whitelabel.logic.usecases.get_custom_places.UCGetSubCustomPlaces
import com.garrevio.whitelabel.logic.usecases.get_rooms.UCGetStoreRooms
import com.garrevio.whitelabel.logic.usecases.items.UCGetGlobalSearchDetails
import com.garrevio.whitelabel.logic.usecases.items.UCGlobalSearch
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem
import com.garrevio.whitelabel.logic.usecases.loyalty.UCGetMemberLoyaltyCardData
import com.garrevio.whitelabel.logic.usecases.newuserpopup.UCGetLocationMatchingCampaign
import com.garrevio.whitelabel.logic.usecases.orders.UCCreateSourceOrder
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder
import com.garrevio.whitelabel.logic.usecases.orders.UCGetOrderCheckoutStatus
import com.garrevio.whitelabel.logic.usecases.orders.UCGetPastOrder
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersRepeatOrder
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderCreate
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment
import com.garrevio.whitelabel.logic.usecases.paypal.UCConfirmPayPalPayment
import com.garrevio.whitelabel.logic.usecases.qr.UCGetQrCodeForOrder
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCard
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexDeleteCard
import com.garrevio.whitelabel.logic.usecases.refer.UCCheckMobileVerificationCode
import com.garrevio.whitelabel.logic.usecases.refer.UCRequestVerificationCode
import com.garrevio.whitelabel.logic.usecases.square.UCGetSquareCards
import com.garrevio.whitelabel.logic.usecases.square.UCSquareAddCard
import com.garrevio.whitelabel.logic.usecases.square.UCSquareDeleteCard
import com.garrevio.whitelabel.logic.usecases.storereview.UCSubmitStoreReview
import com.garrevio.whitelabel.logic.usecases.stripe.UCCreateStripeSetupIntent
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripePaymentMethod
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource
import com.garrevio.whitelabel.logic.usecases.subscription.UCAddSubscriptionHoliday
import com.garrevio.whitelabel.logic.usecases.subscription.UCCancelSubscription
import com.garrevio.whitelabel.logic.usecases.subscription.UCDeleteSubscriptionHoliday
import com.garrevio.whitelabel.logic.usecases.subscription.UCGetSubscriptionHolidays
import com.garrevio.whitelabel.logic.usecases.subscription.UCRevertToCurrentSubscription
import com.garrevio.whitelabel.logic.usecases.subscription.UCUpdateSubscription
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateProfile
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateSubscriptionPaymentCard
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout
import com.garrevio.whitelabel.logic.usecases.user.UCUserPasswordReset
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM
import com.garrevio.whitelabel.logic.usecases.user.UCUserSendPasswordResetCode
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url
import rx.Single

/**
 * The server's JSON API (Retrofit; NetworkModule creates it). Each use case posts its request to
 * the endpoint URL it builds (UseCase.runtimeUrl: the server URL plus the use case's endpoint);
 * getVersionUrl is posted to the configured base URL, before any server URL is known.
 */
interface Api {
    /**
     * deleteSubscriptionHoliday and getSubscriptionHolidays further down belong to the same
     * subscription package, each with its own request and reply types.
     */
    @POST
    fun addSubscriptionHoliday(@Url runtimeUrl: String, @Body request: UCAddSubscriptionHoliday.Request): Single<UCAddSubscriptionHoliday.Response>

    @POST
    fun addressLookup(@Url runtimeUrl: String, @Body request: UCAddressLookUp.Request): Single<UCAddressLookUp.Response>

    /**
     * Separate from getAppStyle: this call posts UCAppStyleCheckUpdate.Request and parses its own
     * Response, not UCAppStyleGet.Response.
     */
    @POST
    fun appStyleCheckUpdate(@Url runtimeUrl: String, @Body request: UCAppStyleCheckUpdate.Request): Single<UCAppStyleCheckUpdate.Response>

    /**
     * Unlike the other basket edits, applying a coupon replies with UCBasketApplyCoupon.Response
     * rather than the shared BasketResponse.
     */
    @POST
    fun basketApplyCoupon(@Url runtimeUrl: String, @Body request: UCBasketApplyCoupon.Request): Single<UCBasketApplyCoupon.Response>

    /**
     * The body is UCBasketChangeItemQuantity.ApiRequest, not a Request class, so the use case must
     * hand over that type. The reply is the shared BasketResponse.
     */
    @POST
    fun basketChangeItemQuantity(@Url runtimeUrl: String, @Body request: UCBasketChangeItemQuantity.ApiRequest): Single<BasketResponse>

    /**
     * Replies with BasketResponse, the same type as the item-quantity call above, so one reply
     * handler fits both.
     */
    @POST
    fun basketChangeLineQuantity(@Url runtimeUrl: String, @Body request: UCBasketChangeLineQuantity.Request): Single<BasketResponse>

    @POST
    fun basketClear(@Url runtimeUrl: String, @Body request: UCBasketClear.Request): Single<BasketResponse>

    /**
     * Plain read of the server basket. Every call declared with BasketResponse parses into this
     * same shape, whose result holds the basket.
     */
    @POST
    fun basketGet(@Url runtimeUrl: String, @Body request: UCBasketGet.Request): Single<BasketResponse>

    /**
     * Redeeming and removing loyalty points each take their own request type, but both answer with
     * BasketResponse.
     */
    @POST
    fun basketRedeemLoyaltyPoints(@Url runtimeUrl: String, @Body request: UCBasketRedeemLoyaltyPoints.Request): Single<BasketResponse>

    /**
     * Removing a coupon answers with the shared BasketResponse, unlike applying one.
     */
    @POST
    fun basketRemoveCoupon(@Url runtimeUrl: String, @Body request: UCBasketRemoveCoupon.Request): Single<BasketResponse>

    @POST
    fun basketRemoveLine(@Url runtimeUrl: String, @Body request: UCBasketRemoveLine.Request): Single<BasketResponse>

    @POST
    fun basketRemoveLoyaltyPoints(@Url runtimeUrl: String, @Body request: UCBasketRemoveLoyaltyPoints.Request): Single<BasketResponse>

    @POST
    fun basketRemoveRestrictedItems(@Url runtimeUrl: String, @Body request: UCBasketRemoveRestrictedItems.Request): Single<BasketResponse>

    @POST
    fun basketSetAddress(@Url runtimeUrl: String, @Body request: UCBasketSetAddress.Request): Single<BasketResponse>

    @POST
    fun basketToggleSurcharge(@Url runtimeUrl: String, @Body request: UCBasketToggleSurcharge.Request): Single<BasketResponse>

    /**
     * Declared as Single<Void>, so no reply body is parsed and subscribers learn only whether the
     * call succeeded.
     */
    @POST
    fun beaconUpdate(@Url runtimeUrl: String, @Body request: UCBeaconUpdate.Request): Single<Void>

    /**
     * Answers with BasketResponse rather than a reply type of its own, as updateSubscription and
     * revertToCurrentSubscription also do.
     */
    @POST
    fun cancelSubscription(@Url runtimeUrl: String, @Body request: UCCancelSubscription.Request): Single<BasketResponse>

    /**
     * Pairs with requestVerificationCode from the same refer package. Each call has its own
     * request and reply types, and nothing in this interface ties one call to the other.
     */
    @POST
    fun checkMobileVerificationCode(@Url runtimeUrl: String, @Body request: UCCheckMobileVerificationCode.Request): Single<UCCheckMobileVerificationCode.Response>

    @POST
    fun comingCoonSubmission(@Url runtimeUrl: String, @Body request: UCComingSoonSubmission.Request): Single<UCComingSoonSubmission.Response>

    @POST
    fun confirmPayPalOrder(@Url runtimeUrl: String, @Body request: UCConfirmPayPalPayment.Request): Single<UCConfirmPayPalPayment.Response>

    @POST
    fun createSourceOrder(@Url runtimeUrl: String, @Body request: UCCreateSourceOrder.Request): Single<UCCreateSourceOrder.Response>

    @POST
    fun createStripeSetupIntent(@Url runtimeUrl: String, @Body request: UCCreateStripeSetupIntent.Request): Single<UCCreateStripeSetupIntent.Response>

    /**
     * Comes from the root use-case package and answers with its own Response, whereas the other
     * subscription changes answer with BasketResponse.
     */
    @POST
    fun createStripeSubscription(@Url runtimeUrl: String, @Body request: UCCreateStripeSubscription.Request): Single<UCCreateStripeSubscription.Response>

    @POST
    fun deleteSubscriptionHoliday(@Url runtimeUrl: String, @Body request: UCDeleteSubscriptionHoliday.Request): Single<UCDeleteSubscriptionHoliday.Response>

    /**
     * Address removal and updateMemberAddress further down each use the types of their own address
     * use case.
     */
    @POST
    fun deleteUserAddress(@Url runtimeUrl: String, @Body request: UCDeleteUserAddress.Request): Single<UCDeleteUserAddress.Response>

    @POST
    fun endDriverShift(@Url runtimeUrl: String, @Body request: UCEndDriverShift.Request): Single<UCEndDriverShift.Response>

    /**
     * Like beaconUpdate, declared as Single<Void>, so no reply body is parsed.
     */
    @POST
    fun facebookShare(@Url runtimeUrl: String, @Body request: UCFacebookShare.Request): Single<Void>

    @POST
    fun galleryGet(@Url runtimeUrl: String, @Body request: UCGalleryGet.Request): Single<UCGalleryGet.Response>

    @POST
    fun getAppStyle(@Url runtimeUrl: String, @Body request: UCAppStyleGet.Request): Single<UCAppStyleGet.Response>

    @POST
    fun getBusinessProfile(@Url runtimeUrl: String, @Body request: UCGetBusinessProfile.Request): Single<UCGetBusinessProfile.Response>

    /**
     * getSubCustomPlaces further down comes from the same package but posts its own request type.
     */
    @POST
    fun getCustomPlaces(@Url runtimeUrl: String, @Body request: UCGetCustomPlaces.Request): Single<UCGetCustomPlaces.Response>

    @POST
    fun getDriverLocationForOrder(@Url runtimeUrl: String, @Body request: UCGetDriverLocationForOrder.Request): Single<UCGetDriverLocationForOrder.Response>

    /**
     * UCGetDriverOrders.Response is also the reply type of updateDriverOrder, so both replies
     * parse into the same shape.
     */
    @POST
    fun getDriverOrders(@Url runtimeUrl: String, @Body request: UCGetDriverOrders.Request): Single<UCGetDriverOrders.Response>

    /**
     * Pairs with globalSearch from the same items package; each has its own request and reply
     * types.
     */
    @POST
    fun getGlobalSearchDetails(@Url runtimeUrl: String, @Body request: UCGetGlobalSearchDetails.Request): Single<UCGetGlobalSearchDetails.Response>

    @POST
    fun getHelpSlides(@Url runtimeUrl: String, @Body request: UCGetHelpSlides.Request): Single<UCGetHelpSlides.Response>

    @POST
    fun getLocationMatchingCampaign(@Url runtimeUrl: String, @Body request: UCGetLocationMatchingCampaign.Request): Single<UCGetLocationMatchingCampaign.Response>

    @POST
    fun getMemberDeliveryAddresses(@Url runtimeUrl: String, @Body request: UCGetMemberDeliveryAddresses.Request): Single<UCGetMemberDeliveryAddresses.Response>

    @POST
    fun getMemberLoyaltyCardData(@Url runtimeUrl: String, @Body request: UCGetMemberLoyaltyCardData.Request): Single<UCGetMemberLoyaltyCardData.Response>

    /**
     * The only GET. No body is sent and the whole URL comes from runtimeUrl. The reply is
     * NonceResponse, whose result carries the nonce.
     */
    @GET
    fun getNonce(@Url runtimeUrl: String): Single<NonceResponse>

    @POST
    fun getNotificationAction(@Url runtimeUrl: String, @Body request: UCGetNotificationAction.Request): Single<UCGetNotificationAction.Response>

    @POST
    fun getNotificationColor(@Url runtimeUrl: String, @Body request: UCGetNotificationColor.Request): Single<UCGetNotificationColor.Response>

    @POST
    fun getOrderCheckoutStatus(@Url runtimeUrl: String, @Body request: UCGetOrderCheckoutStatus.Request): Single<UCGetOrderCheckoutStatus.Response>

    @POST
    fun getOrderPrepTime(@Url runtimeUrl: String, @Body request: UCGetOrderPrepTime.Request): Single<UCGetOrderPrepTime.Response>

    @POST
    fun getPastOrder(@Url runtimeUrl: String, @Body request: UCGetPastOrder.Request): Single<UCGetPastOrder.Response>

    @POST
    fun getQrCodeForOrder(@Url runtimeUrl: String, @Body request: UCGetQrCodeForOrder.Request): Single<UCGetQrCodeForOrder.Response>

    /**
     * One of three Realex card calls, listing, adding and deleting, each with its own request and
     * reply types.
     */
    @POST
    fun getRealexCards(@Url runtimeUrl: String, @Body request: UCGetRealexCards.Request): Single<UCGetRealexCards.Response>

    /**
     * One of three Square card calls, listing, adding and deleting, each with its own request and
     * reply types.
     */
    @POST
    fun getSquareCards(@Url runtimeUrl: String, @Body request: UCGetSquareCards.Request): Single<UCGetSquareCards.Response>

    /**
     * The method name is singular, but its types are those of UCGetStoreRooms.
     */
    @POST
    fun getStoreRoom(@Url runtimeUrl: String, @Body request: UCGetStoreRooms.Request): Single<UCGetStoreRooms.Response>

    @POST
    fun getStoreTables(@Url runtimeUrl: String, @Body request: UCGetStoreTables.Request): Single<UCGetStoreTables.Response>

    @POST
    fun getStoreTimeSlots(@Url runtimeUrl: String, @Body request: UCGetStoreTimeSlots.Request): Single<UCGetStoreTimeSlots.Response>

    /**
     * One of four calls from the stripe package, together with createStripeSetupIntent,
     * updateStripePaymentMethod and updateStripeSource.
     */
    @POST
    fun getStripeCustomer(@Url runtimeUrl: String, @Body request: UCGetStripeCustomer.Request): Single<UCGetStripeCustomer.Response>

    @POST
    fun getSubCustomPlaces(@Url runtimeUrl: String, @Body request: UCGetSubCustomPlaces.Request): Single<UCGetSubCustomPlaces.Response>

    @POST
    fun getSubscriptionHolidays(@Url runtimeUrl: String, @Body request: UCGetSubscriptionHolidays.Request): Single<UCGetSubscriptionHolidays.Response>

    @POST
    fun getSubscriptions(@Url runtimeUrl: String, @Body request: UCGetSubscriptions.Request): Single<UCGetSubscriptions.Response>

    @POST
    fun getUberDeliveryEstimateTime(@Url runtimeUrl: String, @Body request: UCGetUberDeliveryEstimate.Request): Single<UCGetUberDeliveryEstimate.Response>

    @POST("mobile_api/getVersionURL.json")
    fun getVersionUrl(@Body request: UCGetVersionUrl.Request): Single<UCGetVersionUrl.Response>

    @POST
    fun globalSearch(@Url runtimeUrl: String, @Body request: UCGlobalSearch.Request): Single<UCGlobalSearch.Response>

    @POST
    fun itemGetCategories(@Url runtimeUrl: String, @Body request: UCItemGetCategories.Request): Single<UCItemGetCategories.Response>

    @POST
    fun itemGetItem(@Url runtimeUrl: String, @Body request: UCItemGetItem.Request): Single<UCItemGetItem.Response>

    @POST
    fun myOrdersGet(@Url runtimeUrl: String, @Body request: UCMyOrdersGet.Request): Single<UCMyOrdersGet.Response>

    /**
     * The body is UCMyOrdersRepeatOrder.ApiRequest, not a Request class, so the use case must hand
     * over that type.
     */
    @POST
    fun myOrdersRepeatResponse(@Url runtimeUrl: String, @Body request: UCMyOrdersRepeatOrder.ApiRequest): Single<UCMyOrdersRepeatOrder.Response>

    /**
     * Like the repeat-order call, this posts an ApiRequest type rather than a Request class.
     */
    @POST
    fun orderCreate(@Url runtimeUrl: String, @Body request: UCOrderCreate.ApiRequest): Single<UCOrderCreate.Response>

    @POST
    fun orderVerifyPayment(@Url runtimeUrl: String, @Body request: UCOrderVerifyPayment.Request): Single<UCOrderVerifyPayment.Response>

    @POST
    fun realexAddCard(@Url runtimeUrl: String, @Body request: UCRealexAddCard.Request): Single<UCRealexAddCard.Response>

    @POST
    fun realexDeleteCard(@Url runtimeUrl: String, @Body request: UCRealexDeleteCard.Request): Single<UCRealexDeleteCard.Response>

    @POST
    fun recordPopupDisplay(@Url runtimeUrl: String, @Body request: UCRecordPopupDisplay.Request): Single<UCRecordPopupDisplay.Response>

    @POST
    fun requestVerificationCode(@Url runtimeUrl: String, @Body request: UCRequestVerificationCode.Request): Single<UCRequestVerificationCode.Response>

    @POST
    fun restoreSession(@Url runtimeUrl: String, @Body request: UCRestoreSession.Request): Single<UCRestoreSession.Response>

    /**
     * Answers with BasketResponse, as cancelSubscription and updateSubscription also do.
     */
    @POST
    fun revertToCurrentSubscription(@Url runtimeUrl: String, @Body request: UCRevertToCurrentSubscription.Request): Single<BasketResponse>

    @POST
    fun selectTable(@Url runtimeUrl: String, @Body request: UCSelectTable.Request): Single<UCSelectTable.Response>

    /**
     * Setting a driver tip answers with the shared BasketResponse, like the basket edits.
     */
    @POST
    fun setDriverTip(@Url runtimeUrl: String, @Body request: UCSetDriverTip.Request): Single<BasketResponse>

    @POST
    fun squareAddCard(@Url runtimeUrl: String, @Body request: UCSquareAddCard.Request): Single<UCSquareAddCard.Response>

    @POST
    fun squareDeleteCard(@Url runtimeUrl: String, @Body request: UCSquareDeleteCard.Request): Single<UCSquareDeleteCard.Response>

    @POST
    fun submitStoreReview(@Url runtimeUrl: String, @Body request: UCSubmitStoreReview.Request): Single<UCSubmitStoreReview.Response>

    @POST
    fun updateDriverLocation(@Url runtimeUrl: String, @Body request: UCUpdateDriverLocation.Request): Single<UCUpdateDriverLocation.Response>

    /**
     * Reuses UCGetDriverOrders.Response as its reply, so the caller can handle it as a
     * getDriverOrders reply.
     */
    @POST
    fun updateDriverOrder(@Url runtimeUrl: String, @Body request: UCUpdateDriverOrder.Request): Single<UCGetDriverOrders.Response>

    @POST
    fun updateMemberAddress(@Url runtimeUrl: String, @Body request: UCUpdateUserAddress.Request): Single<UCUpdateUserAddress.Response>

    @POST
    fun updateProfile(@Url runtimeUrl: String, @Body request: UCUpdateProfile.Request): Single<UCUpdateProfile.Response>

    @POST
    fun updateStripePaymentMethod(@Url runtimeUrl: String, @Body request: UCUpdateStripePaymentMethod.Request): Single<UCUpdateStripePaymentMethod.Response>

    @POST
    fun updateStripeSource(@Url runtimeUrl: String, @Body request: UCUpdateStripeSource.Request): Single<UCUpdateStripeSource.Response>

    /**
     * Answers with BasketResponse rather than a reply type of its own.
     */
    @POST
    fun updateSubscription(@Url runtimeUrl: String, @Body request: UCUpdateSubscription.Request): Single<BasketResponse>

    @POST
    fun updateSubscriptionPaymentCard(@Url runtimeUrl: String, @Body request: UCUpdateSubscriptionPaymentCard.Request): Single<UCUpdateSubscriptionPaymentCard.Response>

    @POST
    fun userChangeSelectedStore(@Url runtimeUrl: String, @Body request: UCUserChangeSelectedStore.Request): Single<UCUserChangeSelectedStore.Response>

    @POST
    fun userGetMemberSummary(@Url runtimeUrl: String, @Body request: UCUserGetMemberSummary.Request): Single<UCUserGetMemberSummary.Response>

    @POST
    fun userLogin(@Url runtimeUrl: String, @Body request: UCUserLogin.Request): Single<UCUserLogin.Response>

    @POST
    fun userLogout(@Url runtimeUrl: String, @Body request: UCUserLogout.Request): Single<UCUserLogout.Response>

    /**
     * Pairs with userSendPasswordResetCode below. The two are separate calls with separate types,
     * and this interface sets no order between them.
     */
    @POST
    fun userPasswordReset(@Url runtimeUrl: String, @Body request: UCUserPasswordReset.Request): Single<UCUserPasswordReset.Response>

    @POST
    fun userRegisterFCM(@Url runtimeUrl: String, @Body request: UCUserRegisterFCM.Request): Single<UCUserRegisterFCM.Response>

    @POST
    fun userSendPasswordResetCode(@Url runtimeUrl: String, @Body request: UCUserSendPasswordResetCode.Request): Single<UCUserSendPasswordResetCode.Response>

    @POST
    fun userSetLocation(@Url runtimeUrl: String, @Body request: UCUserSetLocation.Request): Single<UCUserSetLocation.Response>
}
