/*
 * Holds one order's checkout result, copied from a use-case result. The package-private
 * constructor leaves building it to this package, as CheckoutStatusStore does.
 */
package com.garrevio.whitelabel.youmesushistyling.model;

import com.garrevio.whitelabel.logic.usecases.orders.UCGetOrderCheckoutStatus;

public class CheckoutStatus {
    public final int orderId;
    public final String checkoutStatus;
    public final String rejectionReason;

    CheckoutStatus(int orderId, UCGetOrderCheckoutStatus.JCheckOutStatus status) {
        this.orderId = orderId;
        this.checkoutStatus = status.checkOutStatus;
        this.rejectionReason = status.rejectionReason;
    }
}
