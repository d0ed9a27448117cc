/*
 * Supplies a UCUserGetMemberSummary by resolving UseCaseDependencies from the provider and passing
 * them to UseCaseFactory2.createUserGetMemberSummary. Nothing is resolved at construction, and
 * nothing is cached afterwards, so every get() performs a new lookup and a new factory call.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;

public final class UserGetMemberSummaryFactory implements dagger.internal.Factory {
  private final UseCaseFactory2 useCaseFactory;

  private final javax.inject.Provider<UseCaseDependencies> dependenciesProvider;

  public UserGetMemberSummaryFactory(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {  

    this.useCaseFactory = useCaseFactory;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUserGetMemberSummary get() {  
    // The provider is consulted on each call, so the dependencies handed to the use case are those
    // current at this moment.
    return provideUseCase(useCaseFactory, dependenciesProvider.get());
  }

  public static UserGetMemberSummaryFactory create(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {
    return new UserGetMemberSummaryFactory(useCaseFactory, dependenciesProvider);
  }

  /**
   * Static form so components can call it directly with resolved dependencies; the created use
   * case goes through Preconditions.checkNotNullFromProvides.
   */
  public static UCUserGetMemberSummary provideUseCase(UseCaseFactory2 instance,
      UseCaseDependencies dependencies) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createUserGetMemberSummary(dependencies));
  }
}
