/*
 * Dagger members injector for the table adapter's StoreHolderForTable view holder. On every
 * injectMembers call it gives the holder a Picasso image loader and the BusinessSettings, each
 * from its own provider.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;

public final class StoreHolderForTableInjector implements dagger.MembersInjector<StoreAdapterForTable.StoreHolderForTable> {
    private final Provider<Picasso> picassoProvider;
    private final Provider<BusinessSettings> storeProvider;

    public StoreHolderForTableInjector(Provider<Picasso> picassoProvider,
            Provider<BusinessSettings> storeProvider) {
        this.picassoProvider = picassoProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public void injectMembers(StoreAdapterForTable.StoreHolderForTable instance) {
        injectPicasso(instance, picassoProvider.get());
        injectStore(instance, storeProvider.get());
    }

    public static void injectPicasso(StoreAdapterForTable.StoreHolderForTable instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    /**
     * The settings are stored in the holder's storeSelection field, not a field named after the
     * parameter.
     */
    public static void injectStore(StoreAdapterForTable.StoreHolderForTable instance, BusinessSettings storeSettings) {
        instance.storeSelection = storeSettings;
    }
}
