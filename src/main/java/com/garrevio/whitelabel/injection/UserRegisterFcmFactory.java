/*
 * Supplies a UCUserRegisterFCM: get() resolves UseCaseDependencies and passes them to
 * UseCaseFactory2.createUserRegisterFCM through the static provideUseCase. Only the use-case
 * factory and the provider are kept, so no use case is cached between calls.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;

public final class UserRegisterFcmFactory implements dagger.internal.Factory {
  /**
   * Builder of the registration use case, reused by every get().
   */
  private final UseCaseFactory2 useCaseFactory;

  private final javax.inject.Provider<UseCaseDependencies> dependenciesProvider;

  public UserRegisterFcmFactory(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {  

    this.useCaseFactory = useCaseFactory;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUserRegisterFCM get() {  
    // Dependencies come from the provider at call time, so each use case sees what the provider
    // returns at that moment.
    return provideUseCase(useCaseFactory, dependenciesProvider.get());
  }

  public static UserRegisterFcmFactory create(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {
    return new UserRegisterFcmFactory(useCaseFactory, dependenciesProvider);
  }

  /**
   * Static helper so components can skip this object; createUserRegisterFcm's result is routed
   * through Preconditions.checkNotNullFromProvides.
   */
  public static UCUserRegisterFCM provideUseCase(UseCaseFactory2 instance,
      UseCaseDependencies dependencies) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createUserRegisterFCM(dependencies));
  }
}
