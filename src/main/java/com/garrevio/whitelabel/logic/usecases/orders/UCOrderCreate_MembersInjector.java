/*
 * Dagger members injector that fills the four package-private dependency fields of a UCOrderCreate
 * from providers. The providers are captured once, at construction. Each injectMembers call asks
 * every provider for a value and assigns it, and the static inject methods let the same assignment
 * be done one field at a time.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import javax.inject.Provider;

public final class UCOrderCreate_MembersInjector implements MembersInjector<UCOrderCreate> {
  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<PastOrdersSubject> ordersCacheProvider;

  private final Provider<Basket> basketProvider;

  private final Provider<StoreManager> storeCacheProvider;

  public UCOrderCreate_MembersInjector(
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<PastOrdersSubject> ordersCacheProvider,
      Provider<Basket> basketProvider,
      Provider<StoreManager> storeCacheProvider) {
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.ordersCacheProvider = ordersCacheProvider;
    this.basketProvider = basketProvider;
    this.storeCacheProvider = storeCacheProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the MembersInjector interface
   * type.
   */
  public static MembersInjector<UCOrderCreate> create(
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<PastOrdersSubject> ordersCacheProvider,
      Provider<Basket> basketProvider,
      Provider<StoreManager> storeCacheProvider) {
    return new UCOrderCreate_MembersInjector(
        userDetailsCacheProvider, ordersCacheProvider, basketProvider, storeCacheProvider);
  }

  /**
   * Calls get() on each provider for every injection, so whether instances are shared between use
   * cases depends on the providers, not on this class.
   */
  @Override
  public void injectMembers(UCOrderCreate instance) {
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectOrdersCache(instance, ordersCacheProvider.get());
    injectBasket(instance, basketProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
  }

  /**
   * Writes the field directly, which works because UCOrderCreate declares it package-private in
   * this same package.
   */
  public static void injectUserDetailsCache(UCOrderCreate instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectOrdersCache(UCOrderCreate instance, PastOrdersSubject ordersCache) {
    instance.ordersCache = ordersCache;
  }

  public static void injectBasket(UCOrderCreate instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectStoreCache(UCOrderCreate instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }
}
