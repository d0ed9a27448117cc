/*
 * Dagger members injector that fills five fields of a StoreAdapterForTable from providers. The
 * constructor keeps one Provider per dependency. injectMembers takes a value from each provider
 * and passes it to a static method that only assigns one field, so each static method can also set
 * a single field by itself.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class StoreAdapterForTableInjector implements dagger.MembersInjector<StoreAdapterForTable> {
    private final Provider<BusinessSettings> storeProvider;
    private final Provider<StoreManager> locationServiceProvider;
    private final Provider<FulfilmentScheduler> formatterProvider;
    private final Provider<StyleConfig> appSettingsProvider;
    private final Provider<Basket> basketProvider;

    public StoreAdapterForTableInjector(Provider<BusinessSettings> storeProvider,
            Provider<StoreManager> locationServiceProvider,
            Provider<FulfilmentScheduler> formatterProvider,
            Provider<StyleConfig> appSettingsProvider,
            Provider<Basket> basketProvider) {
        this.storeProvider = storeProvider;
        this.locationServiceProvider = locationServiceProvider;
        this.formatterProvider = formatterProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.basketProvider = basketProvider;
    }

    /**
     * A value is fetched from every provider on each call. Whether the adapter shares an instance
     * with other classes depends on how the type is bound, not on this class.
     */
    @Override
    public void injectMembers(StoreAdapterForTable instance) {
        injectStore(instance, storeProvider.get());
        injectLocationService(instance, locationServiceProvider.get());
        injectFormatter(instance, formatterProvider.get());
        injectAppSettings(instance, appSettingsProvider.get());
        injectBasket(instance, basketProvider.get());
    }

    /**
     * The parameter names do not match the targets: the BusinessSettings goes into storeSelection,
     * the StoreManager into storeRepository, the FulfilmentScheduler into storeUtils, the
     * StyleConfig into theme and the Basket into deliveryConfig.
     */
    public static void injectStore(StoreAdapterForTable instance, BusinessSettings store) {
        instance.storeSelection = store;
    }

    public static void injectLocationService(StoreAdapterForTable instance, StoreManager locationService) {
        instance.storeRepository = locationService;
    }

    public static void injectFormatter(StoreAdapterForTable instance, FulfilmentScheduler formatter) {
        instance.storeUtils = formatter;
    }

    public static void injectAppSettings(StoreAdapterForTable instance, StyleConfig appSettings) {
        instance.theme = appSettings;
    }

    public static void injectBasket(StoreAdapterForTable instance, Basket basket) {
        instance.deliveryConfig = basket;
    }
}
