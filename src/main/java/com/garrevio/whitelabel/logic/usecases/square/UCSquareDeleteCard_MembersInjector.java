/*
 * Dagger injector for UCSquareDeleteCard. injectMembers pulls a StoreManager from the provider on
 * each call and hands it to injectStoreCache, which assigns it straight to the use case's
 * package-visible storeCache field.
 */
package com.garrevio.whitelabel.logic.usecases.square;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCSquareDeleteCard_MembersInjector implements MembersInjector<UCSquareDeleteCard> {
  private final Provider<StoreManager> storeCacheProvider;

  public UCSquareDeleteCard_MembersInjector(Provider<StoreManager> storeCacheProvider) {
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCSquareDeleteCard> create(
      Provider<StoreManager> storeCacheProvider) {
    return new UCSquareDeleteCard_MembersInjector(storeCacheProvider);
  }

  @Override
  public void injectMembers(UCSquareDeleteCard instance) {
    // Each injection does a new provider lookup; the provider's scope decides whether that lookup
    // returns a shared instance.
    injectStoreCache(instance, storeCacheProvider.get());
  }

  public static void injectStoreCache(
      UCSquareDeleteCard instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }
}
