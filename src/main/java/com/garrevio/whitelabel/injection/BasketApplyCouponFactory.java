/*
 * Yields UCBasketApplyCoupon objects by combining a fixed UseCaseModule with dependencies drawn
 * from a Provider at call time. The instance path through get() and newBasketApplyCoupon(), and
 * the static provideBasketApplyCoupon, both end in the module's createBasketApplyCoupon.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketApplyCoupon;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BasketApplyCouponFactory implements Factory<UCBasketApplyCoupon> {
  /**
   * This module actually constructs the use case; this factory only forwards to it.
   */
  private final UseCaseModule component;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public BasketApplyCouponFactory(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketApplyCoupon get() {
    return newBasketApplyCoupon();
  }

  public UCBasketApplyCoupon newBasketApplyCoupon() {
    // dependenciesProvider.get() runs before the module call, so a failure inside the provider
    // surfaces here and the module is never reached.
    return provideBasketApplyCoupon(component, dependenciesProvider.get());
  }

  public static BasketApplyCouponFactory create(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    return new BasketApplyCouponFactory(component, dependenciesProvider);
  }

  public static UCBasketApplyCoupon provideBasketApplyCoupon(
      UseCaseModule component, UseCaseDependencies dependencies) {
    // The static form lets generated components call the module directly. The result is passed
    // through Preconditions.checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createBasketApplyCoupon(dependencies));
  }
}
