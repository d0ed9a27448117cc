/*
 * Dagger members injector that supplies a TintableImageView with its AppStyleStore. injectMembers
 * takes one instance from the provider, and bindAppStyle stores it in the view's appStyle field.
 */
package com.garrevio.whitelabel.views;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import javax.inject.Provider;

public final class TintableImageViewBinder implements MembersInjector<TintableImageView> {
    private final Provider<AppStyleStore> appStyleProvider;

    public TintableImageViewBinder(Provider<AppStyleStore> appStyleProvider) {
        this.appStyleProvider = appStyleProvider;
    }

    @Override
    public void injectMembers(TintableImageView instance) {
        // The provider is queried once per injection.
        bindAppStyle(instance, appStyleProvider.get());
    }

    public static void bindAppStyle(TintableImageView instance, AppStyleStore mAppStyle) {
        instance.appStyle = mAppStyle;
    }
}
