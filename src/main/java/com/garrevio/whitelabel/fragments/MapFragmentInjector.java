package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

/**
 * Static setters that copy each injected dependency into the matching field of the map fragment.
 */
public final class MapFragmentInjector implements MembersInjector<MapFragment> {
    public static void setPicasso(MapFragment instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static void setAppComponent(MapFragment instance, Analytics appComponent) {
        instance.analytics = appComponent;
    }

    /**
     * The business settings go into businessSettings; the setter name does not match the field
     * name.
     */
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
