/*
 * Builds UCGetSubscriptions for Dagger. get pulls a UseCaseDependencies from its provider and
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
public final class UCGetSubscriptions_Factory implements Factory<UCGetSubscriptions> {
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCGetSubscriptions_Factory(Provider<UseCaseDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCGetSubscriptions get() {
    return newInstance(dependenciesProvider.get());
  }

  public static UCGetSubscriptions_Factory create(
      Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGetSubscriptions_Factory(dependenciesProvider);
  }

  /** Proxies {@link UCGetSubscriptions#UCGetSubscriptions(UseCaseDependencies)}. */
  public static UCGetSubscriptions newInstance(UseCaseDependencies dependencies) {
    return new UCGetSubscriptions(dependencies);
  }
}
