/*
 * Dagger members injector for SingleInstanceViewHolder: injectMembers takes one object from each
 * Provider and assigns it through the static setters, which can also be called directly. setItem
 * stores the BusinessSettings in the holder's cartController field and setCategory stores the
 * StoreManager in its item field.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class SingleInstanceViewHolderBinder
        implements
            dagger.MembersInjector<
                    SingleInstanceViewHolder> {
    private final Provider<BusinessSettings> itemProvider;
    private final Provider<StoreManager> categoryProvider;

    public SingleInstanceViewHolderBinder(Provider<BusinessSettings> itemProvider,
            Provider<StoreManager> categoryProvider) {
        this.itemProvider = itemProvider;
        this.categoryProvider = categoryProvider;
    }

    @Override
    public void injectMembers(SingleInstanceViewHolder instance) {
        setItem(instance, itemProvider.get());
        setCategory(instance, categoryProvider.get());
    }

    public static void setItem(
            SingleInstanceViewHolder instance,
            BusinessSettings item) {
        instance.cartController = item;
    }

    public static void setCategory(
            SingleInstanceViewHolder instance,
            StoreManager category) {
        instance.item = category;
    }
}
