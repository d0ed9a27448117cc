/*
 * Dagger members injector for MultiInstanceValueHolder: injectMembers takes one object from each
 * Provider and assigns it through the static setters, which can also be called directly. setItem
 * stores the BusinessSettings in the holder's cartController field and setCategory stores the
 * StoreManager in its item field.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class MultiInstanceValueHolderBinder
        implements
            dagger.MembersInjector<
                    MultiInstanceValueHolder> {
    private final Provider<BusinessSettings> itemProvider;
    private final Provider<StoreManager> categoryProvider;

    public MultiInstanceValueHolderBinder(Provider<BusinessSettings> itemProvider,
            Provider<StoreManager> categoryProvider) {
        this.itemProvider = itemProvider;
        this.categoryProvider = categoryProvider;
    }

    @Override
    public void injectMembers(MultiInstanceValueHolder instance) {
        setItem(instance, itemProvider.get());
        setCategory(instance, categoryProvider.get());
    }

    public static void setItem(
            MultiInstanceValueHolder instance,
            BusinessSettings item) {
        instance.cartController = item;
    }

    public static void setCategory(
            MultiInstanceValueHolder instance,
            StoreManager category) {
        instance.item = category;
    }
}
