/*
 * Dagger MembersInjector for UCUserChangeSelectedStore that holds four providers. In injectMembers
 * it assigns one value from each provider to the package-private businessProfile, basket,
 * userDetailsCache and storeCache fields. The static inject methods each perform one of these
 * assignments and are what injectMembers calls. create is a static factory that does the same as
 * the constructor.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCUserChangeSelectedStore_MembersInjector implements MembersInjector<UCUserChangeSelectedStore> {
  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<Basket> basketProvider;

  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<StoreManager> storeCacheProvider;

  /**
   * The providers are only stored here and not called; their values are fetched only when
   * injectMembers runs.
   */
  public UCUserChangeSelectedStore_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<Basket> basketProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<StoreManager> storeCacheProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.basketProvider = basketProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.storeCacheProvider = storeCacheProvider;
  }

  public static MembersInjector<UCUserChangeSelectedStore> create(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<Basket> basketProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<StoreManager> storeCacheProvider) {
    return new UCUserChangeSelectedStore_MembersInjector(
        businessProfileProvider, basketProvider, userDetailsCacheProvider, storeCacheProvider);
  }

  @Override
  public void injectMembers(UCUserChangeSelectedStore instance) {
    // The fields are filled in a fixed order: businessProfile, basket, userDetailsCache, then
    // storeCache. Each provider is asked once per call, so the use case gets whatever instances
    // the providers' scopes hand out.
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectBasket(instance, basketProvider.get());
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
  }

  public static void injectBusinessProfile(
      UCUserChangeSelectedStore instance, BusinessSettings businessProfile) {
    // A plain assignment with no null check, so a null from the provider is stored as it is.
    instance.businessProfile = businessProfile;
  }

  public static void injectBasket(
      UCUserChangeSelectedStore instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectUserDetailsCache(
      UCUserChangeSelectedStore instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectStoreCache(
      UCUserChangeSelectedStore instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }
}
