package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.squareup.picasso.t;

/**
 * Sets each dependency field of the table picker. All of them must be set before onViewCreated
 * reads them. The injection call in onViewCreated does this after view binding.
 */
public final class StorePickerFragmentForTableInjector implements a.b_2<StorePickerFragmentForTable> {
    public static void injectStore(StorePickerFragmentForTable instance, BusinessSettings store) {
        // The BusinessSettings instance supplies the business type strings and the businessId that
        // decides whether the map is shown.
        instance.storeNameProvider = store;
    }

    public static void injectAppSettings(StorePickerFragmentForTable instance, StyleConfig appSettings) {
        instance.appSettings = appSettings;
    }

    public static void injectLocationService(StorePickerFragmentForTable instance, StoreManager locationService) {
        instance.locationService = locationService;
    }

    public static void injectUserLocation(StorePickerFragmentForTable instance, MemberSession userLocation) {
        // Provides the cached coordinates that onMapReady and onStoreSelected read and
        // onLocationSet writes.
        instance.userLocation = userLocation;
    }

    public static void injectAppStyle(StorePickerFragmentForTable instance, AppStyleStore appStyle) {
        // Provides imagePaths, from which the map marker image is taken at index 3.
        instance.appStyle = appStyle;
    }

    public static void injectPicasso(StorePickerFragmentForTable instance, t picasso) {
        instance.picasso = picasso;
    }

    public static void injectChangeSelectedStoreUseCase(StorePickerFragmentForTable instance,
            UCUserChangeSelectedStore changeSelectedStoreUseCase) {
        instance.changeSelectedStoreUseCase = changeSelectedStoreUseCase;
    }

    /**
     * Shared progress stack. Entries are added and removed by the tags "changeStore",
     * "sendChangeStoreRequest" and "setlocation".
     */
    public static void injectProgressHelper(StorePickerFragmentForTable instance, TitleStack progressHelper) {
        instance.progressHelper = progressHelper;
    }

    public static void injectBasketGetUseCase(StorePickerFragmentForTable instance, UCBasketGet basketGetUseCase) {
        instance.basketGetUseCase = basketGetUseCase;
    }

    public static void injectBasketClearUseCase(StorePickerFragmentForTable instance,
            UCBasketClear basketClearUseCase) {
        instance.basketClearUseCase = basketClearUseCase;
    }

    public static void injectSetLocationUseCase(StorePickerFragmentForTable instance,
            UCUserSetLocation setLocationUseCase) {
        instance.setLocationUseCase = setLocationUseCase;
    }

    public static void injectBasket(StorePickerFragmentForTable instance, Basket basket) {
        // The picker reads this basket to decide whether to clear it, not the result of the basket
        // get call.
        instance.basket = basket;
    }

    public static void injectCartManager(StorePickerFragmentForTable instance, CategoryCache cartManager) {
        // Reset only after a successful basket clear.
        instance.cartManager = cartManager;
    }

    public static void injectAppPreferences(StorePickerFragmentForTable instance, AppConfig appPreferences) {
        // Its h() flag turns on the night map style.
        instance.appPreferences = appPreferences;
    }
}
