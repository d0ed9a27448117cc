package com.garrevio.whitelabel.models.basket2;

import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;

/**
 * An item size.
 *
 */
public final class ItemSize {

    /** The id. */
    public final int sizeId;
    /** The name. */
    public final String sizeName;
    /** The price. */
    public final double price;
    /** May be selected by default? */
    public final boolean isDefault;

    /**
     * Package-private, so sizes are only built inside this package.
     */
    ItemSize(final UCItemGetCategories.JItemSize size) {
        this.sizeId= size.id;
        this.sizeName = size.name;
        this.price = size.price;
        this.isDefault = size.isDefault;
    }
}
