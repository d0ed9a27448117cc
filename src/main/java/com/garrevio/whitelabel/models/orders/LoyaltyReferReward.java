/*
 * Holds only the deducted cost of a referral reward on a past order.
 */
package com.garrevio.whitelabel.models.orders;

import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;

public final class LoyaltyReferReward
{
    public final double deductCost;

    LoyaltyReferReward(UCMyOrdersGet.JPastLoyaltyReferReward loyalyRefer)
    {
        this.deductCost = loyalyRefer.deductCost;
    }
}
