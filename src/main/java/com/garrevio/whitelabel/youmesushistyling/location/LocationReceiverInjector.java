/*
 * Fills the receiver's three injected fields from providers. injectMembers draws one instance from
 * each provider per call and assigns the use case, the order store and the tracker, in that order.
 * Each static method sets a single field and can be used alone; because they assign the fields
 * directly, those fields cannot be private.
 */
package com.garrevio.whitelabel.youmesushistyling.location;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverLocation;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions.EnRouteTracker;

public final class LocationReceiverInjector implements MembersInjector<LocationBroadcastReceiver> {

  /**
   * Providers are kept instead of instances, so each injection receives whatever the provider
   * returns at that moment.
   */
  private final Provider<UCUpdateDriverLocation> useCaseProvider;
  private final Provider<DriverOrderStore> orderRepositoryProvider;
  private final Provider<EnRouteTracker> locationBatcherProvider;

  public LocationReceiverInjector(Provider<UCUpdateDriverLocation> useCaseProvider,
      Provider<DriverOrderStore> orderRepositoryProvider,
      Provider<EnRouteTracker> locationBatcherProvider) {
    this.useCaseProvider = useCaseProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.locationBatcherProvider = locationBatcherProvider;
  }

  @Override
  public void injectMembers(LocationBroadcastReceiver instance) {
    // A new get on each provider happens on every call, so repeated injection of the same receiver
    // reassigns all three fields.
    injectUseCase(instance, useCaseProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectLocationBatcher(instance, locationBatcherProvider.get());
  }

  public static void injectUseCase(LocationBroadcastReceiver instance, UCUpdateDriverLocation useCase) {
    instance.useCase = useCase;
  }

  public static void injectOrderRepository(LocationBroadcastReceiver instance,
      DriverOrderStore orderRepository) {
    instance.orderRepository = orderRepository;
  }

  public static void injectLocationBatcher(LocationBroadcastReceiver instance,
      EnRouteTracker locationBatcher) {
    instance.locationBatcher = locationBatcher;
  }
}
