/*
 * Assigns the two @Inject fields of UCGetStoreTimeSlots from Dagger providers. create only wraps
 * the providers. injectMembers pulls one value from each provider and passes it to the static
 * inject methods, which write the fields directly. For that reason the fields must stay visible to
 * this package. Providers are queried again on every injection, so sharing depends on each
 * binding's scope.
 */
package com.garrevio.whitelabel.logic.usecases;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCGetStoreTimeSlots_MembersInjector
    implements MembersInjector<UCGetStoreTimeSlots> {
  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<StoreManager> storeCacheProvider;

  public UCGetStoreTimeSlots_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCGetStoreTimeSlots> create(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider) {
    return new UCGetStoreTimeSlots_MembersInjector(businessProfileProvider, storeCacheProvider);
  }

  @Override
  public void injectMembers(UCGetStoreTimeSlots instance) {
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
  }

  public static void injectBusinessProfile(
      UCGetStoreTimeSlots instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectStoreCache(UCGetStoreTimeSlots instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }
}
