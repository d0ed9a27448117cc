/*
 * Fills the injectable fields of UCBasketApplyCoupon from Dagger Providers. It keeps one Provider
 * per dependency, and injectMembers asks each Provider for a value and assigns it to the matching
 * package-private field, so it only works while those fields stay visible in this package. The
 * static create method is a factory with the same arguments as the constructor. The static inject
 * methods each assign a single field directly, without a Provider.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import dagger.MembersInjector;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.SessionTokenStore;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCBasketApplyCoupon_MembersInjector
        implements MembersInjector<UCBasketApplyCoupon> {
    /**
     * Providers are stored rather than values, so every injectMembers call asks each Provider
     * again, and whether that returns the same instance depends on how the Provider is scoped.
     */
    private final Provider<SessionTokenStore> sessionProvider;
    private final Provider<Basket> basketProvider;
    private final Provider<WhitelabelApp> appProvider;
    private final Provider<StoreManager> storeCacheProvider;
    private final Provider<BusinessSettings> businessProfileProvider;
    private final Provider<MemberSession> userDetailsCacheProvider;

    public UCBasketApplyCoupon_MembersInjector(
            Provider<SessionTokenStore> sessionProvider,
            Provider<Basket> basketProvider,
            Provider<WhitelabelApp> appProvider,
            Provider<StoreManager> storeCacheProvider,
            Provider<BusinessSettings> businessProfileProvider,
            Provider<MemberSession> userDetailsCacheProvider) {
        this.sessionProvider = sessionProvider;
        this.basketProvider = basketProvider;
        this.appProvider = appProvider;
        this.storeCacheProvider = storeCacheProvider;
        this.businessProfileProvider = businessProfileProvider;
        this.userDetailsCacheProvider = userDetailsCacheProvider;
    }

    /**
     * Returns a new injector on each call and does no caching of its own.
     */
    public static MembersInjector<UCBasketApplyCoupon> create(
            Provider<SessionTokenStore> sessionProvider,
            Provider<Basket> basketProvider,
            Provider<WhitelabelApp> appProvider,
            Provider<StoreManager> storeCacheProvider,
            Provider<BusinessSettings> businessProfileProvider,
            Provider<MemberSession> userDetailsCacheProvider) {
        return new UCBasketApplyCoupon_MembersInjector(
                sessionProvider,
                basketProvider,
                appProvider,
                storeCacheProvider,
                businessProfileProvider,
                userDetailsCacheProvider);
    }

    /**
     * Assigns all six fields in one pass, calling each Provider exactly once per instance
     * injected.
     */
    @Override
    public void injectMembers(UCBasketApplyCoupon instance) {
        instance.session = sessionProvider.get();
        instance.basket = basketProvider.get();
        instance.app = appProvider.get();
        instance.storeCache = storeCacheProvider.get();
        instance.businessProfile = businessProfileProvider.get();
        instance.userDetailsCache = userDetailsCacheProvider.get();
    }

    /**
     * Each static setter assigns one field with a ready value, leaving the other fields untouched.
     */
    public static void injectSession(
            UCBasketApplyCoupon instance, SessionTokenStore session) {
        instance.session = session;
    }

    public static void injectBasket(
            UCBasketApplyCoupon instance, Basket basket) {
        instance.basket = basket;
    }

    public static void injectApp(
            UCBasketApplyCoupon instance, WhitelabelApp app) {
        instance.app = app;
    }

    public static void injectStoreCache(
            UCBasketApplyCoupon instance, StoreManager storeCache) {
        instance.storeCache = storeCache;
    }

    public static void injectBusinessProfile(
            UCBasketApplyCoupon instance, BusinessSettings businessProfile) {
        instance.businessProfile = businessProfile;
    }

    public static void injectUserDetailsCache(
            UCBasketApplyCoupon instance, MemberSession userDetailsCache) {
        instance.userDetailsCache = userDetailsCache;
    }
}
