/*
 * Fills a MenuFragment's package-visible fields through Dagger's MembersInjector contract. The
 * constructor only stores twenty-two Provider instances, so building the injector creates no
 * dependencies. injectMembers then calls get() on each provider once and hands the value to a
 * matching static setter. Each static setter assigns exactly one field and can be called on its
 * own, for example to place a test double into a fragment without building the injector. No setter
 * reads another field, so the order of the calls in injectMembers does not change the result.
 */
package com.garrevio.whitelabel.fragments.menu;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.AppPreferences;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketApplyCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeLineQuantity;
import com.garrevio.whitelabel.logic.usecases.items.UCGetGlobalSearchDetails;
import com.garrevio.whitelabel.logic.usecases.items.UCGlobalSearch;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.models.SessionTokenStore;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.basket2.SearchResultSubject;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.deeplink.DeepLinkSubject;

import com.squareup.picasso.Picasso;
import javax.inject.Provider;

public final class MenuFragmentMembersInjector implements dagger.MembersInjector<MenuFragment> {
  /**
   * Supplies a SessionTokenStore, which injectSettings writes to the fragment's sessionTokenStore
   * field; the provider's name does not match the type it holds.
   */
  private final Provider<SessionTokenStore> settingsProvider;
  /**
   * Supplies the TitleStack that ends up in the fragment's titleStack field.
   */
  private final Provider<TitleStack> progressProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<Picasso> picassoProvider;
  /**
   * Supplies an AppConfig, stored in appConfig by injectSessionHelper.
   */
  private final Provider<AppConfig> sessionHelperProvider;
  /**
   * Supplies a StyleConfig, stored in styleConfig by injectPreferences.
   */
  private final Provider<StyleConfig> preferencesProvider;
  private final Provider<Basket> basketProvider;
  private final Provider<CategoryCache> categoryCacheProvider;
  private final Provider<BusinessSettings> businessConfigProvider;
  private final Provider<StoreManager> storeManagerProvider;
  private final Provider<AppStyleStore> appStyleStoreProvider;
  private final Provider<MemberSession> memberSessionProvider;
  private final Provider<SearchResultSubject> searchResultSubjectProvider;
  private final Provider<UCGlobalSearch> globalSearchProvider;
  private final Provider<UCGetGlobalSearchDetails> globalSearchDetailsProvider;
  /**
   * Supplies the category use case, which is stored in itemCategories.
   */
  private final Provider<UCItemGetCategories> getCategoriesProvider;
  /**
   * Supplies the item use case, which is stored in itemGetItem.
   */
  private final Provider<UCItemGetItem> getItemProvider;
  private final Provider<UCBasketChangeItemQuantity> changeItemQuantityProvider;
  private final Provider<UCBasketChangeLineQuantity> changeLineQuantityProvider;
  private final Provider<UCBasketApplyCoupon> applyCouponProvider;
  private final Provider<DeepLinkSubject> deepLinkSubjectProvider;
  private final Provider<AppPreferences> featuresProvider;

  /**
   * Only keeps the providers and calls none of them. Every argument must be non-null, because
   * injectMembers calls get() on each one and a null provider would throw a NullPointerException
   * there.
   */
  public MenuFragmentMembersInjector(Provider<SessionTokenStore> settingsProvider,
      Provider<TitleStack> progressProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Picasso> picassoProvider,
      Provider<AppConfig> sessionHelperProvider,
      Provider<StyleConfig> preferencesProvider,
      Provider<Basket> basketProvider,
      Provider<CategoryCache> categoryCacheProvider,
      Provider<BusinessSettings> businessConfigProvider,
      Provider<StoreManager> storeManagerProvider,
      Provider<AppStyleStore> appStyleStoreProvider,
      Provider<MemberSession> memberSessionProvider,
      Provider<SearchResultSubject> searchResultSubjectProvider,
      Provider<UCGlobalSearch> globalSearchProvider,
      Provider<UCGetGlobalSearchDetails> globalSearchDetailsProvider,
      Provider<UCItemGetCategories> getCategoriesProvider,
      Provider<UCItemGetItem> getItemProvider,
      Provider<UCBasketChangeItemQuantity> changeItemQuantityProvider,
      Provider<UCBasketChangeLineQuantity> changeLineQuantityProvider,
      Provider<UCBasketApplyCoupon> applyCouponProvider,
      Provider<DeepLinkSubject> deepLinkSubjectProvider,
      Provider<AppPreferences> featuresProvider) {
    this.settingsProvider = settingsProvider;
    this.progressProvider = progressProvider;
    this.analyticsProvider = analyticsProvider;
    this.picassoProvider = picassoProvider;
    this.sessionHelperProvider = sessionHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.basketProvider = basketProvider;
    this.categoryCacheProvider = categoryCacheProvider;
    this.businessConfigProvider = businessConfigProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.appStyleStoreProvider = appStyleStoreProvider;
    this.memberSessionProvider = memberSessionProvider;
    this.searchResultSubjectProvider = searchResultSubjectProvider;
    this.globalSearchProvider = globalSearchProvider;
    this.globalSearchDetailsProvider = globalSearchDetailsProvider;
    this.getCategoriesProvider = getCategoriesProvider;
    this.getItemProvider = getItemProvider;
    this.changeItemQuantityProvider = changeItemQuantityProvider;
    this.changeLineQuantityProvider = changeLineQuantityProvider;
    this.applyCouponProvider = applyCouponProvider;
    this.deepLinkSubjectProvider = deepLinkSubjectProvider;
    this.featuresProvider = featuresProvider;
  }

  /**
   * Asks every provider again on each call, so whether two fragments share an instance is decided
   * by the provider alone. If one get() throws, the setters after it never run and the fragment is
   * left partly filled.
   */
  @Override
  public void injectMembers(MenuFragment instance) {
    injectSettings(instance, settingsProvider.get());
    injectProgress(instance, progressProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectSessionHelper(instance, sessionHelperProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectBasket(instance, basketProvider.get());
    injectCategoryCache(instance, categoryCacheProvider.get());
    injectBusinessConfig(instance, businessConfigProvider.get());
    injectStoreManager(instance, storeManagerProvider.get());
    injectAppStyleStore(instance, appStyleStoreProvider.get());
    injectMemberSession(instance, memberSessionProvider.get());
    injectSearchResultSubject(instance, searchResultSubjectProvider.get());
    injectGlobalSearch(instance, globalSearchProvider.get());
    injectGlobalSearchDetails(instance, globalSearchDetailsProvider.get());
    injectGetCategories(instance, getCategoriesProvider.get());
    injectGetItem(instance, getItemProvider.get());
    injectChangeItemQuantity(instance, changeItemQuantityProvider.get());
    injectChangeLineQuantity(instance, changeLineQuantityProvider.get());
    injectApplyCoupon(instance, applyCouponProvider.get());
    injectDeepLinkSubject(instance, deepLinkSubjectProvider.get());
    injectFeatures(instance, featuresProvider.get());
  }

  /**
   * Sets sessionTokenStore, not a field named settings.
   */
  public static void injectSettings(MenuFragment instance, SessionTokenStore appSettings) {
    instance.sessionTokenStore = appSettings;
  }

  public static void injectProgress(MenuFragment instance, TitleStack progress) {
    // The parameter is named progress, but the field it fills is titleStack.
    instance.titleStack = progress;
  }

  public static void injectAnalytics(MenuFragment instance, Analytics analytics) {
    // Setters assign without a null check, so passing null here clears the field instead of
    // failing.
    instance.analytics = analytics;
  }

  public static void injectPicasso(MenuFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectSessionHelper(MenuFragment instance, AppConfig appConfig) {
    // The AppConfig goes into appConfig even though the method is named for a session helper.
    instance.appConfig = appConfig;
  }

  public static void injectPreferences(MenuFragment instance, StyleConfig styleConfig) {
    // The StyleConfig goes into styleConfig even though the method is named for preferences.
    instance.styleConfig = styleConfig;
  }

  public static void injectBasket(MenuFragment instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectCategoryCache(MenuFragment instance, CategoryCache categoryCache) {
    instance.categoryCache = categoryCache;
  }

  public static void injectBusinessConfig(MenuFragment instance,
      BusinessSettings businessSettings) {
    // The BusinessSettings value goes into businessSettings, not a field named businessConfig.
    instance.businessSettings = businessSettings;
  }

  public static void injectStoreManager(MenuFragment instance, StoreManager storeManager) {
    instance.storeManager = storeManager;
  }

  public static void injectAppStyleStore(MenuFragment instance, AppStyleStore appStyleStore) {
    instance.appStyleStore = appStyleStore;
  }

  public static void injectMemberSession(MenuFragment instance, MemberSession memberSession) {
    instance.memberSession = memberSession;
  }

  public static void injectSearchResultSubject(MenuFragment instance,
      SearchResultSubject searchResultSubject) {
    instance.searchResultSubject = searchResultSubject;
  }

  public static void injectGlobalSearch(MenuFragment instance, UCGlobalSearch globalSearch) {
    instance.globalSearch = globalSearch;
  }

  public static void injectGlobalSearchDetails(MenuFragment instance,
      UCGetGlobalSearchDetails globalSearchDetails) {
    instance.globalSearchDetails = globalSearchDetails;
  }

  public static void injectGetCategories(MenuFragment instance,
      UCItemGetCategories getCategories) {
    // Fills itemCategories, not a field named getCategories.
    instance.itemCategories = getCategories;
  }

  public static void injectGetItem(MenuFragment instance, UCItemGetItem getItem) {
    // Fills itemGetItem, not a field named getItem.
    instance.itemGetItem = getItem;
  }

  public static void injectChangeItemQuantity(MenuFragment instance,
      UCBasketChangeItemQuantity changeItemQuantity) {
    instance.changeItemQuantity = changeItemQuantity;
  }

  public static void injectChangeLineQuantity(MenuFragment instance,
      UCBasketChangeLineQuantity changeLineQuantity) {
    instance.changeLineQuantity = changeLineQuantity;
  }

  public static void injectApplyCoupon(MenuFragment instance, UCBasketApplyCoupon applyCoupon) {
    instance.applyCoupon = applyCoupon;
  }

  public static void injectDeepLinkSubject(MenuFragment instance,
      DeepLinkSubject deepLinkSubject) {
    instance.deepLinkSubject = deepLinkSubject;
  }

  /**
   * Sets appPreferences from an AppPreferences value; the method name says features.
   */
  public static void injectFeatures(MenuFragment instance, AppPreferences preferences) {
    instance.appPreferences = preferences;
  }
}
