/*
 * Dagger factory that builds an UCGetSubCustomPlaces from a UseCaseDependencies provider. get
 * resolves the dependencies each time and hands them to newInstance, which calls the constructor.
 * The factory itself holds no other state.
 */
package com.garrevio.whitelabel.logic.usecases.get_custom_places;

import dagger.internal.Factory;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import javax.inject.Provider;

public final class UCGetSubCustomPlaces_Factory implements Factory<UCGetSubCustomPlaces> {
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCGetSubCustomPlaces_Factory(Provider<UseCaseDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCGetSubCustomPlaces get() {
    return newInstance(dependenciesProvider.get());
  }

  public static UCGetSubCustomPlaces_Factory create(
      Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGetSubCustomPlaces_Factory(dependenciesProvider);
  }

  public static UCGetSubCustomPlaces newInstance(UseCaseDependencies dependencies) {
    return new UCGetSubCustomPlaces(dependencies);
  }
}
