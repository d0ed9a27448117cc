package com.garrevio.whitelabel.fragments.menu.grid;

import dagger.MembersInjector;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.SearchResultSubject;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;

/**
 * Dagger MembersInjector that fills the eight package-private fields of MenuItemGridAdapter. It
 * holds one Provider per field. injectMembers calls each provider's get once per injection and
 * passes the value to a static setter that assigns the field directly. The static setters can also
 * be called on their own to set a single field.
 */
public final class MenuItemGridAdapterMembersInjector implements MembersInjector<MenuItemGridAdapter> {
    /**
     * Providers are kept instead of values, so each injection gets its own get() result. Whether
     * that result is a new or a shared instance depends on the provider's binding.
     */
    private final Provider<AppConfig> appConfigProvider;
    private final Provider<Picasso> picassoProvider;
    private final Provider<Basket> orderBasketProvider;
    private final Provider<StyleConfig> styleConfigProvider;
    private final Provider<StoreManager> storeManagerProvider;
    private final Provider<BusinessSettings> businessSettingsProvider;
    private final Provider<SearchResultSubject> searchResultSubjectProvider;
    private final Provider<AppStyleStore> appStyleStoreProvider;

    /**
     * Each provider is stored exactly as given. Nothing is requested from them until injectMembers
     * runs.
     */
    public MenuItemGridAdapterMembersInjector(Provider<AppConfig> appConfigProvider,
            Provider<Picasso> picassoProvider,
            Provider<Basket> orderBasketProvider,
            Provider<StyleConfig> styleConfigProvider,
            Provider<StoreManager> storeManagerProvider,
            Provider<BusinessSettings> businessSettingsProvider,
            Provider<SearchResultSubject> searchResultSubjectProvider,
            Provider<AppStyleStore> appStyleStoreProvider) {
        this.appConfigProvider = appConfigProvider;
        this.picassoProvider = picassoProvider;
        this.orderBasketProvider = orderBasketProvider;
        this.styleConfigProvider = styleConfigProvider;
        this.storeManagerProvider = storeManagerProvider;
        this.businessSettingsProvider = businessSettingsProvider;
        this.searchResultSubjectProvider = searchResultSubjectProvider;
        this.appStyleStoreProvider = appStyleStoreProvider;
    }

    /**
     * Fields are set in declaration order. No setter reads another field, so the order does not
     * change the result.
     */
    @Override
    public void injectMembers(MenuItemGridAdapter instance) {
        injectAppConfig(instance, appConfigProvider.get());
        injectPicasso(instance, picassoProvider.get());
        injectOrderBasket(instance, orderBasketProvider.get());
        injectStyleConfig(instance, styleConfigProvider.get());
        injectStoreManager(instance, storeManagerProvider.get());
        injectBusinessSettings(instance, businessSettingsProvider.get());
        injectSearchResultSubject(instance, searchResultSubjectProvider.get());
        injectAppStyleStore(instance, appStyleStoreProvider.get());
    }

    /**
     * These static setters can assign the fields directly because the adapter's fields are
     * package-private and this class is in the same package.
     */
    public static void injectAppConfig(MenuItemGridAdapter instance, AppConfig appConfig) {
        instance.appConfig = appConfig;
    }

    public static void injectPicasso(MenuItemGridAdapter instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static void injectOrderBasket(MenuItemGridAdapter instance, Basket orderBasket) {
        instance.orderBasket = orderBasket;
    }

    public static void injectStyleConfig(MenuItemGridAdapter instance, StyleConfig styleConfig) {
        instance.styleConfig = styleConfig;
    }

    public static void injectStoreManager(MenuItemGridAdapter instance, StoreManager storeManager) {
        instance.storeManager = storeManager;
    }

    public static void injectBusinessSettings(MenuItemGridAdapter instance, BusinessSettings businessSettings) {
        instance.businessSettings = businessSettings;
    }

    /**
     * The adapter compares each product id with this subject's selected id when it binds a product
     * row.
     */
    public static void injectSearchResultSubject(MenuItemGridAdapter instance, SearchResultSubject searchResultSubject) {
        instance.searchResultSubject = searchResultSubject;
    }

    public static void injectAppStyleStore(MenuItemGridAdapter instance, AppStyleStore appStyleStore) {
        instance.appStyleStore = appStyleStore;
    }
}
