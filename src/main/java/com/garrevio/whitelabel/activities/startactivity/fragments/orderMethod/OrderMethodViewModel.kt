/*
 * Turns the business's stores into order method buttons, then carries the member through to a
 * selected store, publishing each step as an OrderMethodViewState. refreshOrderTypes filters the
 * stores that can take orders, records onlyStore and emits the button list. changeLocation runs a
 * chain of asynchronous use cases: set the location if none is cached, check the basket, clear it
 * when the menu group differs, and change the selected store. A progress entry stays on TitleStack
 * while each step runs. The order type must already be set on StoreManager before changeLocation,
 * because onLocationReady and selectStore read it.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.orderMethod

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garrevio.whitelabel.activities.startactivity.StartResources
import com.garrevio.whitelabel.dialog.TitleStack
import com.garrevio.whitelabel.fragments.FulfilmentScheduler
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet
import com.garrevio.whitelabel.logic.usecases.store.SubStoreOrderMethod
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation
import com.garrevio.whitelabel.models.OrderType
import com.garrevio.whitelabel.models.basket.Basket
import com.garrevio.whitelabel.models.basket2.CategoryCache
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.business.Store
import com.garrevio.whitelabel.models.cache.MemberSession
import com.garrevio.whitelabel.models.cache.StoreManager

import uk.co.hungrrr.edwardsbarinverurie.R

/**
 * Works out which order methods the start screen offers, for the preselected store or for all
 * stores, and selects a store for the chosen method: location, basket check (cleared when the menu
 * group changes), then the store change on the server.
 */
class OrderMethodViewModel(
    private val businessSettings: BusinessSettings,
    private val fulfilmentScheduler: FulfilmentScheduler,
    private val storeManager: StoreManager,
    private val memberSession: MemberSession,
    private val setLocation: UCUserSetLocation,
    private val changeSelectedStore: UCUserChangeSelectedStore,
    private val basket: Basket,
    private val basketClear: UCBasketClear,
    private val categoryCache: CategoryCache,
    private val basketGet: UCBasketGet,
    private val titleStack: TitleStack,
    private val startResources: StartResources
) : ViewModel() {

    /**
     * This holder is private and mutable; the fragment only sees the read-only state below.
     */
    private val viewState = MutableLiveData<OrderMethodViewState>()

    val state: LiveData<OrderMethodViewState> = viewState

    /**
     * The store to use when the business has exactly one store that can take orders, else null.
     */
    var onlyStore: Store? = null
        private set

    /**
     * Use case results arrive on the main thread, so states are set, not posted, and none is lost.
     */
    private fun show(state: OrderMethodViewState) {
        viewState.value = state
    }

    fun refreshOrderTypes(selectedStore: Store?) {
        val available = storeManager.allStores.filter { isOrderable(it) }
        // Example: with three stores, one hidden from store search and one with a custom schedule,
        // one store is left, so onlyStore is that store; zero or two available stores give null.
        onlyStore = if (available.size == 1) available[0] else null

        // A preselected store narrows the buttons to what that store offers, even if it would not
        // pass the orderable filter; onlyStore is still worked out from all stores.
        val stores = if (selectedStore != null) listOf(selectedStore) else available
        show(OrderMethodViewState(orderTypes = buildOrderTypes(stores)))
    }

    private fun isOrderable(store: Store) =
        !fulfilmentScheduler.hasCustomSchedule(store) && !store.isGuestServicesStore && !store.hideFromStoreSearch

    /**
     * A single store with sub stores offers one button per sub store, in their given order.
     * Otherwise: delivery, collection, table, room, one button per custom place name, then one per
     * booking widget type.
     */
    private fun buildOrderTypes(stores: List<Store>): List<OrderTypeHelper> {
        // singleOrNull gives null for zero stores or for several, so sub store buttons are only
        // built for exactly one store.
        val subStores = stores.singleOrNull()?.subStores
        if (subStores != null && subStores.isNotEmpty()) {
            // Example: sub stores at positions 2 and 1 come out as buttons in the order 1, 2, and
            // each button carries its sub store.
            return subStores.sortedBy { it.orderPosition }.map {
                OrderTypeHelper(it.displayText, toOrderType(it.orderMethod), surrogateSubStore = it)
            }
        }

        val orderTypes = mutableListOf<OrderTypeHelper>()
        // Because the check uses any, one store that offers a method is enough to show that
        // method's button for the whole list.
        if (stores.any { it.hasDelivers })
            orderTypes.add(OrderTypeHelper(startResources.getString(R.string.label_delivery), OrderType.DELIVERY))
        if (stores.any { it.hasCollections })
            orderTypes.add(OrderTypeHelper(startResources.getString(R.string.label_collection), OrderType.COLLECTION))
        if (stores.any { it.hasOrderToTable && !it.hideOrderToTable })
            // The table word comes from the business settings and goes through orderToLabel, as
            // the room and custom place labels do.
            orderTypes.add(OrderTypeHelper(orderToLabel(startResources.getString(businessSettings.getTableLabelResource(true))), OrderType.TABLE))
        if (stores.any { it.hasRoomOrdering && !it.hideTableOrderToRoom })
            orderTypes.add(OrderTypeHelper(orderToLabel(startResources.getString(R.string.room_cap)), OrderType.ROOM_ORDER))

        // Stores are grouped by place name, e.g. two stores with "Cabin" give one "Order to your
        // Cabin" button listing both.
        stores.filter { it.hasCustomPlaces() && !it.hideTableOrderToCustomPlace }
            .flatMap { store ->
                val known = store.customPlaceTypes
                // A store with listed place types adds one entry per type; a store without them
                // falls back to its single place name with no known type. Example: store A lists
                // Cabin and Deck and store B has only the name Cabin, giving a Cabin group with A
                // and B (known type taken from A's entry, the first) and a Deck group with A
                // alone.
                if (known != null && known.isNotEmpty()) known.map { Triple(it.singular, store, it) }
                else listOf(Triple(store.customPlaceSingular, store, null))
            }
            .groupBy { it.first }
            .forEach { (name, entries) ->
                orderTypes.add(OrderTypeHelper(orderToLabel(name), OrderType.CUSTOM_PLACE_ORDER,
                    stores = entries.map { it.second }.distinct(), knownCustomPlace = entries.first().third))
            }

        // Widgets are merged by type across stores, and distinctBy keeps the first, so two stores
        // with the same widget type give one button with the first store's URL; these buttons use
        // TABLE but carry a booking URL.
        stores.flatMap { it.bookingWidgets ?: emptyList() }
            .distinctBy { it.type }
            .forEach { orderTypes.add(OrderTypeHelper(it.buttonName, OrderType.TABLE, bookingWidgetUrl = it.url)) }

        return orderTypes
    }

    /**
     * A null place name is formatted as an empty string, not as the text null.
     */
    private fun orderToLabel(place: String?) = startResources.getString(R.string.startup_order_to_your_table, place ?: "")

    /**
     * This when is used as a value, so it must cover every SubStoreOrderMethod; a new method value
     * stops this compiling until it is mapped.
     */
    private fun toOrderType(method: SubStoreOrderMethod) = when (method) {
        SubStoreOrderMethod.TABLE -> OrderType.TABLE
        SubStoreOrderMethod.DELIVERY -> OrderType.DELIVERY
        SubStoreOrderMethod.COLLECTION -> OrderType.COLLECTION
        SubStoreOrderMethod.ROOM -> OrderType.ROOM_ORDER
        SubStoreOrderMethod.CUSTOM_PLACE -> OrderType.CUSTOM_PLACE_ORDER
    }

    /**
     * Selects the store for the order type already set on storeManager. Without a cached location
     * the store's own position is set first.
     */
    fun changeLocation(store: Store) {
        // With a cached location, the server call is skipped entirely.
        if (memberSession.hasCachedLocation()) {
            onLocationReady(store)
            return
        }

        // The tag pairs this progress entry with the remove calls below.
        titleStack.pushResource(R.string.progress_set_location, "setlocation")
        setLocation.requestAsync(UCUserSetLocation.createRequest(store.longitude, store.latitude))
            .subscribe({ success ->
                titleStack.remove("setlocation")
                // Only true counts as success; false or null shows the general error.
                if (success == true) {
                    // The store's coordinates are cached, so the next changeLocation goes straight
                    // to onLocationReady.
                    memberSession.cachedLongitude = store.longitude
                    memberSession.cachedLatitude = store.latitude
                    onLocationReady(store)
                } else {
                    show(OrderMethodViewState(errorMsg = startResources.getString(R.string.error_general_body)))
                }
            }, true, { titleStack.remove("setlocation") })
    }

    /**
     * A custom place order goes on to the place picker, which changes the store itself.
     */
    private fun onLocationReady(store: Store) {
        if (storeManager.orderType == OrderType.CUSTOM_PLACE_ORDER) {
            // The store id travels in the state for the place picker; no basket check or store
            // change happens on this path.
            show(OrderMethodViewState(goToMainActivity = true, customPlaceSelectedStoreId = store.storeId))
            return
        }

        titleStack.pushResource(R.string.progress_check_basket, "checkBasket")
        basketGet.requestAsync(null).subscribe({ _ ->
            titleStack.remove("checkBasket")
            // The basket only has to go when the new store serves another menu group.
            if (store.menuGroupId != basket.menuGroupId && basket.hasLines()) {
                show(OrderMethodViewState(showWipeBasketLoading = true))
                basketClear.requestAsync(null).subscribe({ _ ->
                    categoryCache.reset()
                    selectStore(store)
                }, true, { show(OrderMethodViewState(showWipeBasketLoading = false)) })
            } else {
                selectStore(store)
            }
        }, false, { titleStack.remove("checkBasket") })
    }

    private fun selectStore(store: Store) {
        show(OrderMethodViewState(showSelectingStoreLoading = true))

        // Table and room ordering use the table service request; every other type passes whether
        // it is delivery, plus the store's cycle label. Example: COLLECTION sends false for
        // delivery.
        val request = when (storeManager.orderType) {
            OrderType.TABLE, OrderType.ROOM_ORDER -> UCUserChangeSelectedStore.createRequestForTableService(store.storeId)
            else -> UCUserChangeSelectedStore.createRequest(store.storeId, storeManager.orderType == OrderType.DELIVERY,
                fulfilmentScheduler.getCycleLabel(store))
        }
        changeSelectedStore.requestAsync(request).subscribe({ success ->
            if (success == true)
                // onStoreSelected tells the fragment to move on; a failure only shows the general
                // error.
                show(OrderMethodViewState(onStoreSelected = true))
            else
                show(OrderMethodViewState(errorMsg = startResources.getString(R.string.error_general_body)))
        }, true, { show(OrderMethodViewState(showSelectingStoreLoading = false)) })
    }

    fun reset() {
        // An all-default state asks for nothing, which replaces any earlier instruction that
        // LiveData would replay to a new observer.
        show(OrderMethodViewState())
    }
}
