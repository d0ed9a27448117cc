/*
 * Supplies a UCUserSendPasswordResetCode by asking the provider for UseCaseDependencies and
 * passing them to UseCaseFactory2.createUserSendPasswordResetCode. Construction only records the
 * two inputs; nothing is resolved until get() runs, and nothing is kept afterwards.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSendPasswordResetCode;

public final class UserSendPasswordResetCodeFactory implements dagger.internal.Factory {
  /**
   * Builder of the use case; this class adds only dependency lookup and the null check.
   */
  private final UseCaseFactory2 useCaseFactory;

  private final javax.inject.Provider<UseCaseDependencies> dependenciesProvider;

  public UserSendPasswordResetCodeFactory(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {  

    this.useCaseFactory = useCaseFactory;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUserSendPasswordResetCode get() {  
    // Each call resolves the dependencies again, and if the factory returns null the precondition
    // check throws NullPointerException.
    return provideUseCase(useCaseFactory, dependenciesProvider.get());
  }

  public static UserSendPasswordResetCodeFactory create(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {
    return new UserSendPasswordResetCodeFactory(useCaseFactory, dependenciesProvider);
  }

  /**
   * Static entry point shared with generated code; the value from createUserSendPasswordResetCode
   * passes through Preconditions.checkNotNullFromProvides before return.
   */
  public static UCUserSendPasswordResetCode provideUseCase(UseCaseFactory2 instance,
      UseCaseDependencies dependencies) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createUserSendPasswordResetCode(dependencies));
  }
}
