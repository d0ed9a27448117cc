package com.garrevio.whitelabel.views;

import a.b_2;

import com.garrevio.whitelabel.models.appstyle.AppStyleStore;

/**
 * Holds the single style-store assignment for the tintable image view.
 */
public final class TintableImageViewBinder implements b_2<TintableImageView> {
    public static void bindAppStyle(TintableImageView instance, AppStyleStore mAppStyle) {
        instance.appStyle = mAppStyle;
    }
}
