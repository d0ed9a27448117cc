/*
 * Sets MenuItemPresenter's twelve package-visible dependency fields through Dagger's
 * MembersInjector contract. The constructor keeps the providers without calling them.
 * injectMembers calls get() on each provider once, in a fixed order, and passes the value to a
 * static setter. Each setter assigns one field with no checks, and no setter depends on another,
 * so the order does not affect the result.
 */
package com.garrevio.whitelabel.fragments.menu;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTables;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketApplyCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeLineQuantity;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.models.SessionTokenStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class MenuItemPresenterMembersInjector implements dagger.MembersInjector<MenuItemPresenter> {
  private final Provider<SessionTokenStore> settingsProvider;
  private final Provider<Analytics> analyticsProvider;
  /**
   * Supplies a StoreManager, stored in the presenter's field named store.
   */
  private final Provider<StoreManager> storeManagerProvider;
  /**
   * Supplies a TitleStack for the presenter's progress field.
   */
  private final Provider<TitleStack> progressProvider;
  /**
   * Supplies a FulfilmentScheduler for the serviceHours field.
   */
  private final Provider<FulfilmentScheduler> serviceHoursProvider;
  private final Provider<Basket> basketProvider;
  /**
   * Supplies a CategoryCache for the menuItems field.
   */
  private final Provider<CategoryCache> menuItemsProvider;
  private final Provider<UCBasketChangeItemQuantity> changeItemQuantityProvider;
  private final Provider<UCBasketChangeLineQuantity> changeLineQuantityProvider;
  private final Provider<UCItemGetItem> getItemProvider;
  private final Provider<UCGetStoreTables> getStoreTablesProvider;
  private final Provider<UCBasketApplyCoupon> applyCouponProvider;

  /**
   * Nothing is fetched here. Every provider must be non-null, because injectMembers calls get() on
   * each one.
   */
  public MenuItemPresenterMembersInjector(Provider<SessionTokenStore> settingsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<StoreManager> storeManagerProvider,
      Provider<TitleStack> progressProvider,
      Provider<FulfilmentScheduler> serviceHoursProvider,
      Provider<Basket> basketProvider,
      Provider<CategoryCache> menuItemsProvider,
      Provider<UCBasketChangeItemQuantity> changeItemQuantityProvider,
      Provider<UCBasketChangeLineQuantity> changeLineQuantityProvider,
      Provider<UCItemGetItem> getItemProvider,
      Provider<UCGetStoreTables> getStoreTablesProvider,
      Provider<UCBasketApplyCoupon> applyCouponProvider) {
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.progressProvider = progressProvider;
    this.serviceHoursProvider = serviceHoursProvider;
    this.basketProvider = basketProvider;
    this.menuItemsProvider = menuItemsProvider;
    this.changeItemQuantityProvider = changeItemQuantityProvider;
    this.changeLineQuantityProvider = changeLineQuantityProvider;
    this.getItemProvider = getItemProvider;
    this.getStoreTablesProvider = getStoreTablesProvider;
    this.applyCouponProvider = applyCouponProvider;
  }

  /**
   * Asks every provider again on each call; if one get() throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(MenuItemPresenter instance) {
    injectSettings(instance, settingsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectStoreManager(instance, storeManagerProvider.get());
    injectProgress(instance, progressProvider.get());
    injectServiceHours(instance, serviceHoursProvider.get());
    injectBasket(instance, basketProvider.get());
    injectMenuItems(instance, menuItemsProvider.get());
    injectChangeItemQuantity(instance, changeItemQuantityProvider.get());
    injectChangeLineQuantity(instance, changeLineQuantityProvider.get());
    injectGetItem(instance, getItemProvider.get());
    injectGetStoreTables(instance, getStoreTablesProvider.get());
    injectApplyCoupon(instance, applyCouponProvider.get());
  }

  public static void injectSettings(MenuItemPresenter instance,
      SessionTokenStore settings) {
    instance.settings = settings;
  }

  public static void injectAnalytics(MenuItemPresenter instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * Assigns without a null check, so a null argument leaves store null and the presenter's later
   * getSelectedStore() calls would throw.
   */
  public static void injectStoreManager(MenuItemPresenter instance, StoreManager store) {
    instance.store = store;
  }

  public static void injectProgress(MenuItemPresenter instance, TitleStack progress) {
    instance.progress = progress;
  }

  public static void injectServiceHours(MenuItemPresenter instance,
      FulfilmentScheduler serviceHours) {
    instance.serviceHours = serviceHours;
  }

  public static void injectBasket(MenuItemPresenter instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectMenuItems(MenuItemPresenter instance, CategoryCache menuItems) {
    instance.menuItems = menuItems;
  }

  public static void injectChangeItemQuantity(MenuItemPresenter instance,
      UCBasketChangeItemQuantity changeItemQuantity) {
    instance.changeItemQuantity = changeItemQuantity;
  }

  public static void injectChangeLineQuantity(MenuItemPresenter instance,
      UCBasketChangeLineQuantity changeLineQuantity) {
    instance.changeLineQuantity = changeLineQuantity;
  }

  public static void injectGetItem(MenuItemPresenter instance, UCItemGetItem itemGetItem) {
    // The method is named for getItem but fills itemGetItem.
    instance.itemGetItem = itemGetItem;
  }

  public static void injectGetStoreTables(MenuItemPresenter instance,
      UCGetStoreTables getStoreTables) {
    instance.getStoreTables = getStoreTables;
  }

  public static void injectApplyCoupon(MenuItemPresenter instance,
      UCBasketApplyCoupon applyCoupon) {
    instance.applyCoupon = applyCoupon;
  }
}
