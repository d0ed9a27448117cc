package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.squareup.picasso.t;

/**
 * Sets the logo row holder's fields, including the application and the preferences.
 */
public final class StoreHolderWithLogoInjector implements a.b_2<StoreAdapter.StoreHolderWithLogo> {
    public static void injectPicasso(StoreAdapter.StoreHolderWithLogo instance, t picasso) {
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
        // The AppConfig is stored in resourceState.
        instance.resourceState = appPreferences;
    }
}
