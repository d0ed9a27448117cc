package com.garrevio.whitelabel.activities.startactivity;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppPreferences;
import com.garrevio.whitelabel.fragments.LocationUpdater;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.UCGetVersionUrl;
import com.garrevio.whitelabel.logic.usecases.UCRestoreSession;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleCheckUpdate;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import dagger.Lazy;
import dagger.MembersInjector;

public final class StartActivityInjector implements MembersInjector<StartActivityPresenter> {
  public static void injectBusiness(StartActivityPresenter instance, Lazy<BusinessSettings> businessProvider) {
    instance.businessProvider = businessProvider;
  }

  public static void injectBasket(StartActivityPresenter instance, Lazy<Basket> basketProvider) {
    instance.basketProvider = basketProvider;
  }

  public static void injectBusinessProfile(StartActivityPresenter instance, Lazy<UCGetBusinessProfile> businessProfileProvider) {
    instance.businessProfileProvider = businessProfileProvider;
  }

  public static void injectAppStyleUpdate(StartActivityPresenter instance, Lazy<UCAppStyleCheckUpdate> appStyleUpdateProvider) {
    instance.appStyleUpdateProvider = appStyleUpdateProvider;
  }

  /**
   * The use cases are passed in as Lazy, so each one is only created when the presenter first
   * calls get().
   */
  public static void injectRestoreSession(StartActivityPresenter instance,
      Lazy<UCRestoreSession> restoreSessionProvider) {
    instance.restoreSessionProvider = restoreSessionProvider;
  }

  public static void injectCategories(StartActivityPresenter instance,
      Lazy<UCItemGetCategories> categoriesProvider) {
    instance.categoriesProvider = categoriesProvider;
  }

  public static void injectGallery(StartActivityPresenter instance, Lazy<UCGalleryGet> galleryProvider) {
    instance.galleryProvider = galleryProvider;
  }

  public static void injectRegisterFcm(StartActivityPresenter instance,
      Lazy<UCUserRegisterFCM> registerFcmProvider) {
    instance.registerFcmProvider = registerFcmProvider;
  }

  public static void injectVersionUrl(StartActivityPresenter instance,
      Lazy<UCGetVersionUrl> versionUrlProvider) {
    instance.versionUrlProvider = versionUrlProvider;
  }

  public static void injectNetworkMonitor(StartActivityPresenter instance,
      AppPreferences networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  public static void injectAnalytics(StartActivityPresenter instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAppStyle(StartActivityPresenter instance, BrewdogStyle appStyle) {
    instance.appStyle = appStyle;
  }

  public static void injectMyOrders(StartActivityPresenter instance, UCMyOrdersGet myOrders) {
    instance.myOrders = myOrders;
  }

  public static void injectDriverLocation(StartActivityPresenter instance,
      UCGetDriverLocationForOrder driverLocation) {
    instance.driverLocation = driverLocation;
  }

  public static void injectHomeModel(StartActivityPresenter instance, PastOrdersSubject homeModel) {
    instance.homeModel = homeModel;
  }

  public static void injectDriverLocationPresenter(StartActivityPresenter instance,
      DriverLocationTracker driverLocationPresenter) {
    instance.driverLocationPresenter = driverLocationPresenter;
  }

  public static void injectProfileModel(StartActivityPresenter instance,
      CategoryCache profileModel) {
    instance.profileModel = profileModel;
  }

  public static void injectBasketClear(StartActivityPresenter instance, UCBasketClear basketClear) {
    instance.basketClear = basketClear;
  }

  public static void injectStartupEvents(StartActivityPresenter instance,
      LocationUpdater startupEvents) {
    instance.startupEvents = startupEvents;
  }
}
