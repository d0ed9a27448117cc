/*
 * An immutable view of the delivery details of a past order, copied from the API object. It holds
 * the fee, requested time, whether the order is a collection, table, room and custom place names,
 * the policy text, the driver tip and the address fields.
 */
package com.garrevio.whitelabel.models.orders;

import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;

public final class DeliveryInfo
{
    public final String name;
    public final double cost;

    public final String requestedDate;
    public final String requestedTime;

    /**
     * PastOrder.isEnRoute reads this flag, and a collection order is never reported as en route.
     */
    public final boolean collection;

    public final String tableName;
    public final String roomName;
    public final String customName;

    public final String policyText;

    public final double driverTip;

    public final String firstName;
    public final String lastName;
    public final String address1;
    public final String address2;
    public final String city;
    public final String postcode;

    public final boolean tableOrderToCustomPlace;
    public final boolean tableOrderToRoom;

    /**
     * The constructor is package-private, so only code in this package, such as PastOrder, creates
     * instances.
     */
    DeliveryInfo(UCMyOrdersGet.JPastDelivery jDelivery)
    {
        this.name = jDelivery.name;
        this.cost = jDelivery.cost;

        if (jDelivery.requestedDate != null) this.requestedDate = jDelivery.requestedDate;
        else this.requestedDate = null;
        this.requestedTime = jDelivery.requestedTime;

        this.collection = jDelivery.isCollection;

        this.tableName = jDelivery.tableName;
        this.roomName = jDelivery.roomName;
        this.customName = jDelivery.customName;

        this.policyText = jDelivery.deliveryPolicyText;

        this.driverTip = jDelivery.driverTip;

        // When there is no address object, all six address fields become null together, so
        // checking one of them is enough to tell that no address is present.
        if (jDelivery.deliveryAddress != null)
        {
            this.firstName = jDelivery.deliveryAddress.firstname;
            this.lastName = jDelivery.deliveryAddress.lastname;
            this.address1 = jDelivery.deliveryAddress.address1;
            this.address2 = jDelivery.deliveryAddress.address2;
            this.city = jDelivery.deliveryAddress.city;
            this.postcode = jDelivery.deliveryAddress.postcode;
        }
        else
        {
            this.firstName = null;
            this.lastName = null;
            this.address1 = null;
            this.address2 = null;
            this.city = null;
            this.postcode = null;
        }

        this.tableOrderToCustomPlace = jDelivery.isTableOrderToCustomplace;
        this.tableOrderToRoom = jDelivery.isTableOrderToRoom;
    }
}
