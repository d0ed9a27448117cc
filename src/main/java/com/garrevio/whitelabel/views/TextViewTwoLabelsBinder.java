/*
 * Dagger members injector for TextViewTwoLabels. On injectMembers it pulls one value from each of
 * its four providers and assigns them directly to the view's config, appStyle, brandStyle and
 * featureFlags fields. The static bind methods set one field each and work independently of one
 * another.
 */
package com.garrevio.whitelabel.views;

import dagger.MembersInjector;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import javax.inject.Provider;

public final class TextViewTwoLabelsBinder implements MembersInjector<TextViewTwoLabels> {
    /**
     * Supplies the StyleConfig placed in the view's config field.
     */
    private final Provider<StyleConfig> dataSourceProvider;
    private final Provider<AppStyleStore> appStyleProvider;
    /**
     * Supplies the BrewdogStyle placed in the view's brandStyle field.
     */
    private final Provider<BrewdogStyle> brewdogStyleProvider;
    /**
     * Supplies the AppConfig placed in the view's featureFlags field.
     */
    private final Provider<AppConfig> styleGroupProvider;

    public TextViewTwoLabelsBinder(Provider<StyleConfig> dataSourceProvider,
            Provider<AppStyleStore> appStyleProvider,
            Provider<BrewdogStyle> brewdogStyleProvider,
            Provider<AppConfig> styleGroupProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.appStyleProvider = appStyleProvider;
        this.brewdogStyleProvider = brewdogStyleProvider;
        this.styleGroupProvider = styleGroupProvider;
    }

    @Override
    public void injectMembers(TextViewTwoLabels instance) {
        bindDataSource(instance, dataSourceProvider.get());
        bindAppStyle(instance, appStyleProvider.get());
        bindBrewdogStyle(instance, brewdogStyleProvider.get());
        bindStyleGroup(instance, styleGroupProvider.get());
    }

    public static void bindDataSource(TextViewTwoLabels instance, StyleConfig mDataSource) {
        instance.config = mDataSource;
    }

    public static void bindAppStyle(TextViewTwoLabels instance, AppStyleStore mAppStyle) {
        instance.appStyle = mAppStyle;
    }

    public static void bindBrewdogStyle(TextViewTwoLabels instance, BrewdogStyle mBrewdogStyle) {
        instance.brandStyle = mBrewdogStyle;
    }

    public static void bindStyleGroup(TextViewTwoLabels instance, AppConfig mStyleGroup) {
        instance.featureFlags = mStyleGroup;
    }
}
