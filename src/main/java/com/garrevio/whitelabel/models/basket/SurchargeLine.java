/*
 * Immutable copy of one basket surcharge, built only inside this package: its name, cost and type
 * id, plus whether it may be removed and whether it already has been.
 */
package com.garrevio.whitelabel.models.basket;

import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

@SuppressWarnings("WeakerAccess")
public final class SurchargeLine {

    //region fields

    public final String name;
    public final double cost;
    public final int typeId;
    public final boolean removable;
    public final boolean removed;

    //endregion


    SurchargeLine(final JBasket.JSurchargeLine surcharge)
    {
        this.name = surcharge.name;

        this.cost = surcharge.cost;

        this.typeId = surcharge.type_id;

        this.removable = surcharge.can_remove;
        this.removed = surcharge.removed;
    }
}
