/*
 * Implements Dagger's MembersInjector for UCUpdateStripePaymentMethod, with one Provider each for
 * the StoreManager and the PaymentMethodSubject. injectMembers takes a value from each and assigns
 * storeCache and then paymentsMethodsCache. The static inject methods do the same single
 * assignments without an injector instance.
 */
package com.garrevio.whitelabel.logic.usecases.stripe;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.payment.PaymentMethodSubject;

import javax.inject.Provider;

public final class UCUpdateStripePaymentMethod_MembersInjector implements MembersInjector<UCUpdateStripePaymentMethod> {
  private final Provider<StoreManager> storeCacheProvider;

  private final Provider<PaymentMethodSubject> paymentsMethodsCacheProvider;

  public UCUpdateStripePaymentMethod_MembersInjector(
      Provider<StoreManager> storeCacheProvider,
      Provider<PaymentMethodSubject> paymentsMethodsCacheProvider) {
    this.storeCacheProvider = storeCacheProvider;
    this.paymentsMethodsCacheProvider = paymentsMethodsCacheProvider;
  }

  /**
   * Static factory equal to calling the constructor with the same two providers.
   */
  public static MembersInjector<UCUpdateStripePaymentMethod> create(
      Provider<StoreManager> storeCacheProvider,
      Provider<PaymentMethodSubject> paymentsMethodsCacheProvider) {
    return new UCUpdateStripePaymentMethod_MembersInjector(
        storeCacheProvider, paymentsMethodsCacheProvider);
  }

  @Override
  public void injectMembers(UCUpdateStripePaymentMethod instance) {
    // storeCache is set first; if its provider throws, paymentsMethodsCache is never assigned.
    injectStoreCache(instance, storeCacheProvider.get());
    injectPaymentsMethodsCache(instance, paymentsMethodsCacheProvider.get());
  }

  public static void injectStoreCache(
      UCUpdateStripePaymentMethod instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }

  /**
   * Writes straight to the package-private field, so it must be called from within this package.
   */
  public static void injectPaymentsMethodsCache(
      UCUpdateStripePaymentMethod instance, PaymentMethodSubject paymentsMethodsCache) {
    instance.paymentsMethodsCache = paymentsMethodsCache;
  }
}
