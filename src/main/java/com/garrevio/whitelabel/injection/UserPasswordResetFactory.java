/*
 * Supplies a UCUserPasswordReset: get() asks the provider for UseCaseDependencies and passes them
 * to UseCaseFactory2.createUserPasswordReset. The two constructor arguments are all the state
 * kept, and no use case is remembered between calls.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPasswordReset;

public final class UserPasswordResetFactory implements dagger.internal.Factory {
  /**
   * Builder of the password-reset use case; the same instance serves every get().
   */
  private final UseCaseFactory2 useCaseFactory;

  private final javax.inject.Provider<UseCaseDependencies> dependenciesProvider;

  public UserPasswordResetFactory(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {  

    this.useCaseFactory = useCaseFactory;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUserPasswordReset get() {  
    // Resolution happens on each call, so dependencies are never fetched at construction and never
    // reused from an earlier call here.
    return provideUseCase(useCaseFactory, dependenciesProvider.get());
  }

  public static UserPasswordResetFactory create(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {
    return new UserPasswordResetFactory(useCaseFactory, dependenciesProvider);
  }

  /**
   * Static helper used by get() and by components; createUserPasswordReset's result goes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static UCUserPasswordReset provideUseCase(UseCaseFactory2 instance,
      UseCaseDependencies dependencies) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createUserPasswordReset(dependencies));
  }
}
