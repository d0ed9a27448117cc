/*
 * Creates UCBasketRemoveLine use cases by delegating to UseCaseModule.createBasketRemoveLine. An
 * instance call runs get() and then newBasketRemoveLine(), which reads the provider and passes its
 * value, with the stored module, to the static provideBasketRemoveLine.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLine;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BasketRemoveLineFactory implements Factory<UCBasketRemoveLine> {
  private final UseCaseModule component;

  /**
   * Resolved lazily, once for each use case built.
   */
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public BasketRemoveLineFactory(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketRemoveLine get() {
    return newBasketRemoveLine();
  }

  public UCBasketRemoveLine newBasketRemoveLine() {
    // The provider read and the module call repeat on every invocation; this factory caches
    // nothing.
    return provideBasketRemoveLine(component, dependenciesProvider.get());
  }

  public static BasketRemoveLineFactory create(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    // Stores both arguments; no module or provider call happens here.
    return new BasketRemoveLineFactory(component, dependenciesProvider);
  }

  public static UCBasketRemoveLine provideBasketRemoveLine(
      UseCaseModule component, UseCaseDependencies dependencies) {
    // The result of createBasketRemoveLine is passed through Preconditions.checkNotNullFromProvides before it is handed out.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createBasketRemoveLine(dependencies));
  }
}
