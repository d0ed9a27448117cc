/*
 * Dagger members injector for GridAddersHolder: injectMembers takes one object from each Provider
 * at injection time and assigns it through the static setters, which can also be called directly.
 * setItem stores the BusinessSettings in the holder's cartController field and setCategory stores
 * the StoreManager in its item field.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class GridAddersHolderBinder
        implements
            dagger.MembersInjector<GridAddersHolder> {
    private final Provider<BusinessSettings> itemProvider;
    private final Provider<StoreManager> categoryProvider;

    public GridAddersHolderBinder(Provider<BusinessSettings> itemProvider,
            Provider<StoreManager> categoryProvider) {
        this.itemProvider = itemProvider;
        this.categoryProvider = categoryProvider;
    }

    @Override
    public void injectMembers(GridAddersHolder instance) {
        setItem(instance, itemProvider.get());
        setCategory(instance, categoryProvider.get());
    }

    public static void setItem(GridAddersHolder instance,
            BusinessSettings item) {
        instance.cartController = item;
    }

    public static void setCategory(GridAddersHolder instance,
            StoreManager category) {
        instance.item = category;
    }
}
