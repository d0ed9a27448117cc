/*
 * Fills the eight injected fields of a UCCreateSourceOrder from matching providers. The
 * constructor and create only store the providers. injectMembers asks each provider for a value
 * and passes it to a static setter, which assigns the package-visible field. The setters can also
 * be used alone to replace a single dependency.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import dagger.MembersInjector;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import javax.inject.Provider;

public final class UCCreateSourceOrder_MembersInjector
    implements MembersInjector<UCCreateSourceOrder> {
  /**
   * ordersCache receives the surcharge, count hint, anchor id and points that requestRaw writes
   * from the reply.
   */
  private final Provider<PastOrdersSubject> ordersCacheProvider;

  private final Provider<Basket> basketProvider;

  private final Provider<StoreManager> storeCacheProvider;

  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * requestRaw resets the delivery tracker, then gives it the pending order id and the store
   * phone.
   */
  private final Provider<DriverLocationTracker> deliveryLocationCacheProvider;

  private final Provider<WhitelabelApp> appProvider;

  /**
   * Holds the providers without calling them, so building the injector has no effect on any use
   * case.
   */
  public UCCreateSourceOrder_MembersInjector(
      Provider<PastOrdersSubject> ordersCacheProvider,
      Provider<Basket> basketProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<Analytics> analyticsProvider,
      Provider<DriverLocationTracker> deliveryLocationCacheProvider,
      Provider<WhitelabelApp> appProvider) {
    this.ordersCacheProvider = ordersCacheProvider;
    this.basketProvider = basketProvider;
    this.storeCacheProvider = storeCacheProvider;
    this.businessProfileProvider = businessProfileProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.analyticsProvider = analyticsProvider;
    this.deliveryLocationCacheProvider = deliveryLocationCacheProvider;
    this.appProvider = appProvider;
  }

  /**
   * Takes the same eight providers, in the same positional order, as the constructor.
   */
  public static MembersInjector<UCCreateSourceOrder> create(
      Provider<PastOrdersSubject> ordersCacheProvider,
      Provider<Basket> basketProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<Analytics> analyticsProvider,
      Provider<DriverLocationTracker> deliveryLocationCacheProvider,
      Provider<WhitelabelApp> appProvider) {
    return new UCCreateSourceOrder_MembersInjector(
        ordersCacheProvider,
        basketProvider,
        storeCacheProvider,
        businessProfileProvider,
        userDetailsCacheProvider,
        analyticsProvider,
        deliveryLocationCacheProvider,
        appProvider);
  }

  /**
   * Each provider's get runs once per call, in the order shown; calling this again replaces all
   * eight fields with whatever the providers return then.
   */
  @Override
  public void injectMembers(UCCreateSourceOrder instance) {
    injectOrdersCache(instance, ordersCacheProvider.get());
    injectBasket(instance, basketProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectDeliveryLocationCache(instance, deliveryLocationCacheProvider.get());
    injectApp(instance, appProvider.get());
  }

  /**
   * Every setter below assigns one field directly, with no checks, so a null value is stored as
   * is.
   */
  public static void injectOrdersCache(
      UCCreateSourceOrder instance, PastOrdersSubject ordersCache) {
    instance.ordersCache = ordersCache;
  }

  public static void injectBasket(UCCreateSourceOrder instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectStoreCache(UCCreateSourceOrder instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }

  public static void injectBusinessProfile(
      UCCreateSourceOrder instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectUserDetailsCache(
      UCCreateSourceOrder instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  /**
   * analytics receives the purchase log for successful orders that have a business order id.
   */
  public static void injectAnalytics(UCCreateSourceOrder instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectDeliveryLocationCache(
      UCCreateSourceOrder instance, DriverLocationTracker deliveryLocationCache) {
    instance.deliveryLocationCache = deliveryLocationCache;
  }

  /**
   * app resolves the dialog strings in requestRaw's failure handling.
   */
  public static void injectApp(UCCreateSourceOrder instance, WhitelabelApp app) {
    instance.app = app;
  }
}
