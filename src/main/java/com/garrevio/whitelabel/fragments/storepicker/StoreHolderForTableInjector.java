package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.squareup.picasso.t;

/**
 * Sets the dependency fields of the table store row holder.
 */
public final class StoreHolderForTableInjector implements a.b_2<StoreAdapterForTable.StoreHolderForTable> {
    public static void injectPicasso(StoreAdapterForTable.StoreHolderForTable instance, t picasso) {
        instance.picasso = picasso;
    }

    public static void injectStore(StoreAdapterForTable.StoreHolderForTable instance, BusinessSettings storeSettings) {
        instance.storeSelection = storeSettings;
    }
}
