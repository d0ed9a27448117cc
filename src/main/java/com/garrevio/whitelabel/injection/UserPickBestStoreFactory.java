/*
 * Supplies a UCUserPickBestStore by resolving UseCaseDependencies from its provider and handing
 * them to UseCaseFactory2.createUserPickBestStore. The factory itself stores only these inputs, so
 * each get() means a new dependency lookup and a new factory call.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPickBestStore;

public final class UserPickBestStoreFactory implements dagger.internal.Factory {
  /**
   * Builder of the use case, shared across calls.
   */
  private final UseCaseFactory2 useCaseFactory;

  private final javax.inject.Provider<UseCaseDependencies> dependenciesProvider;

  public UserPickBestStoreFactory(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {  

    this.useCaseFactory = useCaseFactory;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUserPickBestStore get() {  
    // A null from createUserPickBestStore makes the check throw NullPointerException rather than
    // injecting null.
    return provideUseCase(useCaseFactory, dependenciesProvider.get());
  }

  public static UserPickBestStoreFactory create(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {
    return new UserPickBestStoreFactory(useCaseFactory, dependenciesProvider);
  }

  /**
   * Static variant for callers holding dependencies already; the created use case passes through
   * Preconditions.checkNotNullFromProvides unchanged in type.
   */
  public static UCUserPickBestStore provideUseCase(UseCaseFactory2 instance,
      UseCaseDependencies dependencies) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createUserPickBestStore(dependencies));
  }
}
