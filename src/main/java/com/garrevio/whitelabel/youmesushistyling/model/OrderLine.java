/*
 * Read-only view of one ordered item from the driver-orders use case, linked to its parent
 * DriverNote. It turns the picker state string into a PickerState and exposes the nullable age
 * requirement and substitute id as plain values, where 0 means none.
 */
package com.garrevio.whitelabel.youmesushistyling.model;

import com.garrevio.whitelabel.logic.usecases.driver.UCGetDriverOrders;

public class OrderLine {
    private final int itemId;
    private final String itemName;
    private final int quantity;
    private final double pricePaid;
    private final Integer ageRequirement;
    private final PickerState pickerState;
    private final double refundAmount;
    private final Integer substitutesLineId;
    private final DriverNote parentOrder;

    public OrderLine(UCGetDriverOrders.JOrderedItem line, DriverNote parentOrder) {
        this.itemId = line.id;
        this.itemName = line.name;
        this.quantity = line.quantity;
        this.pricePaid = line.pricePaid;
        this.ageRequirement = line.ageRequirement;
        // A null or unrecognised state becomes AVAILABLE.
        this.pickerState = PickerState.fromValue(line.pickerState);
        this.refundAmount = line.refundAmount;
        this.substitutesLineId = line.substitutesLineId;
        this.parentOrder = parentOrder;
    }

    public int getItemId() {
        return itemId;
    }

    /**
     * Only lines still AVAILABLE need an age check. Refunded, substituted or returned lines skip
     * it even when they carry an age limit.
     */
    public boolean requiresAgeCheck() {
        return ageRequirement != null && ageRequirement > 0
                && pickerState == PickerState.AVAILABLE;
    }

    public PickerState getPickerState() {
        return pickerState;
    }

    public int getAgeRequirement() {
        return ageRequirement != null ? ageRequirement : 0;
    }

    public String getItemName() {
        return itemName;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getPricePaid() {
        return pricePaid;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public boolean hasSubstitute() {
        return substitutesLineId != null && substitutesLineId > 0;
    }

    /**
     * Returns 0 rather than null when there is no substitute, so test hasSubstitute first.
     */
    public Integer getSubstitutesLineId() {
        return substitutesLineId != null ? substitutesLineId : 0;
    }

    /**
     * For example, quantity 2 and name "Miso" give "2 x Miso".
     */
    public String toSummary() {
        return getQuantity() + " x " + getItemName();
    }

    public DriverNote getParentOrder() {
        return parentOrder;
    }
}
