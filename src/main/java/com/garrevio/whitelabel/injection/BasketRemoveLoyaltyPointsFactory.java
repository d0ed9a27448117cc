/*
 * Hands out UCBasketRemoveLoyaltyPoints instances that the stored UseCaseModule builds from
 * dependencies obtained through a Provider. get() delegates to newBasketRemoveLoyaltyPoints(),
 * which resolves the dependencies and forwards to the static provideBasketRemoveLoyaltyPoints, so
 * the instance and static paths share one module call.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLoyaltyPoints;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BasketRemoveLoyaltyPointsFactory
    implements Factory<UCBasketRemoveLoyaltyPoints> {
  private final UseCaseModule component;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  /**
   * The arguments are kept without checks, so a null one fails only when get() dereferences it.
   */
  public BasketRemoveLoyaltyPointsFactory(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketRemoveLoyaltyPoints get() {
    return newBasketRemoveLoyaltyPoints();
  }

  public UCBasketRemoveLoyaltyPoints newBasketRemoveLoyaltyPoints() {
    // The provider is consulted anew each time, and the module receives that value unchanged.
    return provideBasketRemoveLoyaltyPoints(component, dependenciesProvider.get());
  }

  public static BasketRemoveLoyaltyPointsFactory create(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    return new BasketRemoveLoyaltyPointsFactory(component, dependenciesProvider);
  }

  public static UCBasketRemoveLoyaltyPoints provideBasketRemoveLoyaltyPoints(
      UseCaseModule component, UseCaseDependencies dependencies) {
    // The module output goes through Preconditions.checkNotNullFromProvides before it is returned to the caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createBasketRemoveLoyaltyPoints(dependencies));
  }
}
