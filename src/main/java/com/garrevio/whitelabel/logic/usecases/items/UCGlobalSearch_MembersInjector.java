/*
 * Sets the three injected fields of a UCGlobalSearch as a Dagger MembersInjector. One provider is
 * kept per field, and injectMembers reads each provider once and assigns the value. The order is
 * business settings, store manager, then the search result holder. The static inject methods
 * assign a single field each and work without an injector instance, since they share the use
 * case's package and can reach its package-private fields.
 */
package com.garrevio.whitelabel.logic.usecases.items;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket2.SearchResultSubject;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCGlobalSearch_MembersInjector implements MembersInjector<UCGlobalSearch> {
  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<StoreManager> storeCacheProvider;

  private final Provider<SearchResultSubject> searchResultsCacheProvider;

  public UCGlobalSearch_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<SearchResultSubject> searchResultsCacheProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.storeCacheProvider = storeCacheProvider;
    this.searchResultsCacheProvider = searchResultsCacheProvider;
  }

  public static MembersInjector<UCGlobalSearch> create(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<SearchResultSubject> searchResultsCacheProvider) {
    return new UCGlobalSearch_MembersInjector(
        businessProfileProvider, storeCacheProvider, searchResultsCacheProvider);
  }

  @Override
  public void injectMembers(UCGlobalSearch instance) {
    // Each provider is read on every injectMembers call rather than once at construction.
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
    injectSearchResultsCache(instance, searchResultsCacheProvider.get());
  }

  public static void injectBusinessProfile(UCGlobalSearch instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectStoreCache(UCGlobalSearch instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }

  public static void injectSearchResultsCache(
      UCGlobalSearch instance, SearchResultSubject searchResultsCache) {
    // Plain assignment, so a later injection replaces the earlier holder.
    instance.searchResultsCache = searchResultsCache;
  }
}
