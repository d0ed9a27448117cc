/*
 * Builds UCCreateStripeSubscription instances for Dagger. get takes a UseCaseDependencies from the
 * provider and passes it to newInstance, which calls the constructor. No instance is cached here,
 * so every get returns a new use case.
 */
package com.garrevio.whitelabel.logic.usecases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UCCreateStripeSubscription_Factory implements Factory<UCCreateStripeSubscription> {
  private final Provider<UseCaseDependencies> arg0Provider;

  public UCCreateStripeSubscription_Factory(Provider<UseCaseDependencies> arg0Provider) {
    this.arg0Provider = arg0Provider;
  }

  @Override
  public UCCreateStripeSubscription get() {  
    return newInstance(arg0Provider.get());
  }

  public static UCCreateStripeSubscription_Factory create(Provider<UseCaseDependencies> arg0Provider) {  
    return new UCCreateStripeSubscription_Factory(arg0Provider);
  }
  
  /** Proxies {@link UCCreateStripeSubscription#UCCreateStripeSubscription} */  
  public static UCCreateStripeSubscription newInstance(UseCaseDependencies arg0) {
    return new UCCreateStripeSubscription(arg0);
  }
}
