/*
 * Loads a member's loyalty card through a use case and exposes the card's display fields as a
 * state flow. Calling loadLoyaltyCard first publishes a loading state, then a success or error
 * callback replaces it with a finished state.
 */
package com.garrevio.whitelabel.fragments.loyalty2

import androidx.lifecycle.ViewModel
import com.garrevio.whitelabel.logic.usecases.loyalty.UCGetMemberLoyaltyCardData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LoyaltyWalkInFragmentViewModel(
    private val ucGetMemberLoyaltyCardData: UCGetMemberLoyaltyCardData
): ViewModel() {

    private val _state: MutableStateFlow<LoyaltyCardState> = MutableStateFlow(LoyaltyCardState())
    val state: StateFlow<LoyaltyCardState> = _state

    fun loadLoyaltyCard() {
        // A fresh state clears any earlier card fields while the request runs.
        _state.value = LoyaltyCardState(loading = true)

        // On error, the flow gets a finished state with default card fields.
        ucGetMemberLoyaltyCardData.requestAsync(Unit).subscribe(
            {result -> onResult(result)},
            true,
            { _state.value = LoyaltyCardState(loading = false) }
        )
    }

    private fun onResult(result: UCGetMemberLoyaltyCardData.Result?) {
        if (result != null) {
            // A missing balance is shown as 0.
            _state.value = LoyaltyCardState(
                loading = false,
                pageTitle = result.pageTitle,
                qrCodeUrl = result.qrCodeUrl,
                balanceText = result.balanceText,
                loyaltyType = result.loyaltyType,
                balance = result.balance ?: 0,
                logoUrl = result.logoUrl,
            )
        } else {
            _state.value = LoyaltyCardState(loading = false)
        }
    }
}
