package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;

public final class UserLoginFactory implements a.a.e_2 {
  private final UseCaseFactory2 useCaseFactory;

  private final javax.a.a_2<UseCaseDependencies> dependenciesProvider;

  public UserLoginFactory(UseCaseFactory2 useCaseFactory,
      javax.a.a_2<UseCaseDependencies> dependenciesProvider) {  

    this.useCaseFactory = useCaseFactory;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUserLogin get() {  
    // Dependencies come from the provider at call time, so every login use case gets them fresh
    // from that provider.
    return provideUseCase(useCaseFactory, dependenciesProvider.get());
  }

  public static UserLoginFactory create(UseCaseFactory2 useCaseFactory,
      javax.a.a_2<UseCaseDependencies> dependenciesProvider) {
    return new UserLoginFactory(useCaseFactory, dependenciesProvider);
  }

  /**
   * Static helper for generated code; the value from createUserLogin passes through a.a.j.b before
   * being handed out.
   */
  public static UCUserLogin provideUseCase(UseCaseFactory2 instance,
      UseCaseDependencies dependencies) {
    return a.a.j.b(instance.createUserLogin(dependencies));
  }
}
