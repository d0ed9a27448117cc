/*
 * Dagger members injector for MapFragment. It holds six providers, and on each injectMembers call
 * it takes one value from each and assigns it to a package-visible field of the fragment. Some
 * field names differ from the setter names: Analytics goes to analytics via setAppComponent,
 * BusinessSettings to businessSettings via setBusiness, MemberSession to user via setUserSession,
 * and StoreManager to storeRepository via setStoreRepository. Picasso and AppStyleStore go to
 * fields of the same name.
 */
package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MapFragmentInjector implements MembersInjector<MapFragment> {
    private final Provider<Picasso> picassoProvider;
    private final Provider<Analytics> appComponentProvider;
    private final Provider<BusinessSettings> businessProvider;
    private final Provider<AppStyleStore> appStyleProvider;
    private final Provider<MemberSession> userSessionProvider;
    private final Provider<StoreManager> storeRepositoryProvider;

    public MapFragmentInjector(Provider<Picasso> picassoProvider,
            Provider<Analytics> appComponentProvider,
            Provider<BusinessSettings> businessProvider,
            Provider<AppStyleStore> appStyleProvider,
            Provider<MemberSession> userSessionProvider,
            Provider<StoreManager> storeRepositoryProvider) {
        this.picassoProvider = picassoProvider;
        this.appComponentProvider = appComponentProvider;
        this.businessProvider = businessProvider;
        this.appStyleProvider = appStyleProvider;
        this.userSessionProvider = userSessionProvider;
        this.storeRepositoryProvider = storeRepositoryProvider;
    }

    /**
     * Each provider is queried once per call, in a fixed order starting with Picasso.
     */
    @Override
    public void injectMembers(MapFragment instance) {
        setPicasso(instance, picassoProvider.get());
        setAppComponent(instance, appComponentProvider.get());
        setBusiness(instance, businessProvider.get());
        setAppStyle(instance, appStyleProvider.get());
        setUserSession(instance, userSessionProvider.get());
        setStoreRepository(instance, storeRepositoryProvider.get());
    }

    /**
     * The static setters can assign one field without building the injector.
     */
    public static void setPicasso(MapFragment instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static void setAppComponent(MapFragment instance, Analytics appComponent) {
        instance.analytics = appComponent;
    }

    public static void setBusiness(MapFragment instance, BusinessSettings business) {
        instance.businessSettings = business;
    }

    public static void setAppStyle(MapFragment instance, AppStyleStore appStyle) {
        instance.appStyle = appStyle;
    }

    public static void setUserSession(MapFragment instance, MemberSession userSession) {
        instance.user = userSession;
    }

    public static void setStoreRepository(MapFragment instance, StoreManager storeRepository) {
        instance.storeRepository = storeRepository;
    }
}
