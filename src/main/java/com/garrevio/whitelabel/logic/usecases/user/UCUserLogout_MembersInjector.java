package com.garrevio.whitelabel.logic.usecases.user;

import dagger.MembersInjector;

import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.cache.MemberSession;

import javax.inject.Provider;

/**
 * Sets the three package-private fields of UCUserLogout: userDetailsCache, basketUserDetailsCache
 * and deliveryLocationCache, in that order. injectMembers reads each stored provider once per call
 * and hands the value to a static setter that only assigns it, null included. Because the setters
 * are static, one field can also be replaced directly without building an injector or touching the
 * other two.
 */
public final class UCUserLogout_MembersInjector implements MembersInjector<UCUserLogout> {
  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<AddressForm> basketUserDetailsCacheProvider;

  private final Provider<DriverLocationTracker> deliveryLocationCacheProvider;

  /**
   * Only stores the providers; reading them is deferred to injectMembers.
   */
  public UCUserLogout_MembersInjector(
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<AddressForm> basketUserDetailsCacheProvider,
      Provider<DriverLocationTracker> deliveryLocationCacheProvider) {
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.basketUserDetailsCacheProvider = basketUserDetailsCacheProvider;
    this.deliveryLocationCacheProvider = deliveryLocationCacheProvider;
  }

  public static MembersInjector<UCUserLogout> create(
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<AddressForm> basketUserDetailsCacheProvider,
      Provider<DriverLocationTracker> deliveryLocationCacheProvider) {
    return new UCUserLogout_MembersInjector(userDetailsCacheProvider, basketUserDetailsCacheProvider, deliveryLocationCacheProvider);
  }

  /**
   * A second call on the same instance overwrites all three fields with whatever the providers
   * return at that time.
   */
  @Override
  public void injectMembers(UCUserLogout instance) {
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectBasketUserDetailsCache(instance, basketUserDetailsCacheProvider.get());
    injectDeliveryLocationCache(instance, deliveryLocationCacheProvider.get());
  }

  public static void injectUserDetailsCache(UCUserLogout instance,
      MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectBasketUserDetailsCache(UCUserLogout instance,
      AddressForm basketUserDetailsCache) {
    instance.basketUserDetailsCache = basketUserDetailsCache;
  }

  /**
   * The DriverLocationTracker assigned here is the one UCUserLogout resets after a confirmed
   * logout.
   */
  public static void injectDeliveryLocationCache(UCUserLogout instance,
      DriverLocationTracker deliveryLocationCache) {
    instance.deliveryLocationCache = deliveryLocationCache;
  }
}
