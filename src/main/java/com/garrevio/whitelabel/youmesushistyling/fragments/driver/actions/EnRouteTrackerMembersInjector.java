package com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions;

import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;

import dagger.MembersInjector;

/**
 * Sets the tracker's package-private fields; each field is null until its inject method runs, so
 * the constructor's injection must finish before use.
 */
public final class EnRouteTrackerMembersInjector implements MembersInjector<EnRouteTracker> {
  public static void injectStore(EnRouteTracker instance, EnRouteOrderStore store) {
    instance.store = store;
  }

  public static void injectOrderRepository(EnRouteTracker instance, DriverOrderStore orderRepository) {
    instance.orderRepository = orderRepository;
  }

  public static void injectStoreRepository(EnRouteTracker instance, StoreManager storeRepository) {
    instance.storeRepository = storeRepository;
  }

  public static void injectSettings(EnRouteTracker instance, MemberSession settings) {
    instance.settings = settings;
  }
}
