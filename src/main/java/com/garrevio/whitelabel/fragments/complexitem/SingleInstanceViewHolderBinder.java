package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

public final class SingleInstanceViewHolderBinder
        implements
            a.b_2<
                    SingleInstanceViewHolder> {

    /**
     * Stores the settings object in the holder's cartController field.
     */
    public static void setItem(
            SingleInstanceViewHolder instance,
            BusinessSettings item) {
        instance.cartController = item;
    }

    /**
     * Stores the store manager in the holder's item field.
     */
    public static void setCategory(
            SingleInstanceViewHolder instance,
            StoreManager category) {
        instance.item = category;
    }
}
