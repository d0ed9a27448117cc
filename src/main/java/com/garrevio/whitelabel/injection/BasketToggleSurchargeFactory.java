/*
 * Yields UCBasketToggleSurcharge instances built by the stored UseCaseModule. get() forwards to
 * newBasketToggleSurcharge(), which reads UseCaseDependencies from the provider and passes both to
 * the static provideBasketToggleSurcharge, the single point that calls
 * createBasketToggleSurcharge.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketToggleSurcharge;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BasketToggleSurchargeFactory
    implements Factory<UCBasketToggleSurcharge> {
  private final UseCaseModule component;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  /**
   * Only stores its arguments; building use cases waits for get().
   */
  public BasketToggleSurchargeFactory(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketToggleSurcharge get() {
    return newBasketToggleSurcharge();
  }

  public UCBasketToggleSurcharge newBasketToggleSurcharge() {
    // No result is kept, so every get() produces a separate module call with freshly read
    // dependencies.
    return provideBasketToggleSurcharge(component, dependenciesProvider.get());
  }

  /**
   * Equivalent to the public constructor.
   */
  public static BasketToggleSurchargeFactory create(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    return new BasketToggleSurchargeFactory(component, dependenciesProvider);
  }

  public static UCBasketToggleSurcharge provideBasketToggleSurcharge(
      UseCaseModule component, UseCaseDependencies dependencies) {
    // The result of createBasketToggleSurcharge is wrapped by Preconditions.checkNotNullFromProvides before callers receive it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createBasketToggleSurcharge(dependencies));
  }
}
