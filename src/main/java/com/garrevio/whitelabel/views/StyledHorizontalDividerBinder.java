package com.garrevio.whitelabel.views;

import a.b_2;

import com.garrevio.whitelabel.models.appstyle.AppStyleStore;

/**
 * Holds the single style-store assignment for the divider view.
 */
public final class StyledHorizontalDividerBinder implements b_2<StyledHorizontalDivider> {
    public static void bindAppStyle(StyledHorizontalDivider instance, AppStyleStore mAppStyle) {
        instance.appStyle = mAppStyle;
    }
}
