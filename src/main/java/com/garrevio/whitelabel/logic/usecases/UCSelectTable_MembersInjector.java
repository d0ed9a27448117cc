/*
 * Assigns the single package-private `StoreManager` field of `UCSelectTable`, calling the
 * provider's `get()` once per `injectMembers` call.
 */
package com.garrevio.whitelabel.logic.usecases;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCSelectTable_MembersInjector implements MembersInjector<UCSelectTable> {
  private final Provider<StoreManager> storeCacheProvider;

  public UCSelectTable_MembersInjector(Provider<StoreManager> storeCacheProvider) {
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCSelectTable> create(
      Provider<StoreManager> storeCacheProvider) {
    return new UCSelectTable_MembersInjector(storeCacheProvider);
  }

  @Override
  public void injectMembers(UCSelectTable instance) {
    injectStoreCache(instance, storeCacheProvider.get());
  }

  public static void injectStoreCache(
      UCSelectTable instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }
}
