/*
 * A ViewModel for the order-method screen. It turns user actions such as location search, GPS
 * choice, geocoding and manual location entry into F1OrderTypeFragmentViewState posts on one
 * LiveData. Progress is tracked by adding and removing keyed entries, "gps" and "findStores",
 * which travel through those states. Separately, buildOrderMethods derives the selectable methods
 * from the cached stores.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout

import android.location.Address
import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dagger.Lazy

import com.google.android.gms.maps.model.LatLng
import com.garrevio.whitelabel.Analytics
import com.garrevio.whitelabel.fragments.FulfilmentScheduler
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation
import com.garrevio.whitelabel.models.basket.Basket
import com.garrevio.whitelabel.models.basket2.CategoryCache
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.cache.MemberSession
import com.garrevio.whitelabel.models.cache.StoreManager
import com.garrevio.whitelabel.util.AddressLookup

import timber.log.Timber
import java.util.concurrent.Callable

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

/**
 * The Lazy dependencies are only resolved when get() is first called inside a method.
 */
class OrderMethodViewModel constructor(
        private val geocoderWrapperLazy: Lazy<AddressLookup>,
        private val analyticsLazy: Lazy<Analytics>,
        private val storeCacheLazy: Lazy<StoreManager>,
        private val ucUserSetLocationLazy: Lazy<UCUserSetLocation>,
        private val userDetailsLazy: Lazy<MemberSession>,
        private val businessProfile: BusinessSettings,
        private val storeHelper: FulfilmentScheduler,
        private val ucBasketGet: UCBasketGet,
        private val basket: Basket,
        private val ucBasketClear: UCBasketClear,
        private val itemCache: CategoryCache
) : ViewModel() {

    /**
     * Every post is a whole new state with all other fields at their defaults, so each post
     * carries only its own signal.
     */
    private val viewState = MutableLiveData<F1OrderTypeFragmentViewState>()

    fun startLocationSearch() {
        postViewState(F1OrderTypeFragmentViewState(findLocation = true))
    }

    /**
     * Clears any stored delivery info first, then in one post both removes the "gps" progress
     * entry and marks the location as processed.
     */
    fun onUseGpsClicked() {
        storeCacheLazy.get().clearDeliveryInfo()
        postViewState(F1OrderTypeFragmentViewState(onOrderToTableLocationProcessed = true, progressStackRemove = "gps"))
    }

    fun geocodeLocation(location: Location) {
        // The address lookup runs on the io scheduler, and both callbacks run on the main thread.
        Single.fromCallable(Callable<List<Address>> {
            return@Callable geocoderWrapperLazy.get().lookupAddresses(location)
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<List<Address>> { addressesList ->
                    if (addressesList == null || addressesList.isEmpty()) {
                        // A null or empty result only removes the "gps" progress entry and
                        // provides no coordinates.
                        viewState.postValue(F1OrderTypeFragmentViewState(progressStackRemove = "gps"))
                        return@Action1
                    }
                    // Only the first address is used; for example, if there are three results, the
                    // other two are ignored.
                    val location1 = addressesList[0]
                    // An Address may lack coordinates, and that case is treated like an empty
                    // result.
                    if (location1.hasLatitude() && location1.hasLongitude()) {
                        val coordinates = LatLng(location1.latitude, location1.longitude)
                        postViewState(F1OrderTypeFragmentViewState(progressStackRemove = "gps", userLocationSetupOrderToTable = coordinates))
                    } else {
                        viewState.postValue(F1OrderTypeFragmentViewState(progressStackRemove = "gps"))
                    }
                },
                        Action1<Throwable> { throwable ->
                            Timber.e(throwable, "error occurred during geocoding from location")
                            // On failure, delivery info is cleared and the flow continues as if
                            // GPS had been chosen, in one post so that both parts are observed.
                            storeCacheLazy.get().clearDeliveryInfo()
                            postViewState(F1OrderTypeFragmentViewState(onOrderToTableLocationProcessed = true, progressStackRemove = "gps"))
                        })
    }

    /**
     * Tracks a "findStores" progress entry under storeLabel, which is removed by both the success
     * and the error callbacks.
     */
    fun setUserLocation(latitude: Double, longitude: Double, storeLabel: String) {
        postViewState(F1OrderTypeFragmentViewState(progressStackAdd = Pair(storeLabel, "findStores")))
        // createRequest takes longitude before latitude.
        ucUserSetLocationLazy.get().requestAsync(UCUserSetLocation.createRequest(longitude, latitude)).subscribe({ success ->
            postViewState(F1OrderTypeFragmentViewState(progressStackRemove = "findStores"))
            // A false result removes progress but caches nothing and does not mark the location
            // processed.
            if (success) {
                // The member session keeps the coordinates only after the request reports success.
                userDetailsLazy.get().cachedLongitude = longitude
                userDetailsLazy.get().cachedLatitude = latitude
                postViewState(F1OrderTypeFragmentViewState(onOrderToTableLocationProcessed = true))
            }
        }, true, { postViewState(F1OrderTypeFragmentViewState(progressStackRemove = "findStores")) })
        // Posted as soon as the request has been subscribed to, whatever its outcome.
        postViewState(F1OrderTypeFragmentViewState(hideKeyboard = true))
    }

    fun logAnalyticsHit(hitWhat: String) {
        analyticsLazy.get().logHit(hitWhat)
    }

    /**
     * Replaces any pending signal with an all-default state.
     */
    fun resetViewState() {
        viewState.postValue(F1OrderTypeFragmentViewState())
    }

    /**
     * Entries are added in a fixed order: DELIVERY, COLLECTION, TABLE_ORDER, then one CUSTOM_PLACE
     * per distinct customPlaceSingular. A store with a custom schedule never counts towards any
     * method. For example, store A that delivers but has a custom schedule, plus store B that
     * offers collections, gives only COLLECTION. An empty store list gives an empty result.
     */
    fun buildOrderMethods(orderToText: String): List<OrderMethodsHelper> {

        val storesCache = storeCacheLazy.get()
        return mutableListOf<OrderMethodsHelper>().also {
            // Mapping and then checking contains(true) means "at least one store qualifies".
            val hasDeliveries = storesCache.allStores.map { store ->
                store.hasDelivers && !storeHelper.hasCustomSchedule(store)
            }.contains(true)
            // delivery is not offered for business 409
            if (hasDeliveries && businessProfile.businessId != 409)
                it.add(OrderMethodsHelper(orderMethod = OrderMethod.DELIVERY))
            if (storesCache.allStores.map { store ->
                        store.hasCollections && !storeHelper.hasCustomSchedule(store)
                    }.contains(true)) {
                it.add(OrderMethodsHelper(orderMethod = OrderMethod.COLLECTION))
            }
            if (storesCache.allStores.map { store -> store.hasOrderToTable && !storeHelper.hasCustomSchedule(store) }.contains(true)) {
                it.add(OrderMethodsHelper(orderMethod = OrderMethod.TABLE_ORDER))
            }
            // groupBy keeps keys in first-seen order. For example, with orderToText "Order to",
            // two stores with singular "Room" and one with "Cabin", this gives "Order to Room"
            // with two stores, then "Order to Cabin" with one.
            storesCache.allStores.filter {
                it.hasCustomPlaces() && !storeHelper.hasCustomSchedule(it) && !it.hideTableOrderToCustomPlace
            }.groupBy {
                it.customPlaceSingular
            }.forEach { (s, list) ->
                it.add(OrderMethodsHelper("${orderToText} $s", OrderMethod.CUSTOM_PLACE, list))
            }
        }

    }

    private fun postViewState(state: F1OrderTypeFragmentViewState) {
        viewState.postValue(state)
    }

    /**
     * Exposes the state as read-only LiveData, so only this class posts.
     */
    fun getViewState(): LiveData<F1OrderTypeFragmentViewState> = viewState

}
