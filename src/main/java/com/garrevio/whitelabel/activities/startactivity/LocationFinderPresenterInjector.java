package com.garrevio.whitelabel.activities.startactivity;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FragmentNavigator;
import com.garrevio.whitelabel.util.AddressLookup;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPickBestStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.basket2.CategoryCache;

/**
 * Each static method writes one value straight into a field of the presenter, so the fields must
 * stay non-private and keep the names used here.
 */
public final class LocationFinderPresenterInjector implements a.b_2<LocationFinderPresenter> {
  public static void injectBusinessSettingsProvider(LocationFinderPresenter instance,
      a.a_2<BusinessSettings> businessSettingsProvider) {
    instance.businessSettingsProvider = businessSettingsProvider;
  }

  /**
   * Despite the method name, this sets the address lookup provider, not a basket provider; the
   * method name does not match the field it fills.
   */
  public static void injectBasketProvider(LocationFinderPresenter instance,
      a.a_2<AddressLookup> addressLookupProvider) {
    instance.addressLookupProvider = addressLookupProvider;
  }

  /**
   * Sets the analytics provider; the method name says app.
   */
  public static void injectAppProvider(LocationFinderPresenter instance,
      a.a_2<Analytics> analyticsProvider) {
    instance.analyticsProvider = analyticsProvider;
  }

  public static void injectStoreListProvider(LocationFinderPresenter instance,
      a.a_2<StoreManager> storeManagerProvider) {
    instance.storeManagerProvider = storeManagerProvider;
  }

  public static void injectUserProvider(LocationFinderPresenter instance,
      a.a_2<MemberSession> memberSessionProvider) {
    instance.memberSessionProvider = memberSessionProvider;
  }

  /**
   * Sets the basket provider; the method name says orders.
   */
  public static void injectOrdersProvider(LocationFinderPresenter instance,
      a.a_2<Basket> basketProvider) {
    instance.basketProvider = basketProvider;
  }

  public static void injectSetLocationProvider(LocationFinderPresenter instance,
      a.a_2<UCUserSetLocation> setLocationProvider) {
    instance.setLocationProvider = setLocationProvider;
  }

  public static void injectPickBestStoreProvider(LocationFinderPresenter instance,
      a.a_2<UCUserPickBestStore> pickBestStoreProvider) {
    instance.pickBestStoreProvider = pickBestStoreProvider;
  }

  public static void injectFragment(LocationFinderPresenter instance, FragmentNavigator fragment) {
    instance.fragment = fragment;
  }

  /**
   * Stores a TitleStack in the titleStack field even though the method is named for analytics.
   */
  public static void injectAnalytics(LocationFinderPresenter instance, TitleStack titleStack) {
    instance.titleStack = titleStack;
  }

  public static void injectSetLocationUseCase(LocationFinderPresenter instance,
      UCUserSetLocation setLocationUseCase) {
    instance.setLocationUseCase = setLocationUseCase;
  }

  public static void injectClearBasketUseCase(LocationFinderPresenter instance,
      UCBasketClear clearBasketUseCase) {
    instance.clearBasketUseCase = clearBasketUseCase;
  }

  public static void injectGetBasketUseCase(LocationFinderPresenter instance,
      UCBasketGet getBasketUseCase) {
    instance.getBasketUseCase = getBasketUseCase;
  }

  /**
   * The CategoryCache goes into categoryCache, while the parameter and method are named for a
   * basket model.
   */
  public static void injectBasketModel(LocationFinderPresenter instance, CategoryCache basketModel) {
    instance.categoryCache = basketModel;
  }

  /**
   * The Basket goes into the basket field; only the method name calls it an order model.
   */
  public static void injectOrderModel(LocationFinderPresenter instance, Basket orderModel) {
    instance.basket = orderModel;
  }

  public static void injectBusinessSettings(LocationFinderPresenter instance,
      BusinessSettings businessDetails) {
    instance.businessDetails = businessDetails;
  }

  public static void injectChangeStoreUseCase(LocationFinderPresenter instance,
      UCUserChangeSelectedStore changeStoreUseCase) {
    instance.changeStoreUseCase = changeStoreUseCase;
  }
}
