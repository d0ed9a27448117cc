/*
 * Hands out UCBasketChangeItemQuantity use cases built by
 * UseCaseModule.createBasketChangeItemQuantity. The constructor only stores the module and the
 * dependency provider. The work happens in get(), which calls newBasketChangeItemQuantity(), which
 * reads the provider and passes the result to the static provideBasketChangeItemQuantity.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BasketChangeItemQuantityFactory
    implements Factory<UCBasketChangeItemQuantity> {
  private final UseCaseModule component;

  /**
   * Read once for each use case built and never at construction, so the dependencies need not
   * exist when the factory is made.
   */
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public BasketChangeItemQuantityFactory(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketChangeItemQuantity get() {
    return newBasketChangeItemQuantity();
  }

  public UCBasketChangeItemQuantity newBasketChangeItemQuantity() {
    return provideBasketChangeItemQuantity(component, dependenciesProvider.get());
  }

  /**
   * Same effect as calling the constructor directly.
   */
  public static BasketChangeItemQuantityFactory create(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    return new BasketChangeItemQuantityFactory(component, dependenciesProvider);
  }

  public static UCBasketChangeItemQuantity provideBasketChangeItemQuantity(
      UseCaseModule component, UseCaseDependencies dependencies) {
    // The result of createBasketChangeItemQuantity is passed through Preconditions.checkNotNullFromProvides before it is
    // returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createBasketChangeItemQuantity(dependencies));
  }
}
