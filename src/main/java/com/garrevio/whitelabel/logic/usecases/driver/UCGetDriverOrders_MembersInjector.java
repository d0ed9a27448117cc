/*
 * A Dagger MembersInjector for the three @Inject fields of UCGetDriverOrders. The constructor, or
 * create, stores one Provider per field. injectMembers calls get() on each provider in field order
 * and passes each value to the matching static setter. The setters write package-private fields
 * directly, so they need this package and can also be used one at a time.
 */
package com.garrevio.whitelabel.logic.usecases.driver;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;

import javax.inject.Provider;

public final class UCGetDriverOrders_MembersInjector implements MembersInjector<UCGetDriverOrders> {
  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<DriverOrderStore> driverOrdersCacheProvider;

  private final Provider<StoreManager> storeCacheProvider;

  /**
   * Only providers are kept. Instances are obtained later, on each injectMembers call.
   */
  public UCGetDriverOrders_MembersInjector(Provider<MemberSession> userDetailsCacheProvider,
      Provider<DriverOrderStore> driverOrdersCacheProvider,
      Provider<StoreManager> storeCacheProvider) {
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.driverOrdersCacheProvider = driverOrdersCacheProvider;
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCGetDriverOrders> create(
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<DriverOrderStore> driverOrdersCacheProvider,
      Provider<StoreManager> storeCacheProvider) {
    return new UCGetDriverOrders_MembersInjector(userDetailsCacheProvider, driverOrdersCacheProvider, storeCacheProvider);
  }

  @Override
  public void injectMembers(UCGetDriverOrders instance) {
    // Each field is resolved once per injection in this order. If a provider throws, the fields
    // after it stay unset.
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectDriverOrdersCache(instance, driverOrdersCacheProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
  }

  /**
   * Static setters assign a single field, bypassing the providers.
   */
  public static void injectUserDetailsCache(UCGetDriverOrders instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectDriverOrdersCache(UCGetDriverOrders instance, DriverOrderStore driverOrdersCache) {
    instance.driverOrdersCache = driverOrdersCache;
  }

  public static void injectStoreCache(UCGetDriverOrders instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }
}
