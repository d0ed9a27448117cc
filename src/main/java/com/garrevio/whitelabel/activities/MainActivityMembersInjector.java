package com.garrevio.whitelabel.activities;

import android.content.SharedPreferences;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.fragments.LocationUpdater;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.hostcontract.HostController;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.deeplink.DeepLinkSubject;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.squareup.picasso.t;

import dagger.Lazy;
import dagger.MembersInjector;

/**
 * Each method writes one dependency into a MainActivity field. Several field names differ from the
 * parameter names, so look at the assignment to find the field that is actually set.
 */
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  public static void injectPicasso(MainActivity instance, t picasso) {
    instance.picasso = picasso;
  }

  /**
   * Fields should be set before the activity uses them; until then they hold null.
   */
  public static void injectAppStyle(MainActivity instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  /**
   * The StyleConfig argument goes into styleColors, not into any field named after an API client.
   */
  public static void injectApiClient(MainActivity instance, StyleConfig apiClient) {
    instance.styleColors = apiClient;
  }

  public static void injectBusinessProfile(MainActivity instance,
      BusinessSettings businessProfile) {
    instance.businessConfig = businessProfile;
  }

  public static void injectStoreSession(MainActivity instance, MemberSession storeSession) {
    instance.userSession = storeSession;
  }

  /**
   * The StoreManager argument lands in storeProvider.
   */
  public static void injectUserProfile(MainActivity instance, StoreManager userProfile) {
    instance.storeProvider = userProfile;
  }

  public static void injectBasket(MainActivity instance, Basket basket) {
    instance.basket = basket;
  }

  /**
   * The CategoryCache argument is stored as appStateReset.
   */
  public static void injectCategoryCache(MainActivity instance,
      CategoryCache categoryCache) {
    instance.appStateReset = categoryCache;
  }

  /**
   * The AppConfig argument is stored as dialogHost.
   */
  public static void injectAppConfig(MainActivity instance, AppConfig appConfig) {
    instance.dialogHost = appConfig;
  }

  /**
   * The HostController argument is stored as lifecycleRegistrar.
   */
  public static void injectHostController(MainActivity instance,
      HostController hostController) {
    instance.lifecycleRegistrar = hostController;
  }

  public static void injectGetBusinessProfile(MainActivity instance,
      UCGetBusinessProfile getBusinessProfile) {
    instance.getBusinessProfile = getBusinessProfile;
  }

  public static void injectSetLocation(MainActivity instance, UCUserSetLocation setLocation) {
    instance.setUserLocation = setLocation;
  }

  public static void injectClearBasket(MainActivity instance, UCBasketClear clearBasket) {
    instance.clearBasket = clearBasket;
  }

  public static void injectGetBasket(MainActivity instance, UCBasketGet getBasket) {
    instance.getBasket = getBasket;
  }

  public static void injectDriverLocation(MainActivity instance,
      UCGetDriverLocationForOrder driverLocation) {
    instance.getDriverLocationForOrder = driverLocation;
  }

  /**
   * A Lazy is stored rather than the use case itself, so UCUserRegisterFCM is not obtained until
   * the activity first calls get() on it.
   */
  public static void injectRegisterFcmProvider(MainActivity instance,
      Lazy<UCUserRegisterFCM> registerFcmProvider) {
    instance.registerFcmProvider = registerFcmProvider;
  }

  public static void injectGetMemberSummary(MainActivity instance,
      UCUserGetMemberSummary getMemberSummary) {
    instance.getMemberSummary = getMemberSummary;
  }

  /**
   * The MemberSummarySubject argument is stored as storeSelection.
   */
  public static void injectMemberSummarySubject(MainActivity instance,
      MemberSummarySubject memberSummarySubject) {
    instance.storeSelection = memberSummarySubject;
  }

  /**
   * The DeepLinkSubject argument is stored as fulfilmentConfig.
   */
  public static void injectDeepLinkSubject(MainActivity instance,
      DeepLinkSubject deepLinkSubject) {
    instance.fulfilmentConfig = deepLinkSubject;
  }

  /**
   * The FulfilmentScheduler argument is stored as storeChangeChecker.
   */
  public static void injectFragment(MainActivity instance,
      FulfilmentScheduler fragment) {
    instance.storeChangeChecker = fragment;
  }

  /**
   * This writes facebookCallbackManager2, a separate field from the facebookCallbackManager set
   * through BaseActivity.
   */
  public static void injectFacebook(MainActivity instance, com.facebook.f_2 facebook) {
    instance.facebookCallbackManager2 = facebook;
  }

  public static void injectMyOrders(MainActivity instance, UCMyOrdersGet myOrdersGet) {
    instance.myOrdersGet = myOrdersGet;
  }

  /**
   * The PastOrdersSubject argument is stored as ordersCache.
   */
  public static void injectPastOrdersSubject(MainActivity instance,
      PastOrdersSubject pastOrdersSubject) {
    instance.ordersCache = pastOrdersSubject;
  }

  public static void injectDriverLocationTracker(MainActivity instance,
      DriverLocationTracker driverLocationTracker) {
    instance.driverLocationTracker = driverLocationTracker;
  }

  /**
   * The LocationUpdater argument is stored as basketCoordinator.
   */
  public static void injectLocationUpdater(MainActivity instance,
      LocationUpdater locationUpdater) {
    instance.basketCoordinator = locationUpdater;
  }

  /**
   * SharedPreferences are deferred behind a Lazy, so reading them happens on first get(), not at
   * injection.
   */
  public static void injectPreferences(MainActivity instance,
      Lazy<SharedPreferences> preferences) {
    instance.sharedPreferencesProvider = preferences;
  }
}
