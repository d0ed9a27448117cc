package com.garrevio.whitelabel.fragments.autocompleteplaces;

import dagger.MembersInjector;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.models.business.BusinessSettings;

/**
 * Sets the presenter's dependencies; all four are read in attachView or onQueryChanged, so they
 * must be set when the presenter is constructed.
 */
public final class AutocompletePlacesPresenterInjector implements MembersInjector<AutocompletePlacesPresenter> {
    public static void injectApp(AutocompletePlacesPresenter instance, WhitelabelApp app) {
        instance.app = app;
    }

    public static void injectBusinessSettings(AutocompletePlacesPresenter instance, BusinessSettings businessSettings) {
        instance.businessSettings = businessSettings;
    }

    public static void injectAppConfig(AutocompletePlacesPresenter instance, StyleConfig appConfig) {
        instance.appConfig = appConfig;
    }

    /**
     * Supplies minAutocompleteQueryLength, the shortest query that triggers a fetch.
     */
    public static void injectSearchConfig(AutocompletePlacesPresenter instance, AppConfig searchConfig) {
        instance.searchConfig = searchConfig;
    }

}
