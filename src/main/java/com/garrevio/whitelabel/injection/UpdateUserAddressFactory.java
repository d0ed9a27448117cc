package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.addresses.UCUpdateUserAddress;

public final class UpdateUserAddressFactory implements a.a.e_2 {
  private final UseCaseFactory2 useCaseFactory;

  private final javax.a.a_2<UseCaseDependencies> dependenciesProvider;

  public UpdateUserAddressFactory(UseCaseFactory2 useCaseFactory,
      javax.a.a_2<UseCaseDependencies> dependenciesProvider) {  

    this.useCaseFactory = useCaseFactory;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUpdateUserAddress get() {  
    // The provider is asked on every get(), so the dependencies used are whatever it returns at
    // call time, not at construction.
    return provideUseCase(useCaseFactory, dependenciesProvider.get());
  }

  public static UpdateUserAddressFactory create(UseCaseFactory2 useCaseFactory,
      javax.a.a_2<UseCaseDependencies> dependenciesProvider) {
    return new UpdateUserAddressFactory(useCaseFactory, dependenciesProvider);
  }

  /**
   * Static variant of get() for callers that already hold the dependencies; the created use case
   * is routed through a.a.j.b.
   */
  public static UCUpdateUserAddress provideUseCase(UseCaseFactory2 instance,
      UseCaseDependencies dependencies) {
    return a.a.j.b(instance.createUpdateUserAddress(dependencies));
  }
}
