/*
 * Ties each payment method to its lowercase server string, stored in apiValue.
 */
package com.garrevio.whitelabel.models;

public enum PaymentMethod2 {
    STRIPE("stripe"),
    SQUARE("square"),
    PAYPAL("paypal"),
    CASH("cash"),
    REALEX("realex"),
    WIPAY("wipay"),
    CHARGE_TO_ROOM("charge_to_room"),
    MANUAL_PAYMENT("manual_payment"),
    LOYALTY_POINTS("loyalty_points"),
    EVOPAY("evopay");

    public final String apiValue;

    PaymentMethod2(String apiValue) {
        this.apiValue = apiValue;
    }

    /**
     * Scans the constants in declared order and needs an exact, case-sensitive match. It returns
     * null for an unknown value or a null value, since equals on null is false.
     */
    public static PaymentMethod2 fromApiValue(String value) {
        for (PaymentMethod2 paymentMethod : values()) {
            if (paymentMethod.apiValue.equals(value)) {
                return paymentMethod;
            }
        }
        return null;
    }
}
