/*
 * An immutable snapshot that renderViewState draws: the store list, loading flags for store
 * selection and basket clearing, and a flag that opens the main screen.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.delivery

import com.garrevio.whitelabel.models.business.Store

data class StoreListFlowFragmentViewState(
    val loading: Boolean? = false,
    val errorMessage: String? = null,
    val availableStores: List<Store>? = null,
    val showSelectingStoreLoading: Boolean = false,
    val onStoreSelected: Boolean = false,
    val showWipeingBasketLoading: Boolean = false
)
