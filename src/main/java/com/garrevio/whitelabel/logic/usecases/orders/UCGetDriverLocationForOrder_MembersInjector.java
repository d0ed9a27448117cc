/*
 * Assigns the two injected fields of UCGetDriverLocationForOrder from Dagger providers. The
 * constructor or create only stores the providers. injectMembers asks each provider for a fresh
 * value on every call, so whether instances are shared depends on how each provider is scoped. The
 * static inject methods set one field directly from a given value and bypass the providers.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UCGetDriverLocationForOrder_MembersInjector implements MembersInjector<UCGetDriverLocationForOrder> {
  private final Provider<PastOrdersSubject> ordersCacheProvider;
  private final Provider<DriverLocationTracker> deliveryLocationCacheProvider;

  public UCGetDriverLocationForOrder_MembersInjector(Provider<PastOrdersSubject> ordersCacheProvider, Provider<DriverLocationTracker> deliveryLocationCacheProvider) {
    this.ordersCacheProvider = ordersCacheProvider;
    this.deliveryLocationCacheProvider = deliveryLocationCacheProvider;
  }

  public static MembersInjector<UCGetDriverLocationForOrder> create(Provider<PastOrdersSubject> ordersCacheProvider, Provider<DriverLocationTracker> deliveryLocationCacheProvider) {
    return new UCGetDriverLocationForOrder_MembersInjector(ordersCacheProvider, deliveryLocationCacheProvider);
  }

  @Override
  public void injectMembers(UCGetDriverLocationForOrder instance) {
    // The two assignments are independent of each other, so their order does not matter.
    instance.ordersCache = ordersCacheProvider.get();
    instance.deliveryLocationCache = deliveryLocationCacheProvider.get();
  }

  public static void injectOrdersCache(UCGetDriverLocationForOrder instance, PastOrdersSubject ordersCache) {
    instance.ordersCache = ordersCache;
  }

  public static void injectDeliveryLocationCache(UCGetDriverLocationForOrder instance, DriverLocationTracker deliveryLocationCache) {
    instance.deliveryLocationCache = deliveryLocationCache;
  }
}
