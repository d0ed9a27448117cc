package com.garrevio.whitelabel.models.basket;

import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

@SuppressWarnings("ALL")
public final class LoyaltyInfo {

    //region fields

    /**
     * Indicates the loyalty system used by the application.
     */
    public final LoyaltySystem loyaltySystem;

    /**
     * The amount of points obtained for a given amount of currency.
     */
    public final double currencyToPointsRatio;

    /**
     * The amount of currency obtained for a given points amount.
     */
    public final double pointsToCurrencyRatio;

    /**
     * The maximum amount of points that can be spent on an order.
     */
    public final int maximumPointsSpend;

    /**
     * The minimum amount of points that can be spent on an order.
     */
    public final int minimumPointsSpend;

    /**
     * The minimum order value required to spend points.
     */
    public final double minimumBasketValue;

    /**
     * The amount of points that the customer has accumulated.
     */
    public final int accumulatedPoints;

    /**
     * The amount of points that this order will earn the customer.
     */
    public final int pointsToBeEarned;

    /**
     * The name given to the applications loyalty points.
     */
    public final String loyaltyPointsName;

    /**
     * The amount of discount awarded for completing refer challenges.
     */
    public final double referRewardAccumulated;

    /**
     * The cost of this order automatically reduced by accumulated loyalty points.
     */
    public final double deductCost;

    /**
     * The amount of points the customer is applying to this order.
     */
    public final int loyaltyPoints;

    //endregion



    //region c'tor

    /**
     * Creates a new instance of this class.
     *
     * @param loyalty The WebAPI loyalty points data object.
     */
    LoyaltyInfo(final JBasket.JLoyaltyPoints loyalty)
    {
        // An unrecognised or null loyalty system string maps to NONE instead of throwing.
        this.loyaltySystem = LoyaltySystem.fromValue(loyalty.loyaltySystem);

        // The two ratios are copied separately and may not be inverses of each other, so use the
        // one that fits the direction of conversion.
        this.currencyToPointsRatio = loyalty.currencyToPointsRatio;
        this.pointsToCurrencyRatio = loyalty.pointsToCurrencyRatio;

        // The minimum and maximum points spend are not checked against each other or against
        // accumulatedPoints.
        this.maximumPointsSpend = loyalty.maximumPointsSpend;
        this.minimumPointsSpend = loyalty.minimumPointsSpend;

        this.minimumBasketValue = loyalty.minimumBasketValue;

        this.accumulatedPoints = loyalty.accumulatedPoints;
        this.pointsToBeEarned = loyalty.pointsToBeEarned;

        this.loyaltyPointsName = loyalty.loyaltyPointsName;

        // This value comes from the API field loyaltyReferRewardAccumulated.
        this.referRewardAccumulated = loyalty.loyaltyReferRewardAccumulated;
        this.deductCost = loyalty.deductCost;
        this.loyaltyPoints = loyalty.loyaltyPoints;
    }

    //endregion
}
