/*
 * Supplies a UCUserLogout from UseCaseFactory2.createUserLogout, given the UseCaseDependencies the
 * provider returns when get() runs. The factory caches nothing, so each call reaches the provider
 * and the use-case factory again.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;

public final class UserLogoutFactory implements dagger.internal.Factory {
  /**
   * Builder of the logout use case, reused across calls.
   */
  private final UseCaseFactory2 useCaseFactory;

  private final javax.inject.Provider<UseCaseDependencies> dependenciesProvider;

  public UserLogoutFactory(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {  

    this.useCaseFactory = useCaseFactory;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUserLogout get() {  
    // If createUserLogout returns null, the precondition check throws NullPointerException here
    // instead of handing out null.
    return provideUseCase(useCaseFactory, dependenciesProvider.get());
  }

  public static UserLogoutFactory create(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {
    return new UserLogoutFactory(useCaseFactory, dependenciesProvider);
  }

  /**
   * Static form callable without a factory instance; the result of createUserLogout is routed
   * through Preconditions.checkNotNullFromProvides.
   */
  public static UCUserLogout provideUseCase(UseCaseFactory2 instance,
      UseCaseDependencies dependencies) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createUserLogout(dependencies));
  }
}
