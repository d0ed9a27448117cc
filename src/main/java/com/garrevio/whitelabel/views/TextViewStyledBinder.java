package com.garrevio.whitelabel.views;

import a.b_2;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;

/**
 * Same binder pattern as the checkbox; mDataSource is stored in config and mStyleGroup in
 * featureFlags.
 */
public final class TextViewStyledBinder implements b_2<TextViewStyled> {
    public static void bindDataSource(TextViewStyled instance, StyleConfig mDataSource) {
        instance.config = mDataSource;
    }

    public static void bindAppStyle(TextViewStyled instance, AppStyleStore mAppStyle) {
        instance.appStyle = mAppStyle;
    }

    public static void bindBrewdogStyle(TextViewStyled instance, BrewdogStyle mBrewdogStyle) {
        instance.brewdogStyle = mBrewdogStyle;
    }

    public static void bindStyleGroup(TextViewStyled instance, AppConfig mStyleGroup) {
        instance.featureFlags = mStyleGroup;
    }
}
