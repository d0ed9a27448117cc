/*
 * Supplies UCAddSubscriptionHoliday instances on request by asking a UseCaseModule to build one
 * from the UseCaseDependencies that the held provider returns. get() forwards to
 * newAddSubscriptionHoliday(), which fetches the dependencies and calls the static
 * provideAddSubscriptionHoliday, so both the instance path and the static path end in the same
 * module call.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.subscription.UCAddSubscriptionHoliday;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddSubscriptionHolidayFactory
    implements Factory<UCAddSubscriptionHoliday> {
  private final UseCaseModule component;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public AddSubscriptionHolidayFactory(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCAddSubscriptionHoliday get() {
    return newAddSubscriptionHoliday();
  }

  public UCAddSubscriptionHoliday newAddSubscriptionHoliday() {
    // Nothing is cached here. Each call reads the provider again and asks the module for another
    // use case, so whether instances are shared depends on the module and the provider.
    return provideAddSubscriptionHoliday(component, dependenciesProvider.get());
  }

  public static AddSubscriptionHolidayFactory create(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    return new AddSubscriptionHolidayFactory(component, dependenciesProvider);
  }

  public static UCAddSubscriptionHoliday provideAddSubscriptionHoliday(
      UseCaseModule component, UseCaseDependencies dependencies) {
    // The module result is wrapped by Preconditions.checkNotNullFromProvides. Any check or transformation that applies happens
    // there, not in this class.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createAddSubscriptionHoliday(dependencies));
  }
}
