/*
 * Fills the injected fields of a UCGetLocationMatchingCampaign. It holds one provider per field.
 * injectMembers asks each provider for a value and hands it to the matching static inject method,
 * which assigns the package-visible field directly. The static inject methods can also be called
 * one at a time to set a single field without touching the others.
 */
package com.garrevio.whitelabel.logic.usecases.newuserpopup;

import dagger.MembersInjector;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.fragments.deeplink.DismissedCampaignStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.deeplink.DeepLinkSubject;

import javax.inject.Provider;

public final class UCGetLocationMatchingCampaign_MembersInjector
    implements MembersInjector<UCGetLocationMatchingCampaign> {
  private final Provider<WhitelabelApp> appProvider;

  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<Basket> basketProvider;

  private final Provider<StoreManager> storeCacheProvider;

  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<CategoryCache> itemCacheProvider;

  private final Provider<DeepLinkSubject> notificationActionCacheProvider;

  /**
   * Listed and injected last here, although the use case declares this field first; each
   * assignment touches only its own field.
   */
  private final Provider<DismissedCampaignStore> dismissedCampaignProvider;

  /**
   * Only stores the providers; no provider is asked for a value until injectMembers runs.
   */
  public UCGetLocationMatchingCampaign_MembersInjector(
      Provider<WhitelabelApp> appProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<Basket> basketProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<CategoryCache> itemCacheProvider,
      Provider<DeepLinkSubject> notificationActionCacheProvider,
      Provider<DismissedCampaignStore> dismissedCampaignProvider) {
    this.appProvider = appProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.basketProvider = basketProvider;
    this.storeCacheProvider = storeCacheProvider;
    this.businessProfileProvider = businessProfileProvider;
    this.itemCacheProvider = itemCacheProvider;
    this.notificationActionCacheProvider = notificationActionCacheProvider;
    this.dismissedCampaignProvider = dismissedCampaignProvider;
  }

  /**
   * Static entry point that builds the injector from the same eight providers, in the same
   * positional order as the constructor.
   */
  public static MembersInjector<UCGetLocationMatchingCampaign> create(
      Provider<WhitelabelApp> appProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<Basket> basketProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<CategoryCache> itemCacheProvider,
      Provider<DeepLinkSubject> notificationActionCacheProvider,
      Provider<DismissedCampaignStore> dismissedCampaignProvider) {
    return new UCGetLocationMatchingCampaign_MembersInjector(
        appProvider,
        userDetailsCacheProvider,
        basketProvider,
        storeCacheProvider,
        businessProfileProvider,
        itemCacheProvider,
        notificationActionCacheProvider,
        dismissedCampaignProvider);
  }

  /**
   * Calls get on each provider once per injection, in the order shown. The use case receives
   * whatever the providers return at that moment, and a null from a provider is assigned as is.
   * Calling this again replaces all eight fields.
   */
  @Override
  public void injectMembers(UCGetLocationMatchingCampaign instance) {
    injectApp(instance, appProvider.get());
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectBasket(instance, basketProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectItemCache(instance, itemCacheProvider.get());
    injectNotificationActionCache(instance, notificationActionCacheProvider.get());
    injectDismissedCampaignProvider(instance, dismissedCampaignProvider.get());
  }

  /**
   * Each setter below writes one field of the given instance and nothing else; a null instance
   * throws NullPointerException, while a null value is simply stored.
   */
  public static void injectApp(UCGetLocationMatchingCampaign instance, WhitelabelApp app) {
    instance.app = app;
  }

  public static void injectUserDetailsCache(
      UCGetLocationMatchingCampaign instance, MemberSession userDetailsCache) {
    // requestRaw reads the selected postcode and the previous-order flag from this object.
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectBasket(UCGetLocationMatchingCampaign instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectStoreCache(UCGetLocationMatchingCampaign instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }

  public static void injectBusinessProfile(
      UCGetLocationMatchingCampaign instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectItemCache(
      UCGetLocationMatchingCampaign instance, CategoryCache itemCache) {
    instance.itemCache = itemCache;
  }

  public static void injectNotificationActionCache(
      UCGetLocationMatchingCampaign instance, DeepLinkSubject notificationActionCache) {
    instance.notificationActionCache = notificationActionCache;
  }

  public static void injectDismissedCampaignProvider(
      UCGetLocationMatchingCampaign instance, DismissedCampaignStore dismissedCampaignProvider) {
    // Sets the store that requestRaw reads the dismissed campaign ids from.
    instance.dismissedCampaignProvider = dismissedCampaignProvider;
  }
}
