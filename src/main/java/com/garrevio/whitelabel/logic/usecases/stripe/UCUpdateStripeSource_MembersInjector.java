/*
 * Fills the two injectable fields of UCUpdateStripeSource, the store cache and the payment-methods
 * cache, from Dagger providers. A provider for each field is kept at construction. injectMembers
 * calls get() on each provider and hands the result to a static setter. Each injection pass
 * therefore asks the providers afresh, and whether the same instance comes back depends on how
 * each provider is scoped.
 */
package com.garrevio.whitelabel.logic.usecases.stripe;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.payment.PaymentMethodSubject;

import javax.inject.Provider;

public final class UCUpdateStripeSource_MembersInjector implements MembersInjector<UCUpdateStripeSource> {
  private final Provider<StoreManager> storeCacheProvider;

  private final Provider<PaymentMethodSubject> paymentsMethodsCacheProvider;

  public UCUpdateStripeSource_MembersInjector(Provider<StoreManager> storeCacheProvider,
      Provider<PaymentMethodSubject> paymentsMethodsCacheProvider) {
    this.storeCacheProvider = storeCacheProvider;
    this.paymentsMethodsCacheProvider = paymentsMethodsCacheProvider;
  }

  public static MembersInjector<UCUpdateStripeSource> create(
      Provider<StoreManager> storeCacheProvider,
      Provider<PaymentMethodSubject> paymentsMethodsCacheProvider) {
    return new UCUpdateStripeSource_MembersInjector(storeCacheProvider, paymentsMethodsCacheProvider);
  }

  @Override
  public void injectMembers(UCUpdateStripeSource instance) {
    // The store cache is assigned before the payment-methods cache, so if the second provider
    // throws, the first field is already set and the second keeps its old value.
    injectStoreCache(instance, storeCacheProvider.get());
    injectPaymentsMethodsCache(instance, paymentsMethodsCacheProvider.get());
  }

  /**
   * The static setters write straight to fields that are not private, so they must stay in the
   * same package as UCUpdateStripeSource.
   */
  public static void injectStoreCache(UCUpdateStripeSource instance,
      StoreManager storeCache) {
    instance.storeCache = storeCache;
  }

  public static void injectPaymentsMethodsCache(UCUpdateStripeSource instance,
      PaymentMethodSubject paymentsMethodsCache) {
    instance.paymentsMethodsCache = paymentsMethodsCache;
  }
}
