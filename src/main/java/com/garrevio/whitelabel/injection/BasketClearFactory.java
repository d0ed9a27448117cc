/*
 * Delivers UCBasketClear use cases by forwarding to UseCaseModule.createBasketClear, with
 * dependencies taken from a provider at call time. get() and newBasketClear() are two entry points
 * to the same instance path, and both end in the static provideBasketClear.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BasketClearFactory implements Factory<UCBasketClear> {
  private final UseCaseModule component;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public BasketClearFactory(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketClear get() {
    return newBasketClear();
  }

  public UCBasketClear newBasketClear() {
    // The provider is asked first, then the module. If the module returns null, the precondition
    // check throws a NullPointerException instead of passing null on.
    return provideBasketClear(component, dependenciesProvider.get());
  }

  public static BasketClearFactory create(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    return new BasketClearFactory(component, dependenciesProvider);
  }

  public static UCBasketClear provideBasketClear(
      UseCaseModule component, UseCaseDependencies dependencies) {
    // The static provider is used by generated code. It passes the module output through Preconditions.checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createBasketClear(dependencies));
  }
}
