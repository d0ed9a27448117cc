/*
 * Puts the fragment's dependencies into a F1HostFragment by writing its fields directly.
 * injectMembers reads the ten providers in a fixed order and hands each value to a matching static
 * setter. Seven values are fetched from their providers at once; three (StyleConfig, the second
 * Picasso provider and the second AppStyleStore provider) are wrapped in DoubleCheck.lazy, so
 * their providers are not called until the fragment first calls get() on the Lazy. The static
 * setters can also be called on their own to set one field.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.hostfragment;

import androidx.lifecycle.ViewModelProvider;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.squareup.picasso.Picasso;

import dagger.Lazy;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class HostFragmentMembersInjector implements dagger.MembersInjector<F1HostFragment> {
    /**
     * Each provider is only stored here; nothing is fetched until injectMembers runs.
     */
    private final Provider<BusinessSettings> businessProvider;
    private final Provider<AppStyleStore> appStyleProvider;
    private final Provider<Picasso> picassoProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<StyleConfig> styleConstantsLazyProvider;
    /**
     * A second Picasso provider, kept apart from picassoProvider: that one fills the eager picasso
     * field, this one backs the picassoLazy field.
     */
    private final Provider<Picasso> picassoProviderProvider;
    private final Provider<AppStyleStore> appStyleProviderProvider;
    private final Provider<MemberSession> screenStateProvider;
    private final Provider<TitleStack> progressStackProvider;
    private final Provider<UCUserLogout> logoutProvider;

    public HostFragmentMembersInjector(Provider<BusinessSettings> businessProvider,
            Provider<AppStyleStore> appStyleProvider,
            Provider<Picasso> picassoProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<StyleConfig> styleConstantsLazyProvider,
            Provider<Picasso> picassoProviderProvider,
            Provider<AppStyleStore> appStyleProviderProvider,
            Provider<MemberSession> screenStateProvider,
            Provider<TitleStack> progressStackProvider,
            Provider<UCUserLogout> logoutProvider) {
        this.businessProvider = businessProvider;
        this.appStyleProvider = appStyleProvider;
        this.picassoProvider = picassoProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.styleConstantsLazyProvider = styleConstantsLazyProvider;
        this.picassoProviderProvider = picassoProviderProvider;
        this.appStyleProviderProvider = appStyleProviderProvider;
        this.screenStateProvider = screenStateProvider;
        this.progressStackProvider = progressStackProvider;
        this.logoutProvider = logoutProvider;
    }

    @Override
    public void injectMembers(F1HostFragment instance) {
        // The eager get() calls run in this order during injection, so if a provider throws, the
        // fields set before it keep their values and the later ones stay unset.
        setBusiness(instance, businessProvider.get());
        setAppStyle(instance, appStyleProvider.get());
        setPicasso(instance, picassoProvider.get());
        setViewModelFactory(instance, viewModelFactoryProvider.get());
        // DoubleCheck.lazy calls the provider on the first Lazy.get() and then returns that same
        // cached instance, even if several threads ask for it.
        setStyleConstantsLazy(instance, DoubleCheck.lazy(styleConstantsLazyProvider));
        setPicassoProvider(instance, DoubleCheck.lazy(picassoProviderProvider));
        setAppStyleProvider(instance, DoubleCheck.lazy(appStyleProviderProvider));
        setScreenState(instance, screenStateProvider.get());
        setProgressStack(instance, progressStackProvider.get());
        setLogout(instance, logoutProvider.get());
    }

    /**
     * The setters assign the field directly, so each target field on F1HostFragment must be
     * visible from this package and not private.
     */
    public static void setBusiness(F1HostFragment instance, BusinessSettings businessProfile) {
        instance.businessProfile = businessProfile;
    }

    public static void setAppStyle(F1HostFragment instance, AppStyleStore appStyle) {
        instance.appStyle = appStyle;
    }

    public static void setPicasso(F1HostFragment instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static void setViewModelFactory(F1HostFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void setStyleConstantsLazy(F1HostFragment instance, Lazy<StyleConfig> styleConstantsLazy) {
        instance.styleConstantsLazy = styleConstantsLazy;
    }

    /**
     * The setter name and the field differ: setPicassoProvider fills picassoLazy.
     */
    public static void setPicassoProvider(F1HostFragment instance, Lazy<Picasso> picassoLazy) {
        instance.picassoLazy = picassoLazy;
    }

    public static void setAppStyleProvider(F1HostFragment instance, Lazy<AppStyleStore> appStyleLazy) {
        instance.appStyleLazy = appStyleLazy;
    }

    /**
     * The MemberSession is stored in the field userDetailsCache, not in a field named after the
     * setter.
     */
    public static void setScreenState(F1HostFragment instance, MemberSession userDetailsCache) {
        instance.userDetailsCache = userDetailsCache;
    }

    /**
     * TitleStack is stored in progressStack as a single instance resolved at injection time.
     */
    public static void setProgressStack(F1HostFragment instance, TitleStack progressStack) {
        instance.progressStack = progressStack;
    }

    public static void setLogout(F1HostFragment instance, UCUserLogout ucUserLogout) {
        instance.ucUserLogout = ucUserLogout;
    }
}
