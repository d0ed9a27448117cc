/*
 * Builds the list of stores a user can pick from and publishes it through storesLiveData as a
 * StoreListFlowFragmentViewState. loadStores and loadStoresByDistance apply the same filter and
 * differ only in their source, so the published order follows that source. A store is kept only if
 * it has no custom schedule, offers at least one ordering or booking channel, is not a guest
 * services store and is not hidden from store search.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.delivery

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrevio.whitelabel.fragments.FulfilmentScheduler
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation
import com.garrevio.whitelabel.models.basket.Basket
import com.garrevio.whitelabel.models.basket2.CategoryCache
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.business.Store
import com.garrevio.whitelabel.models.cache.MemberSession
import com.garrevio.whitelabel.models.cache.StoreManager

class StoreListViewModel(private val storeCache: StoreManager,
                         private val storeHelper: FulfilmentScheduler,
                         private val userDetailsCache: MemberSession,
                         private val ucUserSetLocation: UCUserSetLocation,
                         private val ucUserChangeSelectedStore: UCUserChangeSelectedStore,
                         private val basket: Basket,
                         private val ucBasketClear: UCBasketClear,
                         private val itemCache: CategoryCache,
                         private val businessProfile: BusinessSettings) : ViewModel() {

    /**
     * Each load call posts a new view state; postValue hands it to the main thread, so loads may
     * run from any thread, and only the last of several quick posts may be delivered.
     */
    val storesLiveData = MutableLiveData<StoreListFlowFragmentViewState>()

    fun loadStores() {
        val allStores = storeCache.allStores
        val availableStores = allStores.filter {
            !storeHelper.hasCustomSchedule(it) &&
                    isStoreAvailable(it) &&
                    !it.isGuestServicesStore &&
                    !it.hideFromStoreSearch
        }

        storesLiveData.postValue(StoreListFlowFragmentViewState(availableStores = availableStores))
    }

    fun loadStoresByDistance () {
        // Keeps the order that getStoresByDistance returns and drops stores with the same rules as
        // loadStores.
        val allStores = storeCache.getStoresByDistance()
        val availableStores = allStores.filter {
            !storeHelper.hasCustomSchedule(it) &&
                    isStoreAvailable(it) &&
                    !it.isGuestServicesStore &&
                    !it.hideFromStoreSearch
        }

        storesLiveData.postValue(StoreListFlowFragmentViewState(availableStores = availableStores))
    }

    /**
     * A store is available when any single channel is open; for example, a store with deliveries
     * and no custom schedule passes even if every other flag is false. A null store is never
     * available.
     */
    fun isStoreAvailable(store: Store?): Boolean {
        if (store == null) {
            return false
        }

        val orderToTableAvailable = store.hasOrderToTable && !storeHelper.hasCustomSchedule(store) && !store.hideOrderToTable && !storeHelper.hasCustomSchedule(store) && !store.hideOrderToTable
        val deliveryAvailable = store.hasDelivers && !storeHelper.hasCustomSchedule(store)
        val collectionAvailable = store.hasCollections && !storeHelper.hasCustomSchedule(store)
        val roomOrderingAvailable = store.hasRoomOrdering && !storeHelper.hasCustomSchedule(store) && !store.hideTableOrderToRoom
        // Bookings are the only channel that a custom schedule does not block, though both load
        // functions drop such stores anyway.
        val bookingAvailable = hasBookingWidgets(store)
        val customPlaceAvailable = store.hasCustomPlaces() && !storeHelper.hasCustomSchedule(store) && !store.hideTableOrderToCustomPlace

        return orderToTableAvailable || deliveryAvailable || collectionAvailable|| roomOrderingAvailable|| bookingAvailable|| customPlaceAvailable
    }

    private fun hasBookingWidgets (store: Store?) : Boolean {
        // A null or empty widget list means there is no booking channel.
        return store?.bookingWidgets != null
                && store.bookingWidgets!!.size > 0
    }
}
