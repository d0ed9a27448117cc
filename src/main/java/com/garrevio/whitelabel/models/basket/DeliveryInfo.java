package com.garrevio.whitelabel.models.basket;

import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.models.OrderType;

@SuppressWarnings("WeakerAccess")
public final class DeliveryInfo {

    //region fields

    public final boolean isForDelivery;                         // whether the basket is tagged as for delivery
    public final boolean deliveryAvailable;                     // whether delivery can be undertaken for this basket
    public final int distanceMetres;                            // the delivery distance of the basket's delivery address
    public final boolean isTableOrder;

    public final OrderType orderMethod;

    public final double driverTip;
    public final double deliveryCost;
    public double minimumSpend;

    public final String deliveryName;
    public final int deliveryTime;
    public final int buildTime;

    //endregion



    //region c'tor

    /***
     * Creates a new instance of this class.
     *
     * @param deliveryInformation The WebAPI delivery information object.
     */
    public DeliveryInfo(final JBasket.JDeliveryInformation deliveryInformation)
    {
        // basic info
        this.distanceMetres = deliveryInformation.deliveryDistanceMetres;
        // The API sends an integer flag, and only the value 1 counts as available.
        this.deliveryAvailable = deliveryInformation.delivery_available == 1;
        this.deliveryCost = (double)deliveryInformation.delivery_cost;
        this.minimumSpend = deliveryInformation.delivery_min_spend;
        this.buildTime = deliveryInformation.build_time;
        this.deliveryTime = deliveryInformation.delivery_time;
        this.deliveryName = deliveryInformation.delivery_name;
        this.driverTip = deliveryInformation.driverTip;

        // The switch below needs a non-null order type, so fromApiValue must never return null or
        // construction throws.
        this.orderMethod = OrderType.fromApiValue(deliveryInformation.order_method);

        switch (this.orderMethod)
        {
            case COLLECTION:
                this.isForDelivery = false;
                this.isTableOrder = false;
            break;

            case TABLE:
                this.isForDelivery = false;
                this.isTableOrder = true;
                break;

            // Any order method other than collection or table, delivery included, is treated as
            // for delivery.
            default:
                this.isForDelivery = true;
                this.isTableOrder = false;
        }
    }

    //endregion



    //region methods

    @Override
    public String toString()
    {
        // Includes only the delivery flags and the distance; costs, times and the order method are
        // left out.
        return "{" +
                "isForDelivery=" + isForDelivery +
                ", isDeliveryAvailable=" + deliveryAvailable +
                ", distanceMetres=" + distanceMetres +
                '}';
    }

    //endregion
}
