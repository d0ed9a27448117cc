package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

/**
 * Parameter and field names differ: preferences fills apiClient, settings fills themeProvider,
 * businessLogic fills businessConfig, and basket fills basketModel.
 */
public final class BasketItemVH_MembersInjector implements a.b_2<BasketItemVH> {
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
