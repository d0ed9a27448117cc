/*
 * Supplies the fragment's two injected fields from providers. injectMembers takes one instance
 * from each provider per call and assigns them in order: the store first, then the notes state.
 * Each static method sets one field and can be called on its own; because they write the fields
 * directly, those fields cannot be private.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.quantityupdate;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes.DriverOrderNotesState;

public final class QuantityUpdateFragmentInjector implements MembersInjector<QuantityUpdateFragment> {

  private final Provider<DriverOrderStore> orderRepositoryProvider;
  private final Provider<DriverOrderNotesState> orderItemUpdaterProvider;

  public QuantityUpdateFragmentInjector(Provider<DriverOrderStore> orderRepositoryProvider,
      Provider<DriverOrderNotesState> orderItemUpdaterProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.orderItemUpdaterProvider = orderItemUpdaterProvider;
  }

  @Override
  public void injectMembers(QuantityUpdateFragment instance) {
    // A fresh get is made on every injection, so whether fragments share an instance depends on
    // the provider behind it.
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectOrderItemUpdater(instance, orderItemUpdaterProvider.get());
  }

  public static void injectOrderRepository(QuantityUpdateFragment instance, DriverOrderStore orderRepository) {
    instance.orderRepository = orderRepository;
  }

  public static void injectOrderItemUpdater(QuantityUpdateFragment instance,
      DriverOrderNotesState orderItemUpdater) {
    instance.orderItemUpdater = orderItemUpdater;
  }
}
