/*
 * Writes the storeCache field of a UCRealexDeleteCard instance. injectMembers takes one
 * StoreManager from the provider on each call and routes it through the static injectStoreCache,
 * which can also be called with a StoreManager already in hand.
 */
package com.garrevio.whitelabel.logic.usecases.realex;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCRealexDeleteCard_MembersInjector implements MembersInjector<UCRealexDeleteCard> {
  private final Provider<StoreManager> storeCacheProvider;

  public UCRealexDeleteCard_MembersInjector(Provider<StoreManager> storeCacheProvider) {
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCRealexDeleteCard> create(Provider<StoreManager> storeCacheProvider) {
      return new UCRealexDeleteCard_MembersInjector(storeCacheProvider);
  }

  @Override
  public void injectMembers(UCRealexDeleteCard instance) {
    injectStoreCache(instance, storeCacheProvider.get());
  }

  public static void injectStoreCache(UCRealexDeleteCard instance, StoreManager storeCache) {
    // Assigns the package-private field directly from within the same package.
    instance.storeCache = storeCache;
  }
}
