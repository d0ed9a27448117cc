/*
 * Turns one API past-order record into an immutable model. Lines, delivery, surcharges, loyalty
 * summaries and discounts are converted into their own types in this package. Query methods then
 * work over the lines. They report refunds, split ordinary lines from the lines that substitute
 * for others, and find lines by id. Other methods read the status strings to tell whether the
 * order is refunded or en route.
 */
package com.garrevio.whitelabel.models.orders;

import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.models.PaymentMethod2;

import java.util.ArrayList;
import java.util.List;

public final class PastOrder
{
    public final int businessId;
    public final int businessOrderId;
    public final String status;
    public final String rejectionReason;
    public final double totalCost;
    public final String checkOutStatus;

    /**
     * This is null rather than an empty array when the API sends no lines or an empty list. Each
     * query method below checks for that case, and new code must check for it too.
     */
    public final PastOrderLine[] lines;

    public final DeliveryInfo delivery;

    /**
     * As with lines, this is null when the API sends no surcharges or an empty list.
     */
    public final PastSurcharge[] surcharges;

    public final LoyaltyPointsSummary loyaltyPoints;
    public final LoyaltyOrderSummary loyaltyOrders;
    public final LoyaltyReferReward loyaltyReferReward;

    /**
     * As with lines, this is null when the API sends no discounts or an empty list.
     */
    public final PastOrderDiscount[] discounts;

    public final PaymentMethod2 paymentGateway;

    public final String currencyCode;
    public final String currencySymbol;
    public final String storeName;
    public final org.joda.time.DateTime orderTime;
    public final int menuGroupId;
    public final String storePostcode;
    public final String storeContactNumber;
    public final String orderTimeDelay;
    public final String orderMessage;

    /**
     * This is boxed, so it can hold null when the API omits it, unlike businessOrderId.
     */
    public final Integer orderId;

    public PastOrder(UCMyOrdersGet.JPastOrder jOrder)
    {
        this.businessId = jOrder.businessId;
        this.businessOrderId = jOrder.businessOrderId;
        this.status = jOrder.status;
        this.rejectionReason = jOrder.rejectionReason;
        this.totalCost = jOrder.totalCost;
        this.checkOutStatus = jOrder.checkOutStatus;

        if (jOrder.lines != null && jOrder.lines.length > 0)
        {
            final int count = jOrder.lines.length;
            this.lines = new PastOrderLine[count];
            for (int i = 0; i < count; i++)
                this.lines[i] = new PastOrderLine(jOrder.lines[i]);
        }
        else this.lines = null;

        if (jOrder.delivery != null)
        {
            this.delivery = new DeliveryInfo(jOrder.delivery);
        }
        else this.delivery = null;

        if (jOrder.surcharges != null && jOrder.surcharges.length > 0)
        {
            final int count = jOrder.surcharges.length;
            this.surcharges = new PastSurcharge[count];
            // Surcharges are built from name and cost alone, unlike the other nested records,
            // which are passed whole to their constructors.
            for (int i = 0; i < count; i++)
                this.surcharges[i] = new PastSurcharge(
                        jOrder.surcharges[i].name,
                        jOrder.surcharges[i].cost);
        }
        else this.surcharges = null;

        if (jOrder.loyaltyPoints != null)
            this.loyaltyPoints = new LoyaltyPointsSummary(jOrder.loyaltyPoints);
        else this.loyaltyPoints = null;

        if (jOrder.loyaltyOrders != null)
            this.loyaltyOrders = new LoyaltyOrderSummary(jOrder.loyaltyOrders);
        else this.loyaltyOrders = null;

        if (jOrder.loyaltyReferReward != null)
            this.loyaltyReferReward = new LoyaltyReferReward(jOrder.loyaltyReferReward);
        else this.loyaltyReferReward = null;

        if (jOrder.discounts != null && jOrder.discounts.length > 0)
        {
            final int count = jOrder.discounts.length;
            this.discounts = new PastOrderDiscount[count];
            for (int i = 0; i < count; i++)
                this.discounts[i] = new PastOrderDiscount(jOrder.discounts[i]);
        }
        else this.discounts = null;

        // The raw gateway value from the API is mapped to a PaymentMethod2 constant.
        this.paymentGateway = PaymentMethod2.fromApiValue(jOrder.paymentGateway);

        this.currencyCode = jOrder.currencyCode;
        this.currencySymbol = jOrder.currencyCharSymbol;
        this.storeName = jOrder.storeName;
        // The API time value is handed to the Joda DateTime constructor, which converts it.
        this.orderTime = new org.joda.time.DateTime(jOrder.orderTime);
        this.menuGroupId = jOrder.menuGroupId;

        this.storePostcode = jOrder.storePostcode;

        this.storeContactNumber = jOrder.storeContactNumber;
        this.orderTimeDelay = jOrder.orderTimeDelay;
        this.orderMessage = jOrder.orderMessage;

        this.orderId = jOrder.orderId;
    }

    /**
     * Returns true as soon as any line has a refund amount above zero. An order with no lines
     * returns false.
     */
    public boolean hasRefunds()
    {
        if (this.lines != null && this.lines.length > 0)
        {
            for (PastOrderLine line : this.lines)
            {
                if (line.refundAmount > 0d)
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The order counts as refunded when either checkOutStatus or status equals "refunded",
     * ignoring case. This check does not depend on the line refunds used by hasRefunds.
     */
    public boolean isRefunded()
    {
        return (this.checkOutStatus != null
                && this.checkOutStatus.equalsIgnoreCase("refunded"))
                || (this.status != null
                && this.status.equalsIgnoreCase("refunded"));
    }

    public double getTotalCost()
    {
        return this.totalCost;
    }

    /**
     * Adds up only the positive line refunds. For example, refunds of 2.5, 0 and 1.0 give 3.5.
     * Zero is returned when there are no lines.
     */
    public double getTotalRefund()
    {
        double result = 0d;

        if (this.lines != null && this.lines.length > 0)
        {
            for (PastOrderLine line : this.lines)
            {
                if (line.refundAmount > 0d)
                {
                    result += line.refundAmount;
                }
            }
        }

        return result;
    }

    /**
     * Returns, in their original order, the lines that do not replace another line, meaning their
     * substitute id is null or not positive. The list is empty, never null, when there are no
     * lines.
     */
    public List<PastOrderLine> getNonSubstituteLines()
    {
        final List<PastOrderLine> result = new ArrayList<>();

        if (this.lines != null && this.lines.length > 0)
        {
            for (PastOrderLine line : this.lines)
            {
                if (!line.hasSubstitute())
                    result.add(line);
            }
        }

        return result;
    }

    /**
     * Returns the first line with that id, or null when nothing matches or there are no lines.
     */
    public PastOrderLine findLine(int lineId)
    {
        if (this.lines != null && this.lines.length > 0)
            for (PastOrderLine line : this.lines)
                if (line.lineId == lineId)
                    return line;
        return null;
    }

    /**
     * Collects the lines that replace the line with the given id. Because hasSubstitute requires a
     * positive id, passing 0 never matches, even though getSubstitutesLineId turns null into 0.
     */
    public List<PastOrderLine> getSubstitutesOf(int lineId)
    {
        final List<PastOrderLine> result = new ArrayList<>();

        if (this.lines != null && this.lines.length > 0)
        {
            for (PastOrderLine line : this.lines)
            {
                if (line.hasSubstitute() && line.getSubstitutesLineId() == lineId)
                    result.add(line);
            }
        }

        return result;
    }

    /**
     * All four conditions must hold: delivery details exist, the order is not a collection, and
     * checkOutStatus is exactly "enRoute". The status comparison is case-sensitive, unlike
     * isRefunded.
     */
    public boolean isEnRoute()
    {
        return this.delivery != null
                && !this.delivery.collection
                && this.checkOutStatus != null
                && this.checkOutStatus.equals("enRoute");
    }
}
