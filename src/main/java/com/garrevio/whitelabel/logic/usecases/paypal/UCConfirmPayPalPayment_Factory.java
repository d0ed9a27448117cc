/*
 * Supplies UCConfirmPayPalPayment instances to Dagger. The factory keeps a Provider of
 * UseCaseDependencies, and each get() takes a dependencies object from it and passes it to the use
 * case constructor through newInstance.
 */
package com.garrevio.whitelabel.logic.usecases.paypal;

import dagger.internal.Factory;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import javax.inject.Provider;

public final class UCConfirmPayPalPayment_Factory implements Factory<UCConfirmPayPalPayment> {
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCConfirmPayPalPayment_Factory(Provider<UseCaseDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCConfirmPayPalPayment get() {
    // The provider is asked again on every call, so whether two use cases share one dependencies
    // object depends on the provider's scope.
    return newInstance(dependenciesProvider.get());
  }

  public static UCConfirmPayPalPayment_Factory create(
      Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCConfirmPayPalPayment_Factory(dependenciesProvider);
  }

  public static UCConfirmPayPalPayment newInstance(UseCaseDependencies dependencies) {
    return new UCConfirmPayPalPayment(dependencies);
  }
}
