/*
 * Produces UCBasketRemoveCoupon objects for injection. The factory holds a UseCaseModule and a
 * Provider of UseCaseDependencies. get() calls newBasketRemoveCoupon(), which resolves the
 * dependencies and hands both to the static provideBasketRemoveCoupon, where the module's
 * createBasketRemoveCoupon builds the use case.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveCoupon;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BasketRemoveCouponFactory
    implements Factory<UCBasketRemoveCoupon> {
  /**
   * Source of the use case; this class never builds one itself.
   */
  private final UseCaseModule component;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public BasketRemoveCouponFactory(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketRemoveCoupon get() {
    return newBasketRemoveCoupon();
  }

  public UCBasketRemoveCoupon newBasketRemoveCoupon() {
    // Dependencies are fetched on each call, so the use case always gets what the provider returns
    // at that moment.
    return provideBasketRemoveCoupon(component, dependenciesProvider.get());
  }

  /**
   * Equivalent to the constructor.
   */
  public static BasketRemoveCouponFactory create(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    return new BasketRemoveCouponFactory(component, dependenciesProvider);
  }

  public static UCBasketRemoveCoupon provideBasketRemoveCoupon(
      UseCaseModule component, UseCaseDependencies dependencies) {
    // The static helper that generated components can call directly. The result is wrapped by
    // Preconditions.checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createBasketRemoveCoupon(dependencies));
  }
}
