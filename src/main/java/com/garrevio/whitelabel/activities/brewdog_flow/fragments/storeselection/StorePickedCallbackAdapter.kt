/*
 * Adapts a two-argument lambda to StorePickerFragment's OnStorePickedListener. The picked store
 * and the getDeliveryNow flag reach the lambda unchanged and in the same order. Being internal,
 * the class is visible only within its module.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragment
import com.garrevio.whitelabel.models.business.Store

internal class StorePickedCallbackAdapter(private val storePickedCallback: (Store, Boolean)->Unit)
    : StorePickerFragment.OnStorePickedListener {
    override fun onStorePicked(store: Store, getDeliveryNow: Boolean) {
        storePickedCallback(store, getDeliveryNow)
    }
}
