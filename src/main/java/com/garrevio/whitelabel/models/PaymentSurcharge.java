/*
 * Copies the code, cost and name of a basket gateway surcharge into final fields that cannot
 * change.
 */
package com.garrevio.whitelabel.models;

import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

public final class PaymentSurcharge {

    public final String code;
    public final double cost;
    public final String name;

    public PaymentSurcharge(JBasket.JPaymentGatewaySurcharge js) {
        this.code = js.code;
        this.cost = js.cost;
        this.name = js.name;
    }
}
