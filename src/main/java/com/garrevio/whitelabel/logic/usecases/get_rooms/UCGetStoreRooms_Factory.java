/*
 * Builds UCGetStoreRooms instances for Dagger. The factory keeps a provider of
 * UseCaseDependencies, and each get call reads that provider and passes the value to the
 * constructor. The static create and newInstance methods build the factory or the use case
 * directly.
 */
package com.garrevio.whitelabel.logic.usecases.get_rooms;

import dagger.internal.Factory;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import javax.inject.Provider;

public final class UCGetStoreRooms_Factory implements Factory<UCGetStoreRooms> {
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCGetStoreRooms_Factory(Provider<UseCaseDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCGetStoreRooms get() {
    // Each call constructs a new UCGetStoreRooms, so callers never share one instance through this
    // factory.
    return newInstance(dependenciesProvider.get());
  }

  public static UCGetStoreRooms_Factory create(Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGetStoreRooms_Factory(dependenciesProvider);
  }

  public static UCGetStoreRooms newInstance(UseCaseDependencies dependencies) {
    return new UCGetStoreRooms(dependencies);
  }
}
