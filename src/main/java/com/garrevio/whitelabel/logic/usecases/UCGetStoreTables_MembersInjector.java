/*
 * Assigns the two @Inject fields of UCGetStoreTables from Dagger providers. create only wraps the
 * providers. injectMembers pulls one value from each provider and hands it to the static inject
 * methods, which write the fields directly. For that reason the fields must stay visible to this
 * package. Providers are queried again on every injection, so sharing depends on each binding's
 * scope.
 */
package com.garrevio.whitelabel.logic.usecases;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCGetStoreTables_MembersInjector
    implements MembersInjector<UCGetStoreTables> {
  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<StoreManager> storeCacheProvider;

  public UCGetStoreTables_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCGetStoreTables> create(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider) {
    return new UCGetStoreTables_MembersInjector(businessProfileProvider, storeCacheProvider);
  }

  @Override
  public void injectMembers(UCGetStoreTables instance) {
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
  }

  public static void injectBusinessProfile(
      UCGetStoreTables instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectStoreCache(UCGetStoreTables instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }
}
