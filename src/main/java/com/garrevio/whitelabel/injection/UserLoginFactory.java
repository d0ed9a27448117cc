/*
 * Supplies a UCUserLogin: get() resolves UseCaseDependencies and passes them to
 * UseCaseFactory2.createUserLogin via the static provideUseCase, which rejects a null result. The
 * factory stores just the use-case factory and the provider and keeps no use case between calls.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;

public final class UserLoginFactory implements dagger.internal.Factory {
  /**
   * Builder of the login use case, shared by every get() of this instance.
   */
  private final UseCaseFactory2 useCaseFactory;

  private final javax.inject.Provider<UseCaseDependencies> dependenciesProvider;

  public UserLoginFactory(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {  

    this.useCaseFactory = useCaseFactory;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUserLogin get() {  
    // Dependencies are looked up lazily here, not when the factory is created.
    return provideUseCase(useCaseFactory, dependenciesProvider.get());
  }

  public static UserLoginFactory create(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {
    return new UserLoginFactory(useCaseFactory, dependenciesProvider);
  }

  /**
   * Static helper for generated code; the value from createUserLogin passes through Preconditions.checkNotNullFromProvides before
   * being handed out.
   */
  public static UCUserLogin provideUseCase(UseCaseFactory2 instance,
      UseCaseDependencies dependencies) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createUserLogin(dependencies));
  }
}
