/*
 * Fills the user-details and order-store fields of an UCUpdateDriverOrder from two Dagger
 * providers. injectMembers asks each provider for a value when it is called and assigns it
 * straight into the instance's package-visible fields. The static helpers let either field be set
 * alone. They do no checks, so a null value is stored as null.
 */
package com.garrevio.whitelabel.logic.usecases.driver;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;

import javax.inject.Provider;

public final class UCUpdateDriverOrder_MembersInjector implements MembersInjector<UCUpdateDriverOrder> {
  private final Provider<MemberSession> userDetailsProvider;

  private final Provider<DriverOrderStore> driverOrdersCacheProvider;

  public UCUpdateDriverOrder_MembersInjector(
      Provider<MemberSession> userDetailsProvider,
      Provider<DriverOrderStore> driverOrdersCacheProvider) {
    this.userDetailsProvider = userDetailsProvider;
    this.driverOrdersCacheProvider = driverOrdersCacheProvider;
  }

  public static MembersInjector<UCUpdateDriverOrder> create(
      Provider<MemberSession> userDetailsProvider,
      Provider<DriverOrderStore> driverOrdersCacheProvider) {
    return new UCUpdateDriverOrder_MembersInjector(userDetailsProvider, driverOrdersCacheProvider);
  }

  @Override
  public void injectMembers(UCUpdateDriverOrder instance) {
    injectUserDetails(instance, userDetailsProvider.get());
    injectDriverOrdersCache(instance, driverOrdersCacheProvider.get());
  }

  public static void injectUserDetails(UCUpdateDriverOrder instance, MemberSession userDetails) {
    instance.userDetails = userDetails;
  }

  public static void injectDriverOrdersCache(UCUpdateDriverOrder instance,
      DriverOrderStore driverOrdersCache) {
    instance.driverOrdersCache = driverOrdersCache;
  }
}
