package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPasswordReset;

public final class UserPasswordResetFactory implements a.a.e_2 {
  private final UseCaseFactory2 useCaseFactory;

  private final javax.a.a_2<UseCaseDependencies> dependenciesProvider;

  public UserPasswordResetFactory(UseCaseFactory2 useCaseFactory,
      javax.a.a_2<UseCaseDependencies> dependenciesProvider) {  

    this.useCaseFactory = useCaseFactory;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUserPasswordReset get() {  
    // The dependencies provider is consulted on every call, so this factory holds no use case
    // between calls.
    return provideUseCase(useCaseFactory, dependenciesProvider.get());
  }

  public static UserPasswordResetFactory create(UseCaseFactory2 useCaseFactory,
      javax.a.a_2<UseCaseDependencies> dependenciesProvider) {
    return new UserPasswordResetFactory(useCaseFactory, dependenciesProvider);
  }

  /**
   * Static helper used by get() and by components; createUserPasswordReset's result goes through
   * a.a.j.b before return.
   */
  public static UCUserPasswordReset provideUseCase(UseCaseFactory2 instance,
      UseCaseDependencies dependencies) {
    return a.a.j.b(instance.createUserPasswordReset(dependencies));
  }
}
