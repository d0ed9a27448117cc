package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

public final class MultiInstanceValueHolderBinder
        implements
            a.b_2<
                    MultiInstanceValueHolder> {

    /**
     * Writes the settings object into the holder's cartController field.
     */
    public static void setItem(
            MultiInstanceValueHolder instance,
            BusinessSettings item) {
        instance.cartController = item;
    }

    /**
     * Writes the store manager into the holder's item field.
     */
    public static void setCategory(
            MultiInstanceValueHolder instance,
            StoreManager category) {
        instance.item = category;
    }
}
