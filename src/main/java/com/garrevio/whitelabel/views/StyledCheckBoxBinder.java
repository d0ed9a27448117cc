package com.garrevio.whitelabel.views;

import a.b_2;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;

/**
 * Sets the view's injected fields directly, one static method per field. Each bind method
 * overwrites whatever the field held before, so a later call wins.
 */
public final class StyledCheckBoxBinder implements b_2<StyledCheckBox> {
    public static void bindAppStyle(StyledCheckBox instance, AppStyleStore mAppStyle) {
        instance.styleCatalog = mAppStyle;
    }

    /**
     * The field names on the view differ from the parameter names here, for example mStyleGroup
     * lands in featureFlags.
     */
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
