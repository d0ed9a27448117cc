/*
 * Assigns the four injected fields of UCMyOrdersRepeatOrder: the past orders subject, the business
 * settings, the basket and the store manager. The providers are stored once at construction or
 * through create. injectMembers calls get on each provider and assigns every field in one pass.
 * Whether those values are shared singletons depends on the provider scopes. The four static
 * inject methods each set one field from a supplied value, skipping the providers.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import javax.inject.Provider;

public final class UCMyOrdersRepeatOrder_MembersInjector implements MembersInjector<UCMyOrdersRepeatOrder> {
  private final Provider<PastOrdersSubject> ordersCacheProvider;
  private final Provider<BusinessSettings> businessProfileProvider;
  private final Provider<Basket> basketProvider;
  private final Provider<StoreManager> storeCacheProvider;

  public UCMyOrdersRepeatOrder_MembersInjector(Provider<PastOrdersSubject> ordersCacheProvider, Provider<BusinessSettings> businessProfileProvider, Provider<Basket> basketProvider, Provider<StoreManager> storeCacheProvider) {
    this.ordersCacheProvider = ordersCacheProvider;
    this.businessProfileProvider = businessProfileProvider;
    this.basketProvider = basketProvider;
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCMyOrdersRepeatOrder> create(Provider<PastOrdersSubject> ordersCacheProvider, Provider<BusinessSettings> businessProfileProvider, Provider<Basket> basketProvider, Provider<StoreManager> storeCacheProvider) {
    return new UCMyOrdersRepeatOrder_MembersInjector(ordersCacheProvider, businessProfileProvider, basketProvider, storeCacheProvider);
  }

  @Override
  public void injectMembers(UCMyOrdersRepeatOrder instance) {
    // All four fields are filled on every call; requestRaw reads businessProfile and storeCache
    // and may write storeCache and basket.
    instance.ordersCache = ordersCacheProvider.get();
    instance.businessProfile = businessProfileProvider.get();
    instance.basket = basketProvider.get();
    instance.storeCache = storeCacheProvider.get();
  }

  /**
   * Each static setter touches only its own field, so a partly filled instance can be built by
   * calling a subset of them.
   */
  public static void injectOrdersCache(UCMyOrdersRepeatOrder instance, PastOrdersSubject ordersCache) {
    instance.ordersCache = ordersCache;
  }

  public static void injectBusinessProfile(UCMyOrdersRepeatOrder instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectBasket(UCMyOrdersRepeatOrder instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectStoreCache(UCMyOrdersRepeatOrder instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }
}
