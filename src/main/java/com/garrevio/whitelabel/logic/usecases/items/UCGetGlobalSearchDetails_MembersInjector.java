/*
 * Sets the three injected fields of a UCGetGlobalSearchDetails as a Dagger MembersInjector. It
 * holds one provider per field, and injectMembers reads each provider once and assigns the value.
 * The fields are filled in this order: business settings, store manager, category cache. The
 * static inject methods each assign one field and need no injector instance; they can reach the
 * package-private fields because they share the use case's package.
 */
package com.garrevio.whitelabel.logic.usecases.items;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCGetGlobalSearchDetails_MembersInjector
    implements MembersInjector<UCGetGlobalSearchDetails> {
  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<StoreManager> storeCacheProvider;

  private final Provider<CategoryCache> itemCacheProvider;

  public UCGetGlobalSearchDetails_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<CategoryCache> itemCacheProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.storeCacheProvider = storeCacheProvider;
    this.itemCacheProvider = itemCacheProvider;
  }

  public static MembersInjector<UCGetGlobalSearchDetails> create(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<CategoryCache> itemCacheProvider) {
    return new UCGetGlobalSearchDetails_MembersInjector(
        businessProfileProvider, storeCacheProvider, itemCacheProvider);
  }

  @Override
  public void injectMembers(UCGetGlobalSearchDetails instance) {
    // Providers are read at injection time, so the instance gets whatever each provider returns at
    // that moment.
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
    injectItemCache(instance, itemCacheProvider.get());
  }

  public static void injectBusinessProfile(
      UCGetGlobalSearchDetails instance, BusinessSettings businessProfile) {
    // Plain field assignment, so injecting again overwrites the earlier value.
    instance.businessProfile = businessProfile;
  }

  public static void injectStoreCache(
      UCGetGlobalSearchDetails instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }

  public static void injectItemCache(
      UCGetGlobalSearchDetails instance, CategoryCache itemCache) {
    instance.itemCache = itemCache;
  }
}
