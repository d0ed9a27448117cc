package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;

public final class UserSetLocationFactory implements a.a.e_2 {
  private final UseCaseFactory2 useCaseFactory;

  private final javax.a.a_2<UseCaseDependencies> dependenciesProvider;

  public UserSetLocationFactory(UseCaseFactory2 useCaseFactory,
      javax.a.a_2<UseCaseDependencies> dependenciesProvider) {  

    this.useCaseFactory = useCaseFactory;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUserSetLocation get() {  
    // The provider is queried at call time, so each location use case receives the dependencies
    // current at that moment.
    return provideUseCase(useCaseFactory, dependenciesProvider.get());
  }

  public static UserSetLocationFactory create(UseCaseFactory2 useCaseFactory,
      javax.a.a_2<UseCaseDependencies> dependenciesProvider) {
    return new UserSetLocationFactory(useCaseFactory, dependenciesProvider);
  }

  /**
   * Static helper for callers holding dependencies; the result of createUserSetLocation goes
   * through a.a.j.b.
   */
  public static UCUserSetLocation provideUseCase(UseCaseFactory2 instance,
      UseCaseDependencies dependencies) {
    return a.a.j.b(instance.createUserSetLocation(dependencies));
  }
}
