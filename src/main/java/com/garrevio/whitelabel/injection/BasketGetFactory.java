/*
 * Supplies UCBasketGet objects built by UseCaseModule.createBasketGet from dependencies read out
 * of a Provider each time. get() forwards to newBasketGet(), which feeds the static
 * provideBasketGet.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BasketGetFactory implements Factory<UCBasketGet> {
  private final UseCaseModule component;

  /**
   * Kept as a Provider rather than a value, so the dependencies are resolved for each use case and
   * not when the factory is created.
   */
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public BasketGetFactory(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketGet get() {
    return newBasketGet();
  }

  public UCBasketGet newBasketGet() {
    return provideBasketGet(component, dependenciesProvider.get());
  }

  /**
   * Wraps the constructor; no work is done until get() is called.
   */
  public static BasketGetFactory create(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    return new BasketGetFactory(component, dependenciesProvider);
  }

  public static UCBasketGet provideBasketGet(
      UseCaseModule component, UseCaseDependencies dependencies) {
    // The result of createBasketGet goes through Preconditions.checkNotNullFromProvides before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createBasketGet(dependencies));
  }
}
