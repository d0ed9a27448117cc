/*
 * Function object that passes a picked store and the allowComingSoon flag on to
 * ChooseStoreFragment.onStorePickerResult. It holds a strong reference to that fragment for as
 * long as the object itself is reachable.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

import com.garrevio.whitelabel.models.business.Store

private class StorePickerResultFunction(private val receiver: ChooseStoreFragment) : Function2<Store, Boolean, Unit> {
    override fun invoke(store: Store, allowComingSoon: Boolean) {
        receiver.onStorePickerResult(store, allowComingSoon)
    }
}
