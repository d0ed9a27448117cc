/*
 * Dagger factory that builds a new UCGetCustomPlaces on each get call. It passes the
 * UseCaseDependencies from its provider to the constructor, and newInstance also lets the use case
 * be built directly.
 */
package com.garrevio.whitelabel.logic.usecases.get_custom_places;

import dagger.internal.Factory;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import javax.inject.Provider;

public final class UCGetCustomPlaces_Factory implements Factory<UCGetCustomPlaces> {
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCGetCustomPlaces_Factory(Provider<UseCaseDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCGetCustomPlaces get() {
    return newInstance(dependenciesProvider.get());
  }

  public static UCGetCustomPlaces_Factory create(
      Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGetCustomPlaces_Factory(dependenciesProvider);
  }

  public static UCGetCustomPlaces newInstance(UseCaseDependencies dependencies) {
    return new UCGetCustomPlaces(dependencies);
  }
}
