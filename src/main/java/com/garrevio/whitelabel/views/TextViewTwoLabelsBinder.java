package com.garrevio.whitelabel.views;

import a.b_2;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;

/**
 * Same binder pattern; each call replaces the matching field on the two-label view.
 */
public final class TextViewTwoLabelsBinder implements b_2<TextViewTwoLabels> {
    public static void bindDataSource(TextViewTwoLabels instance, StyleConfig mDataSource) {
        instance.config = mDataSource;
    }

    public static void bindAppStyle(TextViewTwoLabels instance, AppStyleStore mAppStyle) {
        instance.appStyle = mAppStyle;
    }

    public static void bindBrewdogStyle(TextViewTwoLabels instance, BrewdogStyle mBrewdogStyle) {
        instance.brewdogStyle = mBrewdogStyle;
    }

    public static void bindStyleGroup(TextViewTwoLabels instance, AppConfig mStyleGroup) {
        instance.featureFlags = mStyleGroup;
    }
}
