/*
 * Supplies a UCUpdateUserAddress from UseCaseFactory2.createUpdateUserAddress, passing it the
 * UseCaseDependencies the provider returns at the moment get() runs.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.addresses.UCUpdateUserAddress;

public final class UpdateUserAddressFactory implements dagger.internal.Factory {
  /**
   * Object that builds the use case; this class contributes nothing but dependency lookup and the
   * null check.
   */
  private final UseCaseFactory2 useCaseFactory;

  private final javax.inject.Provider<UseCaseDependencies> dependenciesProvider;

  public UpdateUserAddressFactory(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {  

    this.useCaseFactory = useCaseFactory;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUpdateUserAddress get() {  
    // Each call resolves the dependencies again and asks the factory again, so nothing from an
    // earlier call is reused here.
    return provideUseCase(useCaseFactory, dependenciesProvider.get());
  }

  public static UpdateUserAddressFactory create(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {
    return new UpdateUserAddressFactory(useCaseFactory, dependenciesProvider);
  }

  /**
   * Static variant of get() for callers that already hold the dependencies; the created use case
   * is routed through Preconditions.checkNotNullFromProvides.
   */
  public static UCUpdateUserAddress provideUseCase(UseCaseFactory2 instance,
      UseCaseDependencies dependencies) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createUpdateUserAddress(dependencies));
  }
}
