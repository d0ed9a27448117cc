/*
 * Supplies a UCUpdateSubscriptionPaymentCard: get() resolves UseCaseDependencies and passes them
 * to UseCaseFactory2.createUpdateSubscriptionPaymentCard. Construction only stores the two inputs,
 * so no dependency is resolved until the first get().
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateSubscriptionPaymentCard;

public final class UpdateSubscriptionPaymentCardFactory implements dagger.internal.Factory {
  /**
   * Object that actually builds the use case; this class adds only dependency lookup and the null
   * check.
   */
  private final UseCaseFactory2 useCaseFactory;

  private final javax.inject.Provider<UseCaseDependencies> dependenciesProvider;

  public UpdateSubscriptionPaymentCardFactory(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {  

    this.useCaseFactory = useCaseFactory;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUpdateSubscriptionPaymentCard get() {  
    // If createUpdateSubscriptionPaymentCard returns null, the precondition check throws
    // NullPointerException here instead of injecting null.
    return provideUseCase(useCaseFactory, dependenciesProvider.get());
  }

  public static UpdateSubscriptionPaymentCardFactory create(UseCaseFactory2 useCaseFactory,
      javax.inject.Provider<UseCaseDependencies> dependenciesProvider) {
    // Same as calling the constructor; create only forwards both arguments.
    return new UpdateSubscriptionPaymentCardFactory(useCaseFactory, dependenciesProvider);
  }

  /**
   * Static entry point used by components that skip the factory object; the value from
   * createUpdateSubscriptionPaymentCard goes through Preconditions.checkNotNullFromProvides unchanged in type.
   */
  public static UCUpdateSubscriptionPaymentCard provideUseCase(UseCaseFactory2 instance,
      UseCaseDependencies dependencies) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createUpdateSubscriptionPaymentCard(dependencies));
  }
}
