/*
 * A Dagger MembersInjector for EnRouteTracker. It holds one Provider per field, and injectMembers
 * takes a value from each provider and assigns it to the tracker's package-private fields. Each
 * static inject method does one assignment and can be called on its own.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions;

import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EnRouteTrackerMembersInjector implements MembersInjector<EnRouteTracker> {
  /**
   * Supplies the EnRouteOrderStore that the tracker uses. Whether each call returns the same
   * instance or a new one depends on the Provider's binding.
   */
  private final Provider<EnRouteOrderStore> storeProvider;
  private final Provider<DriverOrderStore> orderRepositoryProvider;
  private final Provider<StoreManager> storeRepositoryProvider;
  private final Provider<MemberSession> settingsProvider;

  public EnRouteTrackerMembersInjector(Provider<EnRouteOrderStore> storeProvider,
      Provider<DriverOrderStore> orderRepositoryProvider,
      Provider<StoreManager> storeRepositoryProvider,
      Provider<MemberSession> settingsProvider) {
    this.storeProvider = storeProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Calls get() once on each provider per injection, in this order: store, order repository, store
   * repository, settings.
   */
  @Override
  public void injectMembers(EnRouteTracker instance) {
    injectStore(instance, storeProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectStoreRepository(instance, storeRepositoryProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectStore(EnRouteTracker instance, EnRouteOrderStore store) {
    instance.store = store;
  }

  public static void injectOrderRepository(EnRouteTracker instance, DriverOrderStore orderRepository) {
    instance.orderRepository = orderRepository;
  }

  public static void injectStoreRepository(EnRouteTracker instance, StoreManager storeRepository) {
    instance.storeRepository = storeRepository;
  }

  /**
   * Sets the field that EnRouteTracker.isEnabled reads on every call.
   */
  public static void injectSettings(EnRouteTracker instance, MemberSession settings) {
    instance.settings = settings;
  }
}
