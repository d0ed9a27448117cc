/*
 * Builds UCBasketSetAddress objects through UseCaseModule.createBasketSetAddress. Instance callers
 * go from get() to newBasketSetAddress(), which fetches UseCaseDependencies from the provider
 * before calling the static provideBasketSetAddress.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BasketSetAddressFactory implements Factory<UCBasketSetAddress> {
  /**
   * The module that constructs each use case.
   */
  private final UseCaseModule component;

  /**
   * Held as a Provider so that resolution is deferred to each get() call.
   */
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public BasketSetAddressFactory(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketSetAddress get() {
    return newBasketSetAddress();
  }

  public UCBasketSetAddress newBasketSetAddress() {
    // Dependencies are resolved before the module is called, so if the provider throws, the module
    // is never reached.
    return provideBasketSetAddress(component, dependenciesProvider.get());
  }

  /**
   * Mirrors the constructor.
   */
  public static BasketSetAddressFactory create(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    return new BasketSetAddressFactory(component, dependenciesProvider);
  }

  public static UCBasketSetAddress provideBasketSetAddress(
      UseCaseModule component, UseCaseDependencies dependencies) {
    // The static form is used by generated components. It passes the module result through
    // Preconditions.checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createBasketSetAddress(dependencies));
  }
}
