/*
 * Dagger members injector for the presenter. It holds one provider per dependency and, in
 * injectMembers, assigns the app, business settings, style config and app config to the
 * presenter's package-private fields. The static inject methods each do a single assignment and
 * can also be called on their own with values already obtained.
 */
package com.garrevio.whitelabel.fragments.autocompleteplaces;

import dagger.MembersInjector;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class AutocompletePlacesPresenterInjector implements MembersInjector<AutocompletePlacesPresenter> {
    private final Provider<WhitelabelApp> appProvider;
    private final Provider<BusinessSettings> businessSettingsProvider;
    private final Provider<StyleConfig> appConfigProvider;
    private final Provider<AppConfig> searchConfigProvider;

    /**
     * Providers are stored, not called, so no value is obtained until injection runs.
     */
    public AutocompletePlacesPresenterInjector(Provider<WhitelabelApp> appProvider,
            Provider<BusinessSettings> businessSettingsProvider,
            Provider<StyleConfig> appConfigProvider,
            Provider<AppConfig> searchConfigProvider) {
        this.appProvider = appProvider;
        this.businessSettingsProvider = businessSettingsProvider;
        this.appConfigProvider = appConfigProvider;
        this.searchConfigProvider = searchConfigProvider;
    }

    @Override
    public void injectMembers(AutocompletePlacesPresenter instance) {
        // Field names differ from their types: appConfig receives a StyleConfig and searchConfig
        // receives an AppConfig.
        injectApp(instance, appProvider.get());
        injectBusinessSettings(instance, businessSettingsProvider.get());
        injectAppConfig(instance, appConfigProvider.get());
        injectSearchConfig(instance, searchConfigProvider.get());
    }

    public static void injectApp(AutocompletePlacesPresenter instance, WhitelabelApp app) {
        instance.app = app;
    }

    public static void injectBusinessSettings(AutocompletePlacesPresenter instance, BusinessSettings businessSettings) {
        instance.businessSettings = businessSettings;
    }

    public static void injectAppConfig(AutocompletePlacesPresenter instance, StyleConfig appConfig) {
        instance.appConfig = appConfig;
    }

    public static void injectSearchConfig(AutocompletePlacesPresenter instance, AppConfig searchConfig) {
        instance.searchConfig = searchConfig;
    }

}
