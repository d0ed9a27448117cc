/*
 * Holds the points used, the deducted cost and the points earned from an order-based loyalty
 * summary of a past order.
 */
package com.garrevio.whitelabel.models.orders;

import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;

public final class LoyaltyOrderSummary
{
    public final int pointsUsed;
    public final double deductCost;
    public final int pointsEarned;

    LoyaltyOrderSummary(UCMyOrdersGet.JPastLoyaltyOrders jLoyalyOrderSummary)
    {
        this.pointsUsed = jLoyalyOrderSummary.pointsUsed;
        this.deductCost = jLoyalyOrderSummary.deductCost;
        this.pointsEarned = jLoyalyOrderSummary.pointsEarned;
    }
}
