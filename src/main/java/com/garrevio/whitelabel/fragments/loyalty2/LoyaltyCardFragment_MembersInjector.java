/*
 * Fills three fields of LoyaltyWalkInFragment from providers. injectMembers fetches each value at
 * once, with no lazy wrapping, in the order presenter, style, Picasso. Each static setter writes
 * one field directly from within the same package, and a null value leaves that field null.
 */
package com.garrevio.whitelabel.fragments.loyalty2;

import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;

public final class LoyaltyCardFragment_MembersInjector implements dagger.MembersInjector<LoyaltyWalkInFragment> {
    private final Provider<LoyaltyViewModelFactory> presenterProvider;
    private final Provider<AppStyleStore> appStyleProvider;
    private final Provider<Picasso> picassoProvider;

    public LoyaltyCardFragment_MembersInjector(Provider<LoyaltyViewModelFactory> presenterProvider,
            Provider<AppStyleStore> appStyleProvider,
            Provider<Picasso> picassoProvider) {
        this.presenterProvider = presenterProvider;
        this.appStyleProvider = appStyleProvider;
        this.picassoProvider = picassoProvider;
    }

    @Override
    public void injectMembers(LoyaltyWalkInFragment instance) {
        injectPresenter(instance, presenterProvider.get());
        injectAppStyle(instance, appStyleProvider.get());
        injectPicasso(instance, picassoProvider.get());
    }

    /**
     * The presenter argument goes into vmFactory; the names differ, but both are the same
     * LoyaltyViewModelFactory type.
     */
    public static void injectPresenter(LoyaltyWalkInFragment instance, LoyaltyViewModelFactory presenter) {
        instance.vmFactory = presenter;
    }

    public static void injectAppStyle(LoyaltyWalkInFragment instance, AppStyleStore appStyle) {
        instance.appStyle = appStyle;
    }

    public static void injectPicasso(LoyaltyWalkInFragment instance, Picasso picasso) {
        instance.picasso = picasso;
    }
}
