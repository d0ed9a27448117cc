/*
 * Builds the loyalty view model around the injected use case. It ignores the requested class and
 * always returns LoyaltyWalkInFragmentViewModel, so the unchecked cast holds only when that class
 * is the one requested.
 */
package com.garrevio.whitelabel.fragments.loyalty2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garrevio.whitelabel.logic.usecases.loyalty.UCGetMemberLoyaltyCardData

class LoyaltyViewModelFactory(
    private val ucGetMemberLoyaltyCardData: UCGetMemberLoyaltyCardData,
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return LoyaltyWalkInFragmentViewModel(
            ucGetMemberLoyaltyCardData
        ) as T
    }
}
