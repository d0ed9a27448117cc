/*
 * Dagger MembersInjector that sets the package-private storeCache field of
 * UCUpdateSubscriptionPaymentCard from a provider. It fetches a new value on each injectMembers
 * call, and injectStoreCache performs the same assignment directly.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCUpdateSubscriptionPaymentCard_MembersInjector implements MembersInjector<UCUpdateSubscriptionPaymentCard> {
  private final Provider<StoreManager> storeCacheProvider;

  public UCUpdateSubscriptionPaymentCard_MembersInjector(Provider<StoreManager> storeCacheProvider) {
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCUpdateSubscriptionPaymentCard> create(
      Provider<StoreManager> storeCacheProvider) {
    return new UCUpdateSubscriptionPaymentCard_MembersInjector(storeCacheProvider);
  }

  @Override
  public void injectMembers(UCUpdateSubscriptionPaymentCard instance) {
    // The provider is queried once per call, so the injected instance follows the provider's
    // scope.
    injectStoreCache(instance, storeCacheProvider.get());
  }

  public static void injectStoreCache(
      UCUpdateSubscriptionPaymentCard instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }
}
