package com.garrevio.whitelabel.activities.startactivity.fragments.orderMethod

/**
 * One instruction to OrderMethodFragment. Fields left at their defaults ask for nothing, and a
 * false loading flag removes that progress entry.
 */
data class OrderMethodViewState(
    val orderTypes: List<OrderTypeHelper>? = null,
    val goToMainActivity: Boolean = false,
    val customPlaceSelectedStoreId: Int = 0,
    val showSelectingStoreLoading: Boolean = false,
    val errorMsg: String? = null,
    val showWipeBasketLoading: Boolean = false,
    val onStoreSelected: Boolean = false
)
