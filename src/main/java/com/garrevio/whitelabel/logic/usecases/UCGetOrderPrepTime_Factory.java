/*
 * Builds UCGetOrderPrepTime for Dagger. get pulls a UseCaseDependencies from its provider and
 * passes it to newInstance, which calls the constructor, so every get call makes a new use case.
 * create and newInstance are static entry points for building the factory or the object directly.
 */
package com.garrevio.whitelabel.logic.usecases;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "cast"
})
public final class UCGetOrderPrepTime_Factory implements Factory<UCGetOrderPrepTime> {
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCGetOrderPrepTime_Factory(Provider<UseCaseDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCGetOrderPrepTime get() {
    return newInstance(dependenciesProvider.get());
  }

  public static UCGetOrderPrepTime_Factory create(
      Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGetOrderPrepTime_Factory(dependenciesProvider);
  }

  /** Proxies {@link UCGetOrderPrepTime#UCGetOrderPrepTime(UseCaseDependencies)}. */
  public static UCGetOrderPrepTime newInstance(UseCaseDependencies dependencies) {
    return new UCGetOrderPrepTime(dependencies);
  }
}
