package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

public final class ToolbarForDialogHelperInjector implements
    MembersInjector<ToolbarForDialogHelper> {
    /**
     * Static setters that copy the injected style, theme and image loader into the helper's
     * fields.
     */
    public static void setAppStyle(ToolbarForDialogHelper instance, AppStyleStore appStyle) {
        instance.appStyle = appStyle;
    }

    /**
     * The parameter named tracker is a StyleConfig and is stored in appTheme.
     */
    public static void setTracker(ToolbarForDialogHelper instance, StyleConfig tracker) {
        instance.appTheme = tracker;
    }

    public static void setPicasso(ToolbarForDialogHelper instance, Picasso picasso) {
        instance.picasso = picasso;
    }
}
