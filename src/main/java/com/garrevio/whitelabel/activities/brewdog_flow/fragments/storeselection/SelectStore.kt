/*
 * Pairs a chosen store with whether it was chosen for delivery.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

import com.garrevio.whitelabel.models.business.Store

data class SelectStore(val store: Store, val forDelivery: Boolean)
