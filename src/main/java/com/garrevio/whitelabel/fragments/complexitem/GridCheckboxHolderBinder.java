/*
 * Dagger members injector for GridCheckboxHolder: injectMembers gets one object from each of the
 * three Providers and assigns it through the static setters. setItem stores the BusinessSettings
 * in cartController, setCategory the StoreManager in item, and setListener the StyleConfig in
 * colorSettings.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class GridCheckboxHolderBinder
        implements
            dagger.MembersInjector<GridCheckboxHolder> {
    private final Provider<BusinessSettings> itemProvider;
    private final Provider<StoreManager> categoryProvider;
    private final Provider<StyleConfig> listenerProvider;

    public GridCheckboxHolderBinder(Provider<BusinessSettings> itemProvider,
            Provider<StoreManager> categoryProvider,
            Provider<StyleConfig> listenerProvider) {
        this.itemProvider = itemProvider;
        this.categoryProvider = categoryProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public void injectMembers(GridCheckboxHolder instance) {
        setItem(instance, itemProvider.get());
        setCategory(instance, categoryProvider.get());
        setListener(instance, listenerProvider.get());
    }

    public static void setItem(
            GridCheckboxHolder instance,
            BusinessSettings item) {
        instance.cartController = item;
    }

    public static void setCategory(
            GridCheckboxHolder instance,
            StoreManager category) {
        instance.item = category;
    }

    public static void setListener(
            GridCheckboxHolder instance,
            StyleConfig listener) {
        instance.colorSettings = listener;
    }
}
