/*
 * Implements Dagger's MembersInjector for UCGetStripeCustomer. Each injectMembers call takes one
 * StoreManager from the stored provider and assigns it to the use case's storeCache field.
 */
package com.garrevio.whitelabel.logic.usecases.stripe;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCGetStripeCustomer_MembersInjector implements MembersInjector<UCGetStripeCustomer> {
  private final Provider<StoreManager> storeCacheProvider;

  public UCGetStripeCustomer_MembersInjector(Provider<StoreManager> storeCacheProvider) {
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCGetStripeCustomer> create(
      Provider<StoreManager> storeCacheProvider) {
    return new UCGetStripeCustomer_MembersInjector(storeCacheProvider);
  }

  @Override
  public void injectMembers(UCGetStripeCustomer instance) {
    // One get() per injection; whether the instance is shared depends on the provider's scope.
    injectStoreCache(instance, storeCacheProvider.get());
  }

  public static void injectStoreCache(UCGetStripeCustomer instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }
}
