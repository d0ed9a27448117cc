/*
 * Writes the storeCache field of a UCGetRealexCards instance. injectMembers takes one StoreManager
 * from the provider on each call and hands it to the static injectStoreCache, which code that
 * already holds a StoreManager can also call.
 */
package com.garrevio.whitelabel.logic.usecases.realex;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCGetRealexCards_MembersInjector implements MembersInjector<UCGetRealexCards> {
  private final Provider<StoreManager> storeCacheProvider;

  public UCGetRealexCards_MembersInjector(Provider<StoreManager> storeCacheProvider) {
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCGetRealexCards> create(Provider<StoreManager> storeCacheProvider) {
      return new UCGetRealexCards_MembersInjector(storeCacheProvider);
  }

  @Override
  public void injectMembers(UCGetRealexCards instance) {
    injectStoreCache(instance, storeCacheProvider.get());
  }

  public static void injectStoreCache(UCGetRealexCards instance, StoreManager storeCache) {
    // Assigns the package-private field directly, which works because this class shares the use
    // case's package.
    instance.storeCache = storeCache;
  }
}
