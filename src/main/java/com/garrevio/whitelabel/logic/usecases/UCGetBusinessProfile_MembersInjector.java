/*
 * Assigns the two @Inject fields of UCGetBusinessProfile from Dagger providers. create only wraps
 * the providers. injectMembers pulls one value from each provider and hands it to the static
 * inject methods, which write the fields directly. For that reason the fields must stay visible to
 * this package. Providers are queried again on every injection, so whether instances are shared
 * depends on each binding's scope.
 */
package com.garrevio.whitelabel.logic.usecases;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCGetBusinessProfile_MembersInjector
    implements MembersInjector<UCGetBusinessProfile> {
  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<StoreManager> storeCacheProvider;

  public UCGetBusinessProfile_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCGetBusinessProfile> create(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider) {
    return new UCGetBusinessProfile_MembersInjector(businessProfileProvider, storeCacheProvider);
  }

  @Override
  public void injectMembers(UCGetBusinessProfile instance) {
    // Business settings are injected before the store cache, following the order the providers are
    // called in.
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
  }

  public static void injectBusinessProfile(
      UCGetBusinessProfile instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectStoreCache(UCGetBusinessProfile instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }
}
