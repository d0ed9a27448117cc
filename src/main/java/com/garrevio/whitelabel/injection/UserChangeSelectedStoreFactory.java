/*
 * Supplies a UCUserChangeSelectedStore: get() asks the provider for UseCaseDependencies and hands
 * them to UseCaseFactory2.createUserChangeSelectedStore through the static provideUseCase. Only
 * the two constructor arguments are stored, and no use case is cached, so each get() goes back to
 * the factory.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;

public final class UserChangeSelectedStoreFactory implements dagger.internal.Factory {
  /**
   * Builder of the use case; the same instance serves every get().
   */
  private final UseCaseFactory2 useCaseFactory;

  private final javax.inject.Provider<UseCaseDependencies> dependenciesProvider;

  public UserChangeSelectedStoreFactory(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {  

    this.useCaseFactory = useCaseFactory;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUserChangeSelectedStore get() {  
    // A null from createUserChangeSelectedStore makes the check throw NullPointerException rather
    // than injecting null.
    return provideUseCase(useCaseFactory, dependenciesProvider.get());
  }

  public static UserChangeSelectedStoreFactory create(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {
    return new UserChangeSelectedStoreFactory(useCaseFactory, dependenciesProvider);
  }

  /**
   * Static helper shared by get() and generated code; the result of createUserChangeSelectedStore
   * passes through Preconditions.checkNotNullFromProvides before return.
   */
  public static UCUserChangeSelectedStore provideUseCase(UseCaseFactory2 instance,
      UseCaseDependencies dependencies) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createUserChangeSelectedStore(dependencies));
  }
}
