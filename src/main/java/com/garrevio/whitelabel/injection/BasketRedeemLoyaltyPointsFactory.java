/*
 * Builds UCBasketRedeemLoyaltyPoints use cases whenever get() is called, by pairing the stored
 * UseCaseModule with a UseCaseDependencies fetched from the provider. The chain runs from get() to
 * newBasketRedeemLoyaltyPoints() to provideBasketRedeemLoyaltyPoints, so the static method is the
 * single place where the module is invoked.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRedeemLoyaltyPoints;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BasketRedeemLoyaltyPointsFactory
    implements Factory<UCBasketRedeemLoyaltyPoints> {
  private final UseCaseModule component;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  /**
   * Both references are kept exactly as passed, and neither is used until get() runs.
   */
  public BasketRedeemLoyaltyPointsFactory(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketRedeemLoyaltyPoints get() {
    return newBasketRedeemLoyaltyPoints();
  }

  public UCBasketRedeemLoyaltyPoints newBasketRedeemLoyaltyPoints() {
    // Nothing from the call is stored, so two get() calls mean two provider reads and two module
    // calls.
    return provideBasketRedeemLoyaltyPoints(component, dependenciesProvider.get());
  }

  public static BasketRedeemLoyaltyPointsFactory create(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    return new BasketRedeemLoyaltyPointsFactory(component, dependenciesProvider);
  }

  public static UCBasketRedeemLoyaltyPoints provideBasketRedeemLoyaltyPoints(
      UseCaseModule component, UseCaseDependencies dependencies) {
    // The module's return value is passed through Preconditions.checkNotNullFromProvides before callers receive it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createBasketRedeemLoyaltyPoints(dependencies));
  }
}
