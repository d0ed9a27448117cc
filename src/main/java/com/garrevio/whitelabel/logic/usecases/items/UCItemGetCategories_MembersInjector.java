/*
 * Sets the three injected fields of a UCItemGetCategories as a Dagger MembersInjector. One
 * provider is held per field; injectMembers reads each provider once and assigns business
 * settings, then the category cache, then the store manager. The static inject methods assign one
 * field each, with no injector instance needed, and reach the package-private fields because they
 * share the package.
 */
package com.garrevio.whitelabel.logic.usecases.items;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCItemGetCategories_MembersInjector
    implements MembersInjector<UCItemGetCategories> {
  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<CategoryCache> itemCacheProvider;

  private final Provider<StoreManager> storeCacheProvider;

  public UCItemGetCategories_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<CategoryCache> itemCacheProvider, Provider<StoreManager> storeCacheProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.itemCacheProvider = itemCacheProvider;
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCItemGetCategories> create(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<CategoryCache> itemCacheProvider, Provider<StoreManager> storeCacheProvider) {
    return new UCItemGetCategories_MembersInjector(
        businessProfileProvider, itemCacheProvider, storeCacheProvider);
  }

  @Override
  public void injectMembers(UCItemGetCategories instance) {
    // Providers are read at injection time, so the values are whatever each provider returns at
    // that moment.
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectItemCache(instance, itemCacheProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
  }

  public static void injectBusinessProfile(UCItemGetCategories instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectItemCache(UCItemGetCategories instance, CategoryCache itemCache) {
    instance.itemCache = itemCache;
  }

  public static void injectStoreCache(UCItemGetCategories instance, StoreManager storeCache) {
    // Plain assignment, so repeated injection overwrites the earlier store manager.
    instance.storeCache = storeCache;
  }
}
