/*
 * Sets the ordersCache field of UCGetPastOrder from a Dagger provider on each injectMembers call,
 * or directly through the static injectOrdersCache.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import javax.inject.Provider;

public final class UCGetPastOrder_MembersInjector implements MembersInjector<UCGetPastOrder> {
  private final Provider<PastOrdersSubject> ordersCacheProvider;

  public UCGetPastOrder_MembersInjector(Provider<PastOrdersSubject> ordersCacheProvider) {
    this.ordersCacheProvider = ordersCacheProvider;
  }

  public static MembersInjector<UCGetPastOrder> create(Provider<PastOrdersSubject> ordersCacheProvider) {
    return new UCGetPastOrder_MembersInjector(ordersCacheProvider);
  }

  @Override
  public void injectMembers(UCGetPastOrder instance) {
    // Pulls a value from the provider on every call, so the provider's scope decides whether
    // instances are shared.
    instance.ordersCache = ordersCacheProvider.get();
  }

  public static void injectOrdersCache(UCGetPastOrder instance, PastOrdersSubject ordersCache) {
    instance.ordersCache = ordersCache;
  }
}
