/*
 * Fills four fields of a BasketItemVH from providers. The constructor stores the providers,
 * injectMembers calls each get() once, and static setters write the fields. Parameter and field
 * names disagree, so go by the assignments: BusinessSettings goes to businessConfig, StoreManager
 * to apiClient, StyleConfig to themeProvider and Basket to basketModel.
 */
package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class BasketItemVH_MembersInjector implements dagger.MembersInjector<BasketItemVH> {
    private final Provider<BusinessSettings> businessLogicProvider;
    private final Provider<StoreManager> preferencesProvider;
    private final Provider<StyleConfig> settingsProvider;
    private final Provider<Basket> basketProvider;

    public BasketItemVH_MembersInjector(Provider<BusinessSettings> businessLogicProvider,
            Provider<StoreManager> preferencesProvider,
            Provider<StyleConfig> settingsProvider,
            Provider<Basket> basketProvider) {
        this.businessLogicProvider = businessLogicProvider;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
        this.basketProvider = basketProvider;
    }

    @Override
    public void injectMembers(BasketItemVH instance) {
        injectBusinessLogic(instance, businessLogicProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectSettings(instance, settingsProvider.get());
        injectBasket(instance, basketProvider.get());
    }

    public static void injectBusinessLogic(BasketItemVH instance, BusinessSettings businessLogic) {
        instance.businessConfig = businessLogic;
    }

    public static void injectPreferences(BasketItemVH instance, StoreManager preferences) {
        instance.apiClient = preferences;
    }

    public static void injectSettings(BasketItemVH instance, StyleConfig settings) {
        instance.themeProvider = settings;
    }

    public static void injectBasket(BasketItemVH instance, Basket basket) {
        instance.basketModel = basket;
    }
}
