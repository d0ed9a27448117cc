/*
 * Produces UCAddressLookUp use cases. get() goes through newAddressLookUp(), which pulls a
 * UseCaseDependencies from the provider and hands it, with the stored UseCaseModule, to the static
 * provideAddressLookUp.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddressLookUpFactory implements Factory<UCAddressLookUp> {
  private final UseCaseModule component;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  /**
   * Both references are kept as given, and nothing is resolved until get() runs.
   */
  public AddressLookUpFactory(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCAddressLookUp get() {
    return newAddressLookUp();
  }

  public UCAddressLookUp newAddressLookUp() {
    // The provider is queried on every call rather than once in the constructor, so each lookup
    // use case is built from whatever dependencies the provider supplies at that moment.
    return provideAddressLookUp(component, dependenciesProvider.get());
  }

  public static AddressLookUpFactory create(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    return new AddressLookUpFactory(component, dependenciesProvider);
  }

  public static UCAddressLookUp provideAddressLookUp(
      UseCaseModule component, UseCaseDependencies dependencies) {
    // The value returned by createAddressLookUp passes through Preconditions.checkNotNullFromProvides before it reaches callers.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createAddressLookUp(dependencies));
  }
}
