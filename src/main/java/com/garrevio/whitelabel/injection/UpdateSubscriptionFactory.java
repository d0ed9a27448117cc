/*
 * Supplies a UCUpdateSubscription by resolving UseCaseDependencies from its provider and passing
 * them to UseCaseFactory2.createUpdateSubscription. The factory holds only the use-case factory
 * and the provider and keeps no use case, so every get() returns whatever createUpdateSubscription
 * gives for freshly resolved dependencies.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.subscription.UCUpdateSubscription;

public final class UpdateSubscriptionFactory implements dagger.internal.Factory {
  private final UseCaseFactory2 useCaseFactory;

  private final javax.inject.Provider<UseCaseDependencies> dependenciesProvider;

  public UpdateSubscriptionFactory(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {  

    this.useCaseFactory = useCaseFactory;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUpdateSubscription get() {  
    // Dependencies are resolved at call time, not at construction, so each use case sees what the
    // provider returns at that moment.
    return provideUseCase(useCaseFactory, dependenciesProvider.get());
  }

  public static UpdateSubscriptionFactory create(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {
    return new UpdateSubscriptionFactory(useCaseFactory, dependenciesProvider);
  }

  /**
   * Static so generated components can build the use case without allocating this factory; the
   * result of createUpdateSubscription is passed through Preconditions.checkNotNullFromProvides before return.
   */
  public static UCUpdateSubscription provideUseCase(UseCaseFactory2 instance,
      UseCaseDependencies dependencies) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createUpdateSubscription(dependencies));
  }
}
