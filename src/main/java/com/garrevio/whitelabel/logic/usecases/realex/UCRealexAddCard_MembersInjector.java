/*
 * Writes the storeCache field of a UCRealexAddCard instance. injectMembers takes one StoreManager
 * from the stored provider on each call and passes it to the static injectStoreCache, which
 * callers can also use directly.
 */
package com.garrevio.whitelabel.logic.usecases.realex;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCRealexAddCard_MembersInjector implements MembersInjector<UCRealexAddCard> {
  private final Provider<StoreManager> storeCacheProvider;

  public UCRealexAddCard_MembersInjector(Provider<StoreManager> storeCacheProvider) {
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCRealexAddCard> create(Provider<StoreManager> storeCacheProvider) {
      return new UCRealexAddCard_MembersInjector(storeCacheProvider);
  }

  @Override
  public void injectMembers(UCRealexAddCard instance) {
    injectStoreCache(instance, storeCacheProvider.get());
  }

  public static void injectStoreCache(UCRealexAddCard instance, StoreManager storeCache) {
    // Direct field access to the package-private field, possible because both classes share a
    // package.
    instance.storeCache = storeCache;
  }
}
