package com.garrevio.whitelabel.fragments.about;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.squareup.picasso.Picasso;

/**
 * Sets package-visible fields directly; injection must finish before onViewCreated reads any of
 * these fields.
 */
public final class AboutFragment_MembersInjector implements a.b_2<AboutFragment> {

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

    /**
     * Picasso and StyleConfig are injected as providers and are only fetched when loadTopLogo gets
     * past its business check.
     */
    public static void injectPicassoProvider(AboutFragment instance, a.a_2<Picasso> picassoProvider) {
        instance.picassoProvider = picassoProvider;
    }

    public static void injectServiceProvider(AboutFragment instance, a.a_2<StyleConfig> serviceProvider) {
        instance.serviceProvider = serviceProvider;
    }
}
