/*
 * Dagger members injector for StoreAdapter that assigns five fields from providers kept since
 * construction. injectMembers calls one static method per dependency, and each is a single field
 * write. The order of calls only changes when each provider runs, not the result.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class StoreAdapterInjector implements dagger.MembersInjector<StoreAdapter> {
    private final Provider<BusinessSettings> storeProvider;
    private final Provider<StoreManager> locationServiceProvider;
    private final Provider<StyleConfig> appSettingsProvider;
    private final Provider<Basket> basketProvider;
    private final Provider<FulfilmentScheduler> formatterProvider;

    public StoreAdapterInjector(Provider<BusinessSettings> storeProvider,
            Provider<StoreManager> locationServiceProvider,
            Provider<StyleConfig> appSettingsProvider,
            Provider<Basket> basketProvider,
            Provider<FulfilmentScheduler> formatterProvider) {
        this.storeProvider = storeProvider;
        this.locationServiceProvider = locationServiceProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.basketProvider = basketProvider;
        this.formatterProvider = formatterProvider;
    }

    /**
     * If a provider throws, the fields already written keep their new values and the remaining
     * ones are left unchanged.
     */
    @Override
    public void injectMembers(StoreAdapter instance) {
        injectStore(instance, storeProvider.get());
        injectLocationService(instance, locationServiceProvider.get());
        injectAppSettings(instance, appSettingsProvider.get());
        injectBasket(instance, basketProvider.get());
        injectFormatter(instance, formatterProvider.get());
    }

    /**
     * The targets differ from the parameter names: BusinessSettings into config, StoreManager into
     * basket, StyleConfig into appSettings, Basket into orderConfig and FulfilmentScheduler into
     * availabilityChecker.
     */
    public static void injectStore(StoreAdapter instance, BusinessSettings store) {
        instance.config = store;
    }

    public static void injectLocationService(StoreAdapter instance, StoreManager locationService) {
        instance.basket = locationService;
    }

    public static void injectAppSettings(StoreAdapter instance, StyleConfig appSettings) {
        instance.appSettings = appSettings;
    }

    public static void injectBasket(StoreAdapter instance, Basket basket) {
        instance.orderConfig = basket;
    }

    public static void injectFormatter(StoreAdapter instance, FulfilmentScheduler formatter) {
        instance.availabilityChecker = formatter;
    }
}
