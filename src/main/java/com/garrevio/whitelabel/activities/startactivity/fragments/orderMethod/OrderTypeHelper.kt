/*
 * Holds one order-method choice, pairing a button label with an order type and the optional data
 * that choice may need.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.orderMethod

import com.garrevio.whitelabel.logic.usecases.store.JStoreSubStores
import com.garrevio.whitelabel.models.OrderType
import com.garrevio.whitelabel.models.business.Store
import com.garrevio.whitelabel.models.business.customplaces.StoreKnownCustomPlace

/**
 * Being a data class, two helpers with equal fields compare equal; the four optional fields
 * default to null.
 */
data class OrderTypeHelper(
    val btnName: String,
    val orderType: OrderType,
    val stores: List<Store>? = null,
    val bookingWidgetUrl: String? = null,
    val surrogateSubStore: JStoreSubStores? = null,
    val knownCustomPlace: StoreKnownCustomPlace? = null
)
