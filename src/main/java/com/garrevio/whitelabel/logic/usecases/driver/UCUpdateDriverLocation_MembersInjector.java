/*
 * Fills the four dependency fields of an UCUpdateDriverLocation from Dagger providers. The
 * injector keeps one Provider per field. injectMembers asks each provider for a value at the
 * moment it is called and writes it straight into the instance's package-visible fields through
 * the static helpers. Each helper can also be called alone to set one field without touching the
 * others.
 */
package com.garrevio.whitelabel.logic.usecases.driver;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.driver.ProgressState;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions.EnRouteTracker;

import javax.inject.Provider;

/**
 * Immutable after construction, so one injector can serve any number of instances.
 */
public final class UCUpdateDriverLocation_MembersInjector implements MembersInjector<UCUpdateDriverLocation> {
  private final Provider<MemberSession> userDetailsProvider;

  private final Provider<DriverOrderStore> driverOrdersCacheProvider;

  private final Provider<ProgressState> driverLocationUpdatesCacheProvider;

  private final Provider<EnRouteTracker> enRouteOrderCheckPresenterProvider;

  /**
   * Each provider is stored without a null check, so a null provider only fails later, when
   * injectMembers calls get on it.
   */
  public UCUpdateDriverLocation_MembersInjector(
      Provider<MemberSession> userDetailsProvider,
      Provider<DriverOrderStore> driverOrdersCacheProvider,
      Provider<ProgressState> driverLocationUpdatesCacheProvider,
      Provider<EnRouteTracker> enRouteOrderCheckPresenterProvider) {
    this.userDetailsProvider = userDetailsProvider;
    this.driverOrdersCacheProvider = driverOrdersCacheProvider;
    this.driverLocationUpdatesCacheProvider = driverLocationUpdatesCacheProvider;
    this.enRouteOrderCheckPresenterProvider = enRouteOrderCheckPresenterProvider;
  }

  /**
   * Static entry point that is equivalent to calling the constructor directly.
   */
  public static MembersInjector<UCUpdateDriverLocation> create(
      Provider<MemberSession> userDetailsProvider,
      Provider<DriverOrderStore> driverOrdersCacheProvider,
      Provider<ProgressState> driverLocationUpdatesCacheProvider,
      Provider<EnRouteTracker> enRouteOrderCheckPresenterProvider) {
    return new UCUpdateDriverLocation_MembersInjector(userDetailsProvider, driverOrdersCacheProvider, driverLocationUpdatesCacheProvider, enRouteOrderCheckPresenterProvider);
  }

  /**
   * Fields are set in a fixed order: user details, orders store, location updates, then the
   * en-route tracker. Whether the same or a new object comes back depends on each provider's
   * scope, not on this class.
   */
  @Override
  public void injectMembers(UCUpdateDriverLocation instance) {
    injectUserDetails(instance, userDetailsProvider.get());
    injectDriverOrdersCache(instance, driverOrdersCacheProvider.get());
    injectDriverLocationUpdatesCache(instance, driverLocationUpdatesCacheProvider.get());
    injectEnRouteOrderCheckPresenter(instance, enRouteOrderCheckPresenterProvider.get());
  }

  /**
   * Plain field assignment with no checks, so passing null leaves the field null.
   */
  public static void injectUserDetails(UCUpdateDriverLocation instance,
      MemberSession userDetails) {
    instance.userDetails = userDetails;
  }

  public static void injectDriverOrdersCache(UCUpdateDriverLocation instance,
      DriverOrderStore driverOrdersCache) {
    instance.driverOrdersCache = driverOrdersCache;
  }

  public static void injectDriverLocationUpdatesCache(UCUpdateDriverLocation instance,
      ProgressState driverLocationUpdatesCache) {
    instance.driverLocationUpdatesCache = driverLocationUpdatesCache;
  }

  public static void injectEnRouteOrderCheckPresenter(UCUpdateDriverLocation instance,
      EnRouteTracker enRouteOrderCheckPresenter) {
    instance.enRouteOrderCheckPresenter = enRouteOrderCheckPresenter;
  }
}
