/*
 * Holds the name and value of one discount applied to a past order.
 */
package com.garrevio.whitelabel.models.orders;

import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;

public final class PastOrderDiscount
{
    public final String name;
    public final double value;

    PastOrderDiscount(UCMyOrdersGet.JPastOrderDiscount jDiscount)
    {
        this.name = jDiscount.name;
        this.value = jDiscount.value;
    }
}
