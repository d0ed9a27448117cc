/*
 * Dagger members injector that gives a StyledHorizontalDivider its AppStyleStore. injectMembers
 * fetches one instance from the provider, and bindAppStyle writes it into the view's appStyle
 * field.
 */
package com.garrevio.whitelabel.views;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import javax.inject.Provider;

public final class StyledHorizontalDividerBinder implements MembersInjector<StyledHorizontalDivider> {
    private final Provider<AppStyleStore> appStyleProvider;

    public StyledHorizontalDividerBinder(Provider<AppStyleStore> appStyleProvider) {
        this.appStyleProvider = appStyleProvider;
    }

    @Override
    public void injectMembers(StyledHorizontalDivider instance) {
        // The provider is asked once per injection call.
        bindAppStyle(instance, appStyleProvider.get());
    }

    public static void bindAppStyle(StyledHorizontalDivider instance, AppStyleStore mAppStyle) {
        instance.appStyle = mAppStyle;
    }
}
