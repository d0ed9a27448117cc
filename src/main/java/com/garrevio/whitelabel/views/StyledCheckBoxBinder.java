/*
 * Dagger members injector for StyledCheckBox. It holds one provider per dependency, and on
 * injectMembers it fetches each value once and writes it straight into a field of the view. Each
 * static bind method sets a single field and can also be called on its own.
 */
package com.garrevio.whitelabel.views;

import dagger.MembersInjector;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import javax.inject.Provider;

public final class StyledCheckBoxBinder implements MembersInjector<StyledCheckBox> {
    private final Provider<AppStyleStore> appStyleProvider;
    private final Provider<BrewdogStyle> brewdogStyleProvider;
    /**
     * Supplies the AppConfig that bindStyleGroup stores in the view's featureFlags field.
     */
    private final Provider<AppConfig> styleGroupProvider;
    /**
     * Supplies the StyleConfig that bindDataSource stores in the view's themeSettings field.
     */
    private final Provider<StyleConfig> dataSourceProvider;

    public StyledCheckBoxBinder(Provider<AppStyleStore> appStyleProvider,
            Provider<BrewdogStyle> brewdogStyleProvider,
            Provider<AppConfig> styleGroupProvider,
            Provider<StyleConfig> dataSourceProvider) {
        this.appStyleProvider = appStyleProvider;
        this.brewdogStyleProvider = brewdogStyleProvider;
        this.styleGroupProvider = styleGroupProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public void injectMembers(StyledCheckBox instance) {
        bindAppStyle(instance, appStyleProvider.get());
        bindBrewdogStyle(instance, brewdogStyleProvider.get());
        bindStyleGroup(instance, styleGroupProvider.get());
        bindDataSource(instance, dataSourceProvider.get());
    }

    public static void bindAppStyle(StyledCheckBox instance, AppStyleStore mAppStyle) {
        instance.styleCatalog = mAppStyle;
    }

    public static void bindBrewdogStyle(StyledCheckBox instance, BrewdogStyle mBrewdogStyle) {
        instance.brewdogStyle = mBrewdogStyle;
    }

    public static void bindStyleGroup(StyledCheckBox instance, AppConfig mStyleGroup) {
        instance.featureFlags = mStyleGroup;
    }

    public static void bindDataSource(StyledCheckBox instance, StyleConfig mDataSource) {
        instance.themeSettings = mDataSource;
    }
}
