/*
 * Dagger members injector that fills the nine package-private dependency fields of a
 * UCOrderVerifyPayment. It keeps one Provider per field, set once through the constructor or the
 * static create factory. injectMembers takes a value from each provider and hands it to the
 * matching static inject method. Each static method assigns one field, so code holding an instance
 * can set a single dependency without building the whole injector.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import dagger.MembersInjector;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import javax.inject.Provider;

public final class UCOrderVerifyPayment_MembersInjector implements MembersInjector<UCOrderVerifyPayment> {
  /**
   * The providers are final and kept for the injector's whole lifetime; they are asked for values
   * only inside injectMembers, never at construction.
   */
  private final Provider<PastOrdersSubject> ordersCacheProvider;

  private final Provider<DriverLocationTracker> deliveryLocationCacheProvider;

  private final Provider<WhitelabelApp> appProvider;

  private final Provider<Basket> basketProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<StoreManager> storeCacheProvider;

  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<AppConfig> constantsProvider;

  private final Provider<MemberSession> userDetailsCacheProvider;

  /**
   * Each of the nine parameters has a different Provider element type, so passing them in the
   * wrong order fails to compile instead of wiring the wrong dependency.
   */
  public UCOrderVerifyPayment_MembersInjector(
      Provider<PastOrdersSubject> ordersCacheProvider,
      Provider<DriverLocationTracker> deliveryLocationCacheProvider,
      Provider<WhitelabelApp> appProvider,
      Provider<Basket> basketProvider,
      Provider<Analytics> analyticsProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<AppConfig> constantsProvider,
      Provider<MemberSession> userDetailsCacheProvider) {
    this.ordersCacheProvider = ordersCacheProvider;
    this.deliveryLocationCacheProvider = deliveryLocationCacheProvider;
    this.appProvider = appProvider;
    this.basketProvider = basketProvider;
    this.analyticsProvider = analyticsProvider;
    this.storeCacheProvider = storeCacheProvider;
    this.businessProfileProvider = businessProfileProvider;
    this.constantsProvider = constantsProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
  }

  /**
   * Static factory that passes its arguments unchanged, and in the same order, to the constructor.
   */
  public static MembersInjector<UCOrderVerifyPayment> create(
      Provider<PastOrdersSubject> ordersCacheProvider,
      Provider<DriverLocationTracker> deliveryLocationCacheProvider,
      Provider<WhitelabelApp> appProvider,
      Provider<Basket> basketProvider,
      Provider<Analytics> analyticsProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<AppConfig> constantsProvider,
      Provider<MemberSession> userDetailsCacheProvider) {
    return new UCOrderVerifyPayment_MembersInjector(
        ordersCacheProvider,
        deliveryLocationCacheProvider,
        appProvider,
        basketProvider,
        analyticsProvider,
        storeCacheProvider,
        businessProfileProvider,
        constantsProvider,
        userDetailsCacheProvider);
  }

  /**
   * Each call asks every provider for a value once and assigns it; whether those values are shared
   * with other use cases depends on the providers, not on this class.
   */
  @Override
  public void injectMembers(UCOrderVerifyPayment instance) {
    injectOrdersCache(instance, ordersCacheProvider.get());
    // This tracker is reset for every verification result that reaches the mapping step, except a
    // success whose businessOrderId is not positive.
    injectDeliveryLocationCache(instance, deliveryLocationCacheProvider.get());
    // requestRaw uses the app instance to resolve the title string of the error dialog.
    injectApp(instance, appProvider.get());
    injectBasket(instance, basketProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
    // businessProfile supplies the order-time model, which decides whether a successful
    // verification replaces the basket.
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectConstants(instance, constantsProvider.get());
    // Assigned last; requestRaw uses it to flag the member as having ordered.
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
  }

  public static void injectOrdersCache(UCOrderVerifyPayment instance, PastOrdersSubject ordersCache) {
    instance.ordersCache = ordersCache;
  }

  public static void injectDeliveryLocationCache(UCOrderVerifyPayment instance,
      DriverLocationTracker deliveryLocationCache) {
    // Direct field writes like this one work because UCOrderVerifyPayment declares its fields
    // package-private in this same package.
    instance.deliveryLocationCache = deliveryLocationCache;
  }

  public static void injectApp(UCOrderVerifyPayment instance, WhitelabelApp app) {
    instance.app = app;
  }

  public static void injectBasket(UCOrderVerifyPayment instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectAnalytics(UCOrderVerifyPayment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectStoreCache(UCOrderVerifyPayment instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }

  public static void injectBusinessProfile(UCOrderVerifyPayment instance,
      BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectConstants(UCOrderVerifyPayment instance, AppConfig constants) {
    instance.constants = constants;
  }

  public static void injectUserDetailsCache(UCOrderVerifyPayment instance,
      MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }
}
