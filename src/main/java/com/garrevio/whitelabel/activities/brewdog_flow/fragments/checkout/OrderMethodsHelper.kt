/*
 * One entry in the order-method list: its method, an optional button label and, for custom places,
 * the grouped stores.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout

import com.garrevio.whitelabel.models.business.Store

data class OrderMethodsHelper(
        val buttonName: String? = null,
        val orderMethod: OrderMethod,
        val customPlaceStores: List<Store>? = null
)
