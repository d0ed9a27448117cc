package com.garrevio.whitelabel;

import com.garrevio.whitelabel.fragments.LocationUpdater;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;

/**
 * Static setters that fill WhitelabelApp's fields one by one; each only assigns, so the order of
 * calls does not matter, but any field left unset stays null.
 */
public final class AppInjector implements a.b_2<WhitelabelApp> {

    public static void injectDriverLocationView(WhitelabelApp instance, DriverLocationTracker driverLocationView) {
        instance.driverLocationTracker = driverLocationView;
    }

    /**
     * Despite the method name, this sets appPreferences.
     */
    public static void injectNavigationController(WhitelabelApp instance, AppPreferences appPreferences) {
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
