/*
 * Dagger members injector that supplies the fourteen injected fields of
 * StorePickerFragmentForTable. The constructor receives one Provider per dependency. injectMembers
 * pulls a value from each provider and passes it to a static method that assigns a single field of
 * the fragment. These are direct field writes from another class, so the target fields must stay
 * non-private and the fragment must stay in this package.
 */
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
import com.squareup.picasso.Picasso;
import javax.inject.Provider;

public final class StorePickerFragmentForTableInjector implements dagger.MembersInjector<StorePickerFragmentForTable> {
    /**
     * Providers are read only inside injectMembers. A provider that throws fails the injection
     * call, not construction.
     */
    private final Provider<BusinessSettings> storeProvider;
    private final Provider<StyleConfig> appSettingsProvider;
    private final Provider<StoreManager> locationServiceProvider;
    private final Provider<MemberSession> userLocationProvider;
    private final Provider<AppStyleStore> appStyleProvider;
    private final Provider<Picasso> picassoProvider;
    private final Provider<UCUserChangeSelectedStore> changeSelectedStoreUseCaseProvider;
    private final Provider<TitleStack> progressHelperProvider;
    private final Provider<UCBasketGet> basketGetUseCaseProvider;
    private final Provider<UCBasketClear> basketClearUseCaseProvider;
    private final Provider<UCUserSetLocation> setLocationUseCaseProvider;
    private final Provider<Basket> basketProvider;
    private final Provider<CategoryCache> cartManagerProvider;
    private final Provider<AppConfig> appPreferencesProvider;

    /**
     * Every Provider here has a different type argument. Passing two of them in swapped positions
     * fails to compile instead of wiring the wrong field.
     */
    public StorePickerFragmentForTableInjector(Provider<BusinessSettings> storeProvider,
            Provider<StyleConfig> appSettingsProvider,
            Provider<StoreManager> locationServiceProvider,
            Provider<MemberSession> userLocationProvider,
            Provider<AppStyleStore> appStyleProvider,
            Provider<Picasso> picassoProvider,
            Provider<UCUserChangeSelectedStore> changeSelectedStoreUseCaseProvider,
            Provider<TitleStack> progressHelperProvider,
            Provider<UCBasketGet> basketGetUseCaseProvider,
            Provider<UCBasketClear> basketClearUseCaseProvider,
            Provider<UCUserSetLocation> setLocationUseCaseProvider,
            Provider<Basket> basketProvider,
            Provider<CategoryCache> cartManagerProvider,
            Provider<AppConfig> appPreferencesProvider) {
        this.storeProvider = storeProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.locationServiceProvider = locationServiceProvider;
        this.userLocationProvider = userLocationProvider;
        this.appStyleProvider = appStyleProvider;
        this.picassoProvider = picassoProvider;
        this.changeSelectedStoreUseCaseProvider = changeSelectedStoreUseCaseProvider;
        this.progressHelperProvider = progressHelperProvider;
        this.basketGetUseCaseProvider = basketGetUseCaseProvider;
        this.basketClearUseCaseProvider = basketClearUseCaseProvider;
        this.setLocationUseCaseProvider = setLocationUseCaseProvider;
        this.basketProvider = basketProvider;
        this.cartManagerProvider = cartManagerProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    /**
     * Fields are assigned one after another and do not depend on each other. If a provider throws,
     * the fields set before it keep their new values and the rest keep their old ones.
     */
    @Override
    public void injectMembers(StorePickerFragmentForTable instance) {
        injectStore(instance, storeProvider.get());
        injectAppSettings(instance, appSettingsProvider.get());
        injectLocationService(instance, locationServiceProvider.get());
        injectUserLocation(instance, userLocationProvider.get());
        injectAppStyle(instance, appStyleProvider.get());
        injectPicasso(instance, picassoProvider.get());
        injectChangeSelectedStoreUseCase(instance, changeSelectedStoreUseCaseProvider.get());
        injectProgressHelper(instance, progressHelperProvider.get());
        injectBasketGetUseCase(instance, basketGetUseCaseProvider.get());
        injectBasketClearUseCase(instance, basketClearUseCaseProvider.get());
        injectSetLocationUseCase(instance, setLocationUseCaseProvider.get());
        injectBasket(instance, basketProvider.get());
        injectCartManager(instance, cartManagerProvider.get());
        injectAppPreferences(instance, appPreferencesProvider.get());
    }

    /**
     * The BusinessSettings goes into storeNameProvider. The fragment reads it for the title,
     * progress captions and the businessId checks that decide whether the map is shown.
     */
    public static void injectStore(StorePickerFragmentForTable instance, BusinessSettings store) {
        instance.storeNameProvider = store;
    }

    public static void injectAppSettings(StorePickerFragmentForTable instance, StyleConfig appSettings) {
        instance.appSettings = appSettings;
    }

    public static void injectLocationService(StorePickerFragmentForTable instance, StoreManager locationService) {
        instance.locationService = locationService;
    }

    /**
     * MemberSession lands in userLocation. The fragment both reads its cached coordinates and
     * writes them after a successful location set.
     */
    public static void injectUserLocation(StorePickerFragmentForTable instance, MemberSession userLocation) {
        instance.userLocation = userLocation;
    }

    public static void injectAppStyle(StorePickerFragmentForTable instance, AppStyleStore appStyle) {
        instance.appStyle = appStyle;
    }

    public static void injectPicasso(StorePickerFragmentForTable instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static void injectChangeSelectedStoreUseCase(StorePickerFragmentForTable instance,
            UCUserChangeSelectedStore changeSelectedStoreUseCase) {
        instance.changeSelectedStoreUseCase = changeSelectedStoreUseCase;
    }

    /**
     * TitleStack is what the fragment pushes tagged progress messages onto and removes them from
     * around each asynchronous step.
     */
    public static void injectProgressHelper(StorePickerFragmentForTable instance, TitleStack progressHelper) {
        instance.progressHelper = progressHelper;
    }

    /**
     * Together with the clear, set-location and change-store use cases, this drives the fragment's
     * chain: set location, get basket, clear basket, change store.
     */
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

    /**
     * The fragment compares this Basket's menuGroupId with the chosen store to decide whether a
     * clear is needed.
     */
    public static void injectBasket(StorePickerFragmentForTable instance, Basket basket) {
        instance.basket = basket;
    }

    /**
     * The fragment resets this cache after a successful basket clear.
     */
    public static void injectCartManager(StorePickerFragmentForTable instance, CategoryCache cartManager) {
        instance.cartManager = cartManager;
    }

    /**
     * AppConfig is read only for the dark-mode check that styles the map.
     */
    public static void injectAppPreferences(StorePickerFragmentForTable instance, AppConfig appPreferences) {
        instance.appPreferences = appPreferences;
    }
}
