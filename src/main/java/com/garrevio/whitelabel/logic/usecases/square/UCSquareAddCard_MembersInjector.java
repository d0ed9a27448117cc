/*
 * Dagger injector that assigns a StoreManager from its provider to the storeCache field of a
 * UCSquareAddCard, taking a fresh value from the provider each time injectMembers runs.
 */
package com.garrevio.whitelabel.logic.usecases.square;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCSquareAddCard_MembersInjector implements MembersInjector<UCSquareAddCard> {
  private final Provider<StoreManager> storeCacheProvider;

  public UCSquareAddCard_MembersInjector(Provider<StoreManager> storeCacheProvider) {
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCSquareAddCard> create(Provider<StoreManager> storeCacheProvider) {
    return new UCSquareAddCard_MembersInjector(storeCacheProvider);
  }

  @Override
  public void injectMembers(UCSquareAddCard instance) {
    injectStoreCache(instance, storeCacheProvider.get());
  }

  public static void injectStoreCache(
      UCSquareAddCard instance, StoreManager storeCache) {
    // Writes the package-visible field directly, so this class must stay in the same package as
    // the use case.
    instance.storeCache = storeCache;
  }
}
