/*
 * Holds the points redeemed, the deducted cost and the points earned from a points-based loyalty
 * summary of a past order.
 */
package com.garrevio.whitelabel.models.orders;

import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;

public final class LoyaltyPointsSummary
{
    public final int pointsRedeemed;
    public final double deductCost;
    public final int pointsEarned;

    LoyaltyPointsSummary(UCMyOrdersGet.JPastLoyaltyPoints jLoyalyPointsSummary)
    {
        this.pointsRedeemed = jLoyalyPointsSummary.pointsRedeemed;
        this.deductCost = jLoyalyPointsSummary.deductCost;
        this.pointsEarned = jLoyalyPointsSummary.pointsEarned;
    }
}
