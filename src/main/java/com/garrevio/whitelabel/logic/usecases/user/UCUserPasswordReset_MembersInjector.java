/*
 * Fills the three package-private fields of UCUserPasswordReset: userDetailsCache,
 * basketUserDetailsCache and ordersCache, in that order. injectMembers reads each stored provider
 * once per call and passes the value to a static setter that only assigns it. The setters can also
 * be called on their own to replace a single field.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import javax.inject.Provider;

public final class UCUserPasswordReset_MembersInjector implements MembersInjector<UCUserPasswordReset> {
  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<AddressForm> basketUserDetailsCacheProvider;

  private final Provider<PastOrdersSubject> ordersCacheProvider;

  /**
   * Providers are kept without being read; reading happens only in injectMembers.
   */
  public UCUserPasswordReset_MembersInjector(
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<AddressForm> basketUserDetailsCacheProvider,
      Provider<PastOrdersSubject> ordersCacheProvider) {
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.basketUserDetailsCacheProvider = basketUserDetailsCacheProvider;
    this.ordersCacheProvider = ordersCacheProvider;
  }

  public static MembersInjector<UCUserPasswordReset> create(
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<AddressForm> basketUserDetailsCacheProvider,
      Provider<PastOrdersSubject> ordersCacheProvider) {
    return new UCUserPasswordReset_MembersInjector(userDetailsCacheProvider, basketUserDetailsCacheProvider, ordersCacheProvider);
  }

  /**
   * Each call takes fresh values from the providers and overwrites all three fields, so calling it
   * twice replaces what the first call set.
   */
  @Override
  public void injectMembers(UCUserPasswordReset instance) {
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectBasketUserDetailsCache(instance, basketUserDetailsCacheProvider.get());
    injectOrdersCache(instance, ordersCacheProvider.get());
  }

  public static void injectUserDetailsCache(UCUserPasswordReset instance,
      MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectBasketUserDetailsCache(UCUserPasswordReset instance,
      AddressForm basketUserDetailsCache) {
    instance.basketUserDetailsCache = basketUserDetailsCache;
  }

  /**
   * The PastOrdersSubject set here is the one UCUserPasswordReset clears after a successful reset.
   */
  public static void injectOrdersCache(UCUserPasswordReset instance,
      PastOrdersSubject ordersCache) {
    instance.ordersCache = ordersCache;
  }
}
