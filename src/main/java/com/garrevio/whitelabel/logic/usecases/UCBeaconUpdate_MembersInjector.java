/*
 * Fills UCBeaconUpdate's two @Inject fields from Dagger providers. create wraps the providers in
 * an injector, and injectMembers asks each provider for a value and hands it to the matching
 * static setter. The setters assign the fields directly, so those fields cannot be private.
 */
package com.garrevio.whitelabel.logic.usecases;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCBeaconUpdate_MembersInjector implements MembersInjector<UCBeaconUpdate> {
  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<StoreManager> storeCacheProvider;

  public UCBeaconUpdate_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCBeaconUpdate> create(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider) {
    return new UCBeaconUpdate_MembersInjector(businessProfileProvider, storeCacheProvider);
  }

  public void injectMembers(UCBeaconUpdate instance) {
    // Business settings are set first, then the store manager. Each call takes new values from the
    // providers, so whether instances are shared depends on how the providers are scoped.
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
  }

  public static void injectBusinessProfile(
      UCBeaconUpdate instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectStoreCache(
      UCBeaconUpdate instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }
}
