/*
 * Lets a dagger.MembersInjector fill five fields of a WhitelabelApp instance. It is built with
 * five providers. Each injectMembers call takes one object from each provider and stores it in the
 * matching app field through a public static setter. Because the setters are static and take the
 * target explicitly, a caller can also set a single field without building this class.
 */
package com.garrevio.whitelabel;

import com.garrevio.whitelabel.fragments.LocationUpdater;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import javax.inject.Provider;

public final class AppInjector implements dagger.MembersInjector<WhitelabelApp> {
    private final Provider<DriverLocationTracker> driverLocationViewProvider;
    private final Provider<AppPreferences> appPreferencesProvider;
    private final Provider<UCGetDriverLocationForOrder> driverLocationUseCaseProvider;
    private final Provider<LocationUpdater> appFragmentProvider;
    private final Provider<AppConfig> themeSettingsProvider;

    /**
     * The constructor only stores the providers. It calls no get(), so nothing is resolved until
     * injectMembers runs.
     */
    public AppInjector(Provider<DriverLocationTracker> driverLocationViewProvider,
            Provider<AppPreferences> appPreferencesProvider,
            Provider<UCGetDriverLocationForOrder> driverLocationUseCaseProvider,
            Provider<LocationUpdater> appFragmentProvider,
            Provider<AppConfig> themeSettingsProvider) {
        this.driverLocationViewProvider = driverLocationViewProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.driverLocationUseCaseProvider = driverLocationUseCaseProvider;
        this.appFragmentProvider = appFragmentProvider;
        this.themeSettingsProvider = themeSettingsProvider;
    }

    @Override
    public void injectMembers(WhitelabelApp instance) {
        // get() is called on each provider once per injectMembers call, in this order. Whatever a
        // provider hands back at that moment is what the app receives.
        injectDriverLocationView(instance, driverLocationViewProvider.get());
        injectAppPreferences(instance, appPreferencesProvider.get());
        injectDriverLocationUseCase(instance, driverLocationUseCaseProvider.get());
        injectAppFragment(instance, appFragmentProvider.get());
        injectThemeSettings(instance, themeSettingsProvider.get());
    }

    /**
     * Each static setter below assigns one field directly. The parameter names do not always match
     * the field they set, so trust the assignment, not the name.
     */
    public static void injectDriverLocationView(WhitelabelApp instance, DriverLocationTracker driverLocationView) {
        instance.driverLocationTracker = driverLocationView;
    }

    public static void injectAppPreferences(WhitelabelApp instance, AppPreferences appPreferences) {
        instance.appPreferences = appPreferences;
    }

    public static void injectDriverLocationUseCase(WhitelabelApp instance, UCGetDriverLocationForOrder driverLocationUseCase) {
        instance.driverLocationUseCase = driverLocationUseCase;
    }

    public static void injectAppFragment(WhitelabelApp instance, LocationUpdater appFragment) {
        instance.locationUpdater = appFragment;
    }

    public static void injectThemeSettings(WhitelabelApp instance, AppConfig themeSettings) {
        instance.appConfig = themeSettings;
    }
}
