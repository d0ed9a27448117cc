/*
 * Assigns the six package-private dependencies of a UCUserLogin from providers held by this
 * injector. injectMembers pulls one value from each provider and passes it to the static setter
 * named after the field; each setter only assigns, so a null from a provider lands in the field as
 * it is. Fields are assigned in the order userDetailsCache, basketUserDetailsCache, ordersCache,
 * basket, driverAppSettingsCache, segmentationAnalytics.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.models.proofofage.ProofOfAgeSettingsCache;
import com.garrevio.whitelabel.util.CartHelper;

import javax.inject.Provider;

public final class UCUserLogin_MembersInjector implements MembersInjector<UCUserLogin> {
  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<AddressForm> basketUserDetailsCacheProvider;

  private final Provider<PastOrdersSubject> ordersCacheProvider;

  private final Provider<Basket> basketProvider;

  private final Provider<ProofOfAgeSettingsCache> driverAppSettingsCacheProvider;

  private final Provider<CartHelper> segmentationAnalyticsProvider;

  /**
   * The providers are only stored here; none is read until injectMembers is called.
   */
  public UCUserLogin_MembersInjector(
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<AddressForm> basketUserDetailsCacheProvider,
      Provider<PastOrdersSubject> ordersCacheProvider,
      Provider<Basket> basketProvider,
      Provider<ProofOfAgeSettingsCache> driverAppSettingsCacheProvider,
      Provider<CartHelper> segmentationAnalyticsProvider) {
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.basketUserDetailsCacheProvider = basketUserDetailsCacheProvider;
    this.ordersCacheProvider = ordersCacheProvider;
    this.basketProvider = basketProvider;
    this.driverAppSettingsCacheProvider = driverAppSettingsCacheProvider;
    this.segmentationAnalyticsProvider = segmentationAnalyticsProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers and not on
   * this class.
   */
  public static MembersInjector<UCUserLogin> create(
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<AddressForm> basketUserDetailsCacheProvider,
      Provider<PastOrdersSubject> ordersCacheProvider,
      Provider<Basket> basketProvider,
      Provider<ProofOfAgeSettingsCache> driverAppSettingsCacheProvider,
      Provider<CartHelper> segmentationAnalyticsProvider) {
    return new UCUserLogin_MembersInjector(userDetailsCacheProvider, basketUserDetailsCacheProvider, ordersCacheProvider, basketProvider, driverAppSettingsCacheProvider, segmentationAnalyticsProvider);
  }

  /**
   * Every call reads all six providers again, so repeated injection shares objects only if the
   * providers hand back the same ones.
   */
  @Override
  public void injectMembers(UCUserLogin instance) {
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectBasketUserDetailsCache(instance, basketUserDetailsCacheProvider.get());
    injectOrdersCache(instance, ordersCacheProvider.get());
    injectBasket(instance, basketProvider.get());
    injectDriverAppSettingsCache(instance, driverAppSettingsCacheProvider.get());
    injectSegmentationAnalytics(instance, segmentationAnalyticsProvider.get());
  }

  /**
   * Each static setter can be called on its own to replace one field of a UCUserLogin without
   * touching the other five.
   */
  public static void injectUserDetailsCache(UCUserLogin instance,
      MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectBasketUserDetailsCache(UCUserLogin instance,
      AddressForm basketUserDetailsCache) {
    instance.basketUserDetailsCache = basketUserDetailsCache;
  }

  public static void injectOrdersCache(UCUserLogin instance, PastOrdersSubject ordersCache) {
    instance.ordersCache = ordersCache;
  }

  public static void injectBasket(UCUserLogin instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectDriverAppSettingsCache(UCUserLogin instance,
      ProofOfAgeSettingsCache driverAppSettingsCache) {
    // The ProofOfAgeSettingsCache passed here is the object UCUserLogin later updates with
    // driverAppSettings from a successful login.
    instance.driverAppSettingsCache = driverAppSettingsCache;
  }

  public static void injectSegmentationAnalytics(UCUserLogin instance,
      CartHelper segmentationAnalytics) {
    // The CartHelper passed here is what UCUserLogin calls identifyCurrentUser on when
    // segmentation applies.
    instance.segmentationAnalytics = segmentationAnalytics;
  }
}
