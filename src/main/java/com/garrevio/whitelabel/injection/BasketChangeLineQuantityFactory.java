/*
 * Creates UCBasketChangeLineQuantity objects on demand from a stored UseCaseModule and a Provider
 * of UseCaseDependencies. Calls flow from get() to newBasketChangeLineQuantity() to
 * provideBasketChangeLineQuantity(). Only the last step touches the module, through
 * createBasketChangeLineQuantity.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeLineQuantity;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BasketChangeLineQuantityFactory
    implements Factory<UCBasketChangeLineQuantity> {
  private final UseCaseModule component;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  /**
   * The arguments are stored unchecked, so a null module or provider only fails once get() runs.
   */
  public BasketChangeLineQuantityFactory(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketChangeLineQuantity get() {
    return newBasketChangeLineQuantity();
  }

  public UCBasketChangeLineQuantity newBasketChangeLineQuantity() {
    // Each invocation fetches the dependencies again and calls the module again; no result is
    // remembered between calls.
    return provideBasketChangeLineQuantity(component, dependenciesProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static BasketChangeLineQuantityFactory create(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    return new BasketChangeLineQuantityFactory(component, dependenciesProvider);
  }

  public static UCBasketChangeLineQuantity provideBasketChangeLineQuantity(
      UseCaseModule component, UseCaseDependencies dependencies) {
    // The module result is wrapped by Preconditions.checkNotNullFromProvides, just as in the other use-case factories.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createBasketChangeLineQuantity(dependencies));
  }
}
