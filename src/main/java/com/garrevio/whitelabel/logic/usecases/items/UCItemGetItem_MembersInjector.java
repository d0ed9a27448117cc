/*
 * Sets the two injected fields of a UCItemGetItem as a Dagger MembersInjector. injectMembers reads
 * the business settings provider and then the category cache provider, once each, and assigns
 * their values. The static inject methods assign a single field without an injector instance,
 * using the package-private access they share with the use case.
 */
package com.garrevio.whitelabel.logic.usecases.items;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;

import javax.inject.Provider;

public final class UCItemGetItem_MembersInjector implements MembersInjector<UCItemGetItem> {
  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<CategoryCache> itemCacheProvider;

  public UCItemGetItem_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<CategoryCache> itemCacheProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.itemCacheProvider = itemCacheProvider;
  }

  public static MembersInjector<UCItemGetItem> create(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<CategoryCache> itemCacheProvider) {
    return new UCItemGetItem_MembersInjector(businessProfileProvider, itemCacheProvider);
  }

  @Override
  public void injectMembers(UCItemGetItem instance) {
    // Each provider is read on every call, so two injections may assign different instances if the
    // providers return different ones.
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectItemCache(instance, itemCacheProvider.get());
  }

  public static void injectBusinessProfile(UCItemGetItem instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectItemCache(UCItemGetItem instance, CategoryCache itemCache) {
    instance.itemCache = itemCache;
  }
}
