package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

public final class GridAddersHolderBinder
        implements
            a.b_2<GridAddersHolder> {

    /**
     * Stores the given settings in the holder's cartController field; the parameter name does not
     * match the field it fills.
     */
    public static void setItem(GridAddersHolder instance,
            BusinessSettings item) {
        instance.cartController = item;
    }

    /**
     * Stores the given manager in the holder's item field.
     */
    public static void setCategory(GridAddersHolder instance,
            StoreManager category) {
        instance.item = category;
    }
}
