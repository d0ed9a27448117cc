/*
 * Dagger members injector for ToolbarForDialogHelper. Each injectMembers call takes an
 * AppStyleStore, a StyleConfig and a Picasso from its providers and assigns them to the helper's
 * appStyle, appTheme and picasso fields.
 */
package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ToolbarForDialogHelperInjector implements
    MembersInjector<ToolbarForDialogHelper> {
    private final Provider<AppStyleStore> appStyleProvider;
    private final Provider<StyleConfig> trackerProvider;
    private final Provider<Picasso> picassoProvider;

    public ToolbarForDialogHelperInjector(Provider<AppStyleStore> appStyleProvider,
            Provider<StyleConfig> trackerProvider,
            Provider<Picasso> picassoProvider) {
        this.appStyleProvider = appStyleProvider;
        this.trackerProvider = trackerProvider;
        this.picassoProvider = picassoProvider;
    }

    /**
     * Providers are queried once per call, in the order style store, style config, Picasso.
     */
    @Override
    public void injectMembers(ToolbarForDialogHelper instance) {
        setAppStyle(instance, appStyleProvider.get());
        setTracker(instance, trackerProvider.get());
        setPicasso(instance, picassoProvider.get());
    }

    public static void setAppStyle(ToolbarForDialogHelper instance, AppStyleStore appStyle) {
        instance.appStyle = appStyle;
    }

    /**
     * setTracker takes a StyleConfig and writes it to the appTheme field.
     */
    public static void setTracker(ToolbarForDialogHelper instance, StyleConfig tracker) {
        instance.appTheme = tracker;
    }

    public static void setPicasso(ToolbarForDialogHelper instance, Picasso picasso) {
        instance.picasso = picasso;
    }
}
