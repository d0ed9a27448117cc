/*
 * Sets the three package-private dependencies of UCBasketChangeItemQuantity: basket, member
 * session and store manager. injectMembers asks each provider for a value on every call and writes
 * the values in that order. The static inject methods let a single field be set without an
 * injector instance; this is what the constructor's component call depends on. Whether repeated
 * calls share objects depends only on how the providers are scoped.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCBasketChangeItemQuantity_MembersInjector implements MembersInjector<UCBasketChangeItemQuantity> {
  private final Provider<Basket> basketProvider;
  private final Provider<MemberSession> userDetailsCacheProvider;
  private final Provider<StoreManager> storeCacheProvider;

  public UCBasketChangeItemQuantity_MembersInjector(Provider<Basket> basketProvider, Provider<MemberSession> userDetailsCacheProvider, Provider<StoreManager> storeCacheProvider) {  
    this.basketProvider = basketProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCBasketChangeItemQuantity> create(Provider<Basket> basketProvider, Provider<MemberSession> userDetailsCacheProvider, Provider<StoreManager> storeCacheProvider) {  
      return new UCBasketChangeItemQuantity_MembersInjector(basketProvider, userDetailsCacheProvider, storeCacheProvider);
  }

  @Override
  public void injectMembers(UCBasketChangeItemQuantity instance) {  
    // Each get() runs on every injectMembers call. Nothing is cached here, so the scope of the
    // provider decides whether instances are shared.
    injectBasket(instance, basketProvider.get());
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
  }

  public static void injectBasket(UCBasketChangeItemQuantity instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectUserDetailsCache(UCBasketChangeItemQuantity instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectStoreCache(UCBasketChangeItemQuantity instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }
}
