/*
 * A Dagger MembersInjector that fills the seven @Inject fields of UCGetNotificationAction from
 * providers. The constructor, or create, keeps one Provider per field. injectMembers later calls
 * get() on each provider in field order and passes each value to the matching static setter. The
 * static setters write the package-private fields directly, which needs this class to sit in the
 * use case's package. They can also be called on their own to set a single field.
 */
package com.garrevio.whitelabel.logic.usecases.deeplink;

import dagger.MembersInjector;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.deeplink.DeepLinkSubject;

import javax.inject.Provider;

public final class UCGetNotificationAction_MembersInjector implements MembersInjector<UCGetNotificationAction> {
  private final Provider<WhitelabelApp> appProvider;

  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<Basket> basketProvider;

  private final Provider<StoreManager> storeCacheProvider;

  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<CategoryCache> itemCacheProvider;

  private final Provider<DeepLinkSubject> notificationActionCacheProvider;

  /**
   * Only providers are stored here. No dependency is resolved until injectMembers runs, so each
   * injection gets whatever instance the binding's Provider returns at that moment.
   */
  public UCGetNotificationAction_MembersInjector(Provider<WhitelabelApp> appProvider,
      Provider<MemberSession> userDetailsCacheProvider, Provider<Basket> basketProvider,
      Provider<StoreManager> storeCacheProvider, Provider<BusinessSettings> businessProfileProvider,
      Provider<CategoryCache> itemCacheProvider,
      Provider<DeepLinkSubject> notificationActionCacheProvider) {
    this.appProvider = appProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.basketProvider = basketProvider;
    this.storeCacheProvider = storeCacheProvider;
    this.businessProfileProvider = businessProfileProvider;
    this.itemCacheProvider = itemCacheProvider;
    this.notificationActionCacheProvider = notificationActionCacheProvider;
  }

  /**
   * Static factory with the same effect as calling the constructor with these seven providers.
   */
  public static MembersInjector<UCGetNotificationAction> create(Provider<WhitelabelApp> appProvider,
      Provider<MemberSession> userDetailsCacheProvider, Provider<Basket> basketProvider,
      Provider<StoreManager> storeCacheProvider, Provider<BusinessSettings> businessProfileProvider,
      Provider<CategoryCache> itemCacheProvider,
      Provider<DeepLinkSubject> notificationActionCacheProvider) {
    return new UCGetNotificationAction_MembersInjector(appProvider, userDetailsCacheProvider, basketProvider, storeCacheProvider, businessProfileProvider, itemCacheProvider, notificationActionCacheProvider);
  }

  @Override
  public void injectMembers(UCGetNotificationAction instance) {
    // get() is called once per field per injection, in this order. A provider that throws stops
    // the sequence and leaves the later fields unset.
    injectApp(instance, appProvider.get());
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectBasket(instance, basketProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectItemCache(instance, itemCacheProvider.get());
    injectNotificationActionCache(instance, notificationActionCacheProvider.get());
  }

  /**
   * Each static setter assigns one field and bypasses the providers entirely.
   */
  public static void injectApp(UCGetNotificationAction instance, WhitelabelApp app) {
    instance.app = app;
  }

  public static void injectUserDetailsCache(UCGetNotificationAction instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectBasket(UCGetNotificationAction instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectStoreCache(UCGetNotificationAction instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }

  public static void injectBusinessProfile(UCGetNotificationAction instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectItemCache(UCGetNotificationAction instance, CategoryCache itemCache) {
    instance.itemCache = itemCache;
  }

  public static void injectNotificationActionCache(UCGetNotificationAction instance, DeepLinkSubject notificationActionCache) {
    instance.notificationActionCache = notificationActionCache;
  }
}
