/*
 * Fills AboutFragment's injected fields from seven providers. injectMembers fetches Analytics,
 * BusinessSettings, StoreManager, AppStyleStore and MemberSession at once. It wraps the Picasso
 * and StyleConfig providers in DoubleCheck.lazy, so those objects are built only on the first
 * get() and the same instance is returned afterwards. Each static inject method writes one
 * package-private field directly, which is why the injector sits in AboutFragment's package.
 */
package com.garrevio.whitelabel.fragments.about;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class AboutFragment_MembersInjector implements dagger.MembersInjector<AboutFragment> {
    private final Provider<Analytics> analyticsProvider;
    private final Provider<BusinessSettings> businessConfigProvider;
    private final Provider<StoreManager> sessionProvider;
    private final Provider<AppStyleStore> appStyleProvider;
    private final Provider<MemberSession> authStateProvider;
    private final Provider<Picasso> picassoProviderProvider;
    private final Provider<StyleConfig> serviceProviderProvider;

    /**
     * The providers are only stored here; nothing is fetched until injectMembers runs.
     */
    public AboutFragment_MembersInjector(Provider<Analytics> analyticsProvider,
            Provider<BusinessSettings> businessConfigProvider,
            Provider<StoreManager> sessionProvider,
            Provider<AppStyleStore> appStyleProvider,
            Provider<MemberSession> authStateProvider,
            Provider<Picasso> picassoProviderProvider,
            Provider<StyleConfig> serviceProviderProvider) {
        this.analyticsProvider = analyticsProvider;
        this.businessConfigProvider = businessConfigProvider;
        this.sessionProvider = sessionProvider;
        this.appStyleProvider = appStyleProvider;
        this.authStateProvider = authStateProvider;
        this.picassoProviderProvider = picassoProviderProvider;
        this.serviceProviderProvider = serviceProviderProvider;
    }

    @Override
    public void injectMembers(AboutFragment instance) {
        injectAnalytics(instance, analyticsProvider.get());
        injectBusinessConfig(instance, businessConfigProvider.get());
        injectSession(instance, sessionProvider.get());
        injectAppStyle(instance, appStyleProvider.get());
        injectAuthState(instance, authStateProvider.get());
        // DoubleCheck.lazy defers the provider call to the first get() and caches the result, so a
        // business that never shows the top logo never builds Picasso or StyleConfig through these
        // fields.
        injectPicassoProvider(instance, DoubleCheck.lazy(picassoProviderProvider));
        injectServiceProvider(instance, DoubleCheck.lazy(serviceProviderProvider));
    }

    /**
     * Each static setter assigns one field with no checks, so a null argument leaves that field
     * null.
     */
    public static void injectAnalytics(AboutFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectBusinessConfig(AboutFragment instance, BusinessSettings businessConfig) {
        instance.businessConfig = businessConfig;
    }

    public static void injectSession(AboutFragment instance, StoreManager session) {
        instance.session = session;
    }

    public static void injectAppStyle(AboutFragment instance, AppStyleStore appStyle) {
        instance.appStyle = appStyle;
    }

    public static void injectAuthState(AboutFragment instance, MemberSession authState) {
        instance.authState = authState;
    }

    public static void injectPicassoProvider(AboutFragment instance, dagger.Lazy<Picasso> picassoProvider) {
        instance.picassoProvider = picassoProvider;
    }

    public static void injectServiceProvider(AboutFragment instance, dagger.Lazy<StyleConfig> serviceProvider) {
        instance.serviceProvider = serviceProvider;
    }
}
