package com.garrevio.whitelabel.activities.startactivity;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.AppPreferences;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FragmentNavigator;
import com.garrevio.whitelabel.logic.usecases.UCComingSoonSubmission;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPickBestStore;
import com.garrevio.whitelabel.models.appstyle.AppStyle;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.squareup.picasso.t;

/**
 * Several StoresResultsPresenter fields are named for something other than the type they hold;
 * each method below shows the real assignment.
 */
public final class StoresResultsPresenterInjector
    implements a.b_2<StoresResultsPresenter> {
  public static void injectOrdersProvider(StoresResultsPresenter instance,
      a.a_2<Basket> basketProvider) {
    instance.basketProvider = basketProvider;
  }

  /**
   * Sets the category cache provider; the method name says basket.
   */
  public static void injectBasketProvider(StoresResultsPresenter instance,
      a.a_2<CategoryCache> basketCacheProvider) {
    instance.basketCacheProvider = basketCacheProvider;
  }

  /**
   * Sets the analytics provider; the method name says app.
   */
  public static void injectAppProvider(StoresResultsPresenter instance,
      a.a_2<Analytics> analyticsProvider) {
    instance.analyticsProvider = analyticsProvider;
  }

  public static void injectClearBasketProvider(StoresResultsPresenter instance,
      a.a_2<UCBasketClear> basketClearUseCaseProvider) {
    instance.basketClearUseCase = basketClearUseCaseProvider;
  }

  public static void injectChangeStoreProvider(StoresResultsPresenter instance,
      a.a_2<UCUserChangeSelectedStore> changeStoreUseCaseProvider) {
    instance.changeStoreUseCase = changeStoreUseCaseProvider;
  }

  public static void injectPickBestStoreProvider(StoresResultsPresenter instance,
      a.a_2<UCUserPickBestStore> pickBestStoreUseCaseProvider) {
    instance.pickBestStoreUseCase = pickBestStoreUseCaseProvider;
  }

  public static void injectComingSoonProvider(StoresResultsPresenter instance,
      a.a_2<UCComingSoonSubmission> comingSoonUseCaseProvider) {
    instance.comingSoonUseCase = comingSoonUseCaseProvider;
  }

  public static void injectPicassoProvider(StoresResultsPresenter instance,
      a.a_2<t> picassoProvider) {
    instance.picassoProvider = picassoProvider;
  }

  /**
   * The store settings are held in orderConfig.
   */
  public static void injectStore(StoresResultsPresenter instance, BusinessSettings store) {
    instance.orderConfig = store;
  }

  public static void injectStoreManager(StoresResultsPresenter instance, StoreManager storeManager) {
    instance.storeRepository = storeManager;
  }

  /**
   * The TitleStack is held in progressTracker.
   */
  public static void injectAnalytics(StoresResultsPresenter instance, TitleStack analytics) {
    instance.progressTracker = analytics;
  }

  public static void injectAppConfig(StoresResultsPresenter instance, AppConfig appConfig) {
    instance.environment = appConfig;
  }

  /**
   * The MemberSession is held in storeQuery.
   */
  public static void injectUser(StoresResultsPresenter instance, MemberSession user) {
    instance.storeQuery = user;
  }

  public static void injectAppStyle(StoresResultsPresenter instance, AppStyle appStyle) {
    instance.appStyle = appStyle;
  }

  /**
   * The FragmentNavigator is held in storeHelper.
   */
  public static void injectFragment(StoresResultsPresenter instance, FragmentNavigator fragment) {
    instance.storeHelper = fragment;
  }

  /**
   * The AppPreferences are held in theme.
   */
  public static void injectAppPreferences(StoresResultsPresenter instance, AppPreferences appStyleConfig) {
    instance.theme = appStyleConfig;
  }
}
