/*
 * Dagger injector that sets the storeCache field of a UCGetSquareCards. injectMembers asks the
 * provider for a StoreManager on every call, so the provider's scope decides whether separate use
 * cases share one instance.
 */
package com.garrevio.whitelabel.logic.usecases.square;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCGetSquareCards_MembersInjector implements MembersInjector<UCGetSquareCards> {
  private final Provider<StoreManager> storeCacheProvider;

  public UCGetSquareCards_MembersInjector(Provider<StoreManager> storeCacheProvider) {
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCGetSquareCards> create(Provider<StoreManager> storeCacheProvider) {
    return new UCGetSquareCards_MembersInjector(storeCacheProvider);
  }

  @Override
  public void injectMembers(UCGetSquareCards instance) {
    injectStoreCache(instance, storeCacheProvider.get());
  }

  public static void injectStoreCache(
      UCGetSquareCards instance, StoreManager storeCache) {
    // This is a direct field write, which is why the field is package-visible and this class sits
    // in the same package.
    instance.storeCache = storeCache;
  }
}
