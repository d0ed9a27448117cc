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

import com.squareup.picasso.t;

/**
 * Sets each injected field of MenuFragment. Method names do not always match the field they set,
 * so go by the assignment, not the name.
 */
public final class MenuFragmentMembersInjector implements a.b_2<MenuFragment> {
  /**
   * Sets appSettings, not a field named settings.
   */
  public static void injectSettings(MenuFragment instance, SessionTokenStore appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectProgress(MenuFragment instance, TitleStack progress) {
    instance.progress = progress;
  }

  public static void injectAnalytics(MenuFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * The Picasso instance is stored here for the fragment to load images with.
   */
  public static void injectPicasso(MenuFragment instance, t picasso) {
    instance.picasso = picasso;
  }

  /**
   * Sets appConfig; the method name says session helper.
   */
  public static void injectSessionHelper(MenuFragment instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  /**
   * Sets styleConfig; the method name says preferences.
   */
  public static void injectPreferences(MenuFragment instance, StyleConfig styleConfig) {
    instance.styleConfig = styleConfig;
  }

  public static void injectBasket(MenuFragment instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectCategoryCache(MenuFragment instance, CategoryCache categoryCache) {
    instance.categoryCache = categoryCache;
  }

  /**
   * Sets businessSettings; the method name says business config.
   */
  public static void injectBusinessConfig(MenuFragment instance,
      BusinessSettings businessSettings) {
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
    instance.getCategories = getCategories;
  }

  public static void injectGetItem(MenuFragment instance, UCItemGetItem getItem) {
    instance.getItem = getItem;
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
   * Sets preferences from an AppPreferences value; the method name says features.
   */
  public static void injectFeatures(MenuFragment instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }
}
