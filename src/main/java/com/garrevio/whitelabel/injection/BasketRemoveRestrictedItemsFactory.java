/*
 * Supplies UCBasketRemoveRestrictedItems use cases on demand. The factory keeps a UseCaseModule
 * and a Provider of UseCaseDependencies. get() calls newBasketRemoveRestrictedItems(), which pulls
 * dependencies from the provider and passes them to the static provideBasketRemoveRestrictedItems,
 * where the module's createBasketRemoveRestrictedItems does the construction.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveRestrictedItems;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BasketRemoveRestrictedItemsFactory
    implements Factory<UCBasketRemoveRestrictedItems> {
  private final UseCaseModule component;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public BasketRemoveRestrictedItemsFactory(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketRemoveRestrictedItems get() {
    return newBasketRemoveRestrictedItems();
  }

  public UCBasketRemoveRestrictedItems newBasketRemoveRestrictedItems() {
    // Each call yields the module's fresh result for the current dependencies; this class reuses
    // nothing from earlier calls.
    return provideBasketRemoveRestrictedItems(component, dependenciesProvider.get());
  }

  /**
   * Static shorthand for the constructor, taking the same two arguments.
   */
  public static BasketRemoveRestrictedItemsFactory create(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    return new BasketRemoveRestrictedItemsFactory(component, dependenciesProvider);
  }

  public static UCBasketRemoveRestrictedItems provideBasketRemoveRestrictedItems(
      UseCaseModule component, UseCaseDependencies dependencies) {
    // The value from createBasketRemoveRestrictedItems is passed through Preconditions.checkNotNullFromProvides before it is
    // returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createBasketRemoveRestrictedItems(dependencies));
  }
}
