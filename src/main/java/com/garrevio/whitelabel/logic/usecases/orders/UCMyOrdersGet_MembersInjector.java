package com.garrevio.whitelabel.logic.usecases.orders;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import javax.inject.Provider;

/**
 * Sets the ordersCache field of UCMyOrdersGet from a Dagger provider on each injectMembers call,
 * or directly through the static injectOrdersCache.
 */
public final class UCMyOrdersGet_MembersInjector implements MembersInjector<UCMyOrdersGet> {
  private final Provider<PastOrdersSubject> ordersCacheProvider;

  public UCMyOrdersGet_MembersInjector(Provider<PastOrdersSubject> ordersCacheProvider) {
    this.ordersCacheProvider = ordersCacheProvider;
  }

  public static MembersInjector<UCMyOrdersGet> create(Provider<PastOrdersSubject> ordersCacheProvider) {
    return new UCMyOrdersGet_MembersInjector(ordersCacheProvider);
  }

  @Override
  public void injectMembers(UCMyOrdersGet instance) {
    // Must run before requestRaw, which writes into this subject on every successful reply.
    instance.ordersCache = ordersCacheProvider.get();
  }

  public static void injectOrdersCache(UCMyOrdersGet instance, PastOrdersSubject ordersCache) {
    instance.ordersCache = ordersCache;
  }
}
