/*
 * Mutable per-order record built from a DriverOrder and its Store. fromOrder fills the positional
 * constructor as follows: count gets the store's at-store radius, minWeight and maxWeight get the
 * store latitude and longitude narrowed to float, and deliveryTime gets a time derived from the
 * estimated delivery time. slotIndex gets the store's en-route customer radius, and targetWeight
 * and actualWeight get the order's latitude and longitude. After construction only selected,
 * available and flagged can change, and fromOrder starts all three false.
 */
package com.garrevio.whitelabel.youmesushistyling.model;

import com.garrevio.whitelabel.TimeFormatter;
import com.garrevio.whitelabel.models.business.Store;

import java.util.Date;

public class OrderSlot {
    /**
     * Parses the text with the shared TimeFormatter and steps back by the window, so 18:30 with a
     * 15-minute window gives 18:15. Any exception, including a null window failing to unbox,
     * yields null rather than throwing, so deliveryTime can be null.
     */
    private static org.joda.time.DateTime parseDeliveryTime(String estimatedDeliveryTime, Integer windowMinutes) {
        try {
            Date d = TimeFormatter.getInstance().parse(estimatedDeliveryTime);
            // Goes through epoch milliseconds, so the Joda time uses the default time zone.
            org.joda.time.DateTime start = new org.joda.time.DateTime(d.getTime());

            return start.minusMinutes(windowMinutes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Both order and store are read directly, so neither may be null.
     */
    public static OrderSlot fromOrder(DriverOrder order, Store store) {
        return new OrderSlot(
                order.id,
                false,  // selected
                false,  // available
                store.driverAtStoreRadiusMetres,
                (float) store.latitude,
                (float) store.longitude,
                parseDeliveryTime(order.estimatedDeliveryTime, store.enRouteTimeWindowMinutes),
                store.enRouteCustomerRadiusMetres,
                order.latitude,
                order.longitude,
                false
        );
    }

    private int orderId;
    private boolean selected;
    private boolean available;
    private int count;
    private Float minWeight;
    private Float maxWeight;
    private org.joda.time.DateTime deliveryTime;
    private int slotIndex;
    private Float targetWeight;
    private Float actualWeight;
    private boolean flagged;

    public OrderSlot(int orderId, boolean selected, boolean available, int count,
                     Float minWeight, Float maxWeight, org.joda.time.DateTime deliveryTime, int index,
                     Float targetWeight, Float actualWeight, boolean flagged) {
        this.orderId = orderId;
        this.selected = selected;
        this.available = available;
        this.count = count;
        this.minWeight = minWeight;
        this.maxWeight = maxWeight;
        this.deliveryTime = deliveryTime;
        this.slotIndex = index;
        this.targetWeight = targetWeight;
        this.actualWeight = actualWeight;
        this.flagged = flagged;
    }

    public int getOrderId() {
        return orderId;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isAvailable() {
        return available;
    }

    public int getCount() {
        return count;
    }

    public Float getMinWeight() {
        return minWeight;
    }

    public Float getMaxWeight() {
        return maxWeight;
    }

    public org.joda.time.DateTime getDeliveryTime() {
        return deliveryTime;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public Float getTargetWeight() {
        return targetWeight;
    }

    public Float getActualWeight() {
        return actualWeight;
    }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Only these three flags can change after construction; every other field is fixed.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
