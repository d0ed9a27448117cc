/*
 * Supplies CheckoutStatusStore with a single dependency, the AppModule. The get method forwards to
 * proxyProvideStyling, which calls createCheckoutStatusStore and null-checks the result.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.youmesushistyling.model.CheckoutStatusStore;

/**
 * Factory for CheckoutStatusStore, calling the module method afresh on each get.
 */
public final class CheckoutStatusStoreFactory implements Factory<CheckoutStatusStore> {
  private final AppModule module;

  public CheckoutStatusStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CheckoutStatusStore get() {
    return proxyProvideStyling(module);
  }

  public static CheckoutStatusStoreFactory create(AppModule module) {
    return new CheckoutStatusStoreFactory(module);
  }

  /** Proxies {@link AppModule#checkoutStatusStore()}. */
  public static CheckoutStatusStore proxyProvideStyling(AppModule instance) {
    // checkNotNullFromProvides returns the store unchanged, or throws NullPointerException if the
    // module produced null, so consumers never receive a null store.
    return Preconditions.checkNotNullFromProvides(instance.createCheckoutStatusStore());
  }
}
