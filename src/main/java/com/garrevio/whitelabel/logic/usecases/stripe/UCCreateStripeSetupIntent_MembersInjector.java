/*
 * Implements Dagger's MembersInjector for UCCreateStripeSetupIntent and holds one Provider for
 * each injected field. injectMembers takes a value from each provider and assigns storeCache,
 * paymentsMethodsCache and constants, in that order. The static inject methods make the same
 * single assignments without needing an injector instance.
 */
package com.garrevio.whitelabel.logic.usecases.stripe;

import dagger.MembersInjector;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.payment.PaymentMethodSubject;

import javax.inject.Provider;

public final class UCCreateStripeSetupIntent_MembersInjector implements MembersInjector<UCCreateStripeSetupIntent> {
  private final Provider<StoreManager> storeCacheProvider;

  private final Provider<PaymentMethodSubject> paymentsMethodsCacheProvider;

  private final Provider<AppConfig> constantsProvider;

  public UCCreateStripeSetupIntent_MembersInjector(
      Provider<StoreManager> storeCacheProvider,
      Provider<PaymentMethodSubject> paymentsMethodsCacheProvider,
      Provider<AppConfig> constantsProvider) {
    this.storeCacheProvider = storeCacheProvider;
    this.paymentsMethodsCacheProvider = paymentsMethodsCacheProvider;
    this.constantsProvider = constantsProvider;
  }

  /**
   * Static factory equal to calling the constructor with the same three providers.
   */
  public static MembersInjector<UCCreateStripeSetupIntent> create(
      Provider<StoreManager> storeCacheProvider,
      Provider<PaymentMethodSubject> paymentsMethodsCacheProvider,
      Provider<AppConfig> constantsProvider) {
    return new UCCreateStripeSetupIntent_MembersInjector(
        storeCacheProvider, paymentsMethodsCacheProvider, constantsProvider);
  }

  @Override
  public void injectMembers(UCCreateStripeSetupIntent instance) {
    // Each field gets its own get() call, in order. If a provider throws, the fields after it are
    // left unset.
    injectStoreCache(instance, storeCacheProvider.get());
    injectPaymentsMethodsCache(instance, paymentsMethodsCacheProvider.get());
    injectConstants(instance, constantsProvider.get());
  }

  public static void injectStoreCache(
      UCCreateStripeSetupIntent instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }

  public static void injectPaymentsMethodsCache(
      UCCreateStripeSetupIntent instance, PaymentMethodSubject paymentsMethodsCache) {
    instance.paymentsMethodsCache = paymentsMethodsCache;
  }

  /**
   * This assignment supplies the stripeReturnUrl that requestRaw reads. If it is skipped,
   * constants stays null and requestRaw throws a NullPointerException.
   */
  public static void injectConstants(UCCreateStripeSetupIntent instance, AppConfig constants) {
    instance.constants = constants;
  }
}
