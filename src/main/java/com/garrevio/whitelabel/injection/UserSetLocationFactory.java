/*
 * Supplies a UCUserSetLocation: get() resolves UseCaseDependencies from the provider and hands
 * them to UseCaseFactory2.createUserSetLocation via the static provideUseCase. No use case is
 * cached, so each get() goes back to the provider and the factory.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;

public final class UserSetLocationFactory implements dagger.internal.Factory {
  /**
   * Builder of the location use case, shared by every call on this instance.
   */
  private final UseCaseFactory2 useCaseFactory;

  private final javax.inject.Provider<UseCaseDependencies> dependenciesProvider;

  public UserSetLocationFactory(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {  

    this.useCaseFactory = useCaseFactory;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUserSetLocation get() {  
    // A null from createUserSetLocation makes the check throw NullPointerException instead of
    // injecting null.
    return provideUseCase(useCaseFactory, dependenciesProvider.get());
  }

  public static UserSetLocationFactory create(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {
    return new UserSetLocationFactory(useCaseFactory, dependenciesProvider);
  }

  /**
   * Static helper for callers holding dependencies; the result of createUserSetLocation goes
   * through Preconditions.checkNotNullFromProvides.
   */
  public static UCUserSetLocation provideUseCase(UseCaseFactory2 instance,
      UseCaseDependencies dependencies) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createUserSetLocation(dependencies));
  }
}
