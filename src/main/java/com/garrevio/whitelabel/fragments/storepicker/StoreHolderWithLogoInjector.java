/*
 * Dagger members injector for StoreAdapter's StoreHolderWithLogo view holder. It keeps five
 * providers. On each injectMembers call it takes one value from each provider and writes it into a
 * single holder field through a static method, and none of these writes depends on another.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;

public final class StoreHolderWithLogoInjector implements dagger.MembersInjector<StoreAdapter.StoreHolderWithLogo> {
    private final Provider<Picasso> picassoProvider;
    private final Provider<BusinessSettings> storeProvider;
    private final Provider<WhitelabelApp> appProvider;
    private final Provider<FulfilmentScheduler> formatterProvider;
    private final Provider<AppConfig> appPreferencesProvider;

    public StoreHolderWithLogoInjector(Provider<Picasso> picassoProvider,
            Provider<BusinessSettings> storeProvider,
            Provider<WhitelabelApp> appProvider,
            Provider<FulfilmentScheduler> formatterProvider,
            Provider<AppConfig> appPreferencesProvider) {
        this.picassoProvider = picassoProvider;
        this.storeProvider = storeProvider;
        this.appProvider = appProvider;
        this.formatterProvider = formatterProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    /**
     * Providers are read in this order, so a provider that throws leaves the later fields with
     * their previous values while the earlier ones are already replaced.
     */
    @Override
    public void injectMembers(StoreAdapter.StoreHolderWithLogo instance) {
        injectPicasso(instance, picassoProvider.get());
        injectStore(instance, storeProvider.get());
        injectApp(instance, appProvider.get());
        injectFormatter(instance, formatterProvider.get());
        injectAppPreferences(instance, appPreferencesProvider.get());
    }

    /**
     * Field targets: Picasso into picasso, BusinessSettings into storeConfig, WhitelabelApp into
     * app, FulfilmentScheduler into availabilityChecker and AppConfig into resourceState.
     */
    public static void injectPicasso(StoreAdapter.StoreHolderWithLogo instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static void injectStore(StoreAdapter.StoreHolderWithLogo instance, BusinessSettings storeSettings) {
        instance.storeConfig = storeSettings;
    }

    public static void injectApp(StoreAdapter.StoreHolderWithLogo instance, WhitelabelApp app) {
        instance.app = app;
    }

    public static void injectFormatter(StoreAdapter.StoreHolderWithLogo instance, FulfilmentScheduler formatter) {
        instance.availabilityChecker = formatter;
    }

    public static void injectAppPreferences(StoreAdapter.StoreHolderWithLogo instance, AppConfig appPreferences) {
        instance.resourceState = appPreferences;
    }
}
