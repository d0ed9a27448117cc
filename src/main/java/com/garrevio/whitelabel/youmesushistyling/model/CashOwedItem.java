/*
 * Immutable copy of one cash-owed entry from the driver orders response, taking its store id, cash
 * amount and name field for field.
 */
package com.garrevio.whitelabel.youmesushistyling.model;

import com.garrevio.whitelabel.logic.usecases.driver.UCGetDriverOrders;

public class CashOwedItem {

    public final int storeId;
    public final float cash;
    public final String name;

    public CashOwedItem(UCGetDriverOrders.JCashOwedItem cashOwed) {
        this.storeId = cashOwed.storeId;
        this.cash = cashOwed.cash;
        this.name = cashOwed.name;
    }
}
