package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

/**
 * Sets the table adapter's dependency fields. The field names differ from the parameter names, for
 * example locationService goes into storeRepository.
 */
public final class StoreAdapterForTableInjector implements a.b_2<StoreAdapterForTable> {
    public static void injectStore(StoreAdapterForTable instance, BusinessSettings store) {
        instance.storeSelection = store;
    }

    public static void injectLocationService(StoreAdapterForTable instance, StoreManager locationService) {
        // The StoreManager is stored in storeRepository.
        instance.storeRepository = locationService;
    }

    public static void injectFormatter(StoreAdapterForTable instance, FulfilmentScheduler formatter) {
        instance.storeUtils = formatter;
    }

    public static void injectAppSettings(StoreAdapterForTable instance, StyleConfig appSettings) {
        instance.theme = appSettings;
    }

    public static void injectBasket(StoreAdapterForTable instance, Basket basket) {
        // The Basket is stored in deliveryConfig.
        instance.deliveryConfig = basket;
    }
}
