/*
 * Populates twenty-six fields of a MainActivity from the providers given to the constructor.
 * injectMembers walks them in a fixed order, calling each provider's get() and handing the value
 * to a public static setter that writes one field. The FCM-registration use case and
 * SharedPreferences are instead wrapped with DoubleCheck.lazy, so the activity receives a Lazy
 * that calls the provider only when first read. The injector keeps nothing but final providers, so
 * one instance can inject any number of activities. Several setters write fields whose names
 * differ from their parameters.
 */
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
import com.squareup.picasso.Picasso;

import dagger.Lazy;
import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  /**
   * There is one provider per injected dependency. None of them is called until injectMembers
   * runs.
   */
  private final Provider<Picasso> picassoProvider;
  private final Provider<AppStyleStore> appStyleProvider;
  private final Provider<StyleConfig> apiClientProvider;
  private final Provider<BusinessSettings> businessProfileProvider;
  private final Provider<MemberSession> storeSessionProvider;
  private final Provider<StoreManager> userProfileProvider;
  private final Provider<Basket> basketProvider;
  private final Provider<CategoryCache> categoryCacheProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<HostController> hostControllerProvider;
  private final Provider<UCGetBusinessProfile> getBusinessProfileProvider;
  private final Provider<UCUserSetLocation> setLocationProvider;
  private final Provider<UCBasketClear> clearBasketProvider;
  private final Provider<UCBasketGet> getBasketProvider;
  private final Provider<UCGetDriverLocationForOrder> driverLocationProvider;
  /**
   * This provider is never read directly. injectMembers wraps it with DoubleCheck.lazy, so no
   * UCUserRegisterFCM is created during injection.
   */
  private final Provider<UCUserRegisterFCM> registerFcmProviderProvider;
  private final Provider<UCUserGetMemberSummary> getMemberSummaryProvider;
  private final Provider<MemberSummarySubject> memberSummarySubjectProvider;
  private final Provider<DeepLinkSubject> deepLinkSubjectProvider;
  private final Provider<FulfilmentScheduler> fragmentProvider;
  private final Provider<com.facebook.CallbackManager> facebookProvider;
  private final Provider<UCMyOrdersGet> myOrdersProvider;
  private final Provider<PastOrdersSubject> pastOrdersSubjectProvider;
  private final Provider<DriverLocationTracker> driverLocationTrackerProvider;
  private final Provider<LocationUpdater> locationUpdaterProvider;
  /**
   * This provider is also wrapped lazily, so the SharedPreferences lookup is deferred past
   * injection.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * The constructor only stores the providers, so building the injector creates no dependency.
   * Each provider type appears once, so misordered arguments fail to compile.
   */
  public MainActivityMembersInjector(Provider<Picasso> picassoProvider,
      Provider<AppStyleStore> appStyleProvider,
      Provider<StyleConfig> apiClientProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<MemberSession> storeSessionProvider,
      Provider<StoreManager> userProfileProvider,
      Provider<Basket> basketProvider,
      Provider<CategoryCache> categoryCacheProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<HostController> hostControllerProvider,
      Provider<UCGetBusinessProfile> getBusinessProfileProvider,
      Provider<UCUserSetLocation> setLocationProvider,
      Provider<UCBasketClear> clearBasketProvider,
      Provider<UCBasketGet> getBasketProvider,
      Provider<UCGetDriverLocationForOrder> driverLocationProvider,
      Provider<UCUserRegisterFCM> registerFcmProviderProvider,
      Provider<UCUserGetMemberSummary> getMemberSummaryProvider,
      Provider<MemberSummarySubject> memberSummarySubjectProvider,
      Provider<DeepLinkSubject> deepLinkSubjectProvider,
      Provider<FulfilmentScheduler> fragmentProvider,
      Provider<com.facebook.CallbackManager> facebookProvider,
      Provider<UCMyOrdersGet> myOrdersProvider,
      Provider<PastOrdersSubject> pastOrdersSubjectProvider,
      Provider<DriverLocationTracker> driverLocationTrackerProvider,
      Provider<LocationUpdater> locationUpdaterProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.picassoProvider = picassoProvider;
    this.appStyleProvider = appStyleProvider;
    this.apiClientProvider = apiClientProvider;
    this.businessProfileProvider = businessProfileProvider;
    this.storeSessionProvider = storeSessionProvider;
    this.userProfileProvider = userProfileProvider;
    this.basketProvider = basketProvider;
    this.categoryCacheProvider = categoryCacheProvider;
    this.appConfigProvider = appConfigProvider;
    this.hostControllerProvider = hostControllerProvider;
    this.getBusinessProfileProvider = getBusinessProfileProvider;
    this.setLocationProvider = setLocationProvider;
    this.clearBasketProvider = clearBasketProvider;
    this.getBasketProvider = getBasketProvider;
    this.driverLocationProvider = driverLocationProvider;
    this.registerFcmProviderProvider = registerFcmProviderProvider;
    this.getMemberSummaryProvider = getMemberSummaryProvider;
    this.memberSummarySubjectProvider = memberSummarySubjectProvider;
    this.deepLinkSubjectProvider = deepLinkSubjectProvider;
    this.fragmentProvider = fragmentProvider;
    this.facebookProvider = facebookProvider;
    this.myOrdersProvider = myOrdersProvider;
    this.pastOrdersSubjectProvider = pastOrdersSubjectProvider;
    this.driverLocationTrackerProvider = driverLocationTrackerProvider;
    this.locationUpdaterProvider = locationUpdaterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * This can run more than once on the same activity. Each run overwrites every field with fresh
   * provider results and rewraps the two lazy providers.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // The order is fixed. A get() that throws leaves every later field unassigned, and a null
    // result is stored as is because no setter checks its argument.
    injectPicasso(instance, picassoProvider.get());
    injectAppStyle(instance, appStyleProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectStoreSession(instance, storeSessionProvider.get());
    injectUserProfile(instance, userProfileProvider.get());
    injectBasket(instance, basketProvider.get());
    injectCategoryCache(instance, categoryCacheProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectHostController(instance, hostControllerProvider.get());
    injectGetBusinessProfile(instance, getBusinessProfileProvider.get());
    injectSetLocation(instance, setLocationProvider.get());
    injectClearBasket(instance, clearBasketProvider.get());
    injectGetBasket(instance, getBasketProvider.get());
    injectDriverLocation(instance, driverLocationProvider.get());
    // The Lazy defers building UCUserRegisterFCM until the activity first calls get() on it.
    // DoubleCheck then caches that first result for later calls.
    injectRegisterFcmProvider(instance, DoubleCheck.lazy(registerFcmProviderProvider));
    injectGetMemberSummary(instance, getMemberSummaryProvider.get());
    injectMemberSummarySubject(instance, memberSummarySubjectProvider.get());
    injectDeepLinkSubject(instance, deepLinkSubjectProvider.get());
    injectFragment(instance, fragmentProvider.get());
    injectFacebook(instance, facebookProvider.get());
    injectMyOrders(instance, myOrdersProvider.get());
    injectPastOrdersSubject(instance, pastOrdersSubjectProvider.get());
    injectDriverLocationTracker(instance, driverLocationTrackerProvider.get());
    injectLocationUpdater(instance, locationUpdaterProvider.get());
    // The SharedPreferences provider likewise runs on the Lazy's first get(), not during
    // injection, and its result is reused afterwards.
    injectPreferences(instance, DoubleCheck.lazy(preferencesProvider));
  }

  /**
   * Each static setter writes exactly one activity field and can be called alone, for example to
   * replace a single dependency.
   */
  public static void injectPicasso(MainActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectAppStyle(MainActivity instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  /**
   * The StyleConfig passed as apiClient is stored in styleColors.
   */
  public static void injectApiClient(MainActivity instance, StyleConfig apiClient) {
    instance.styleColors = apiClient;
  }

  public static void injectBusinessProfile(MainActivity instance,
      BusinessSettings businessProfile) {
    // The BusinessSettings is stored in businessConfig.
    instance.businessConfig = businessProfile;
  }

  public static void injectStoreSession(MainActivity instance, MemberSession storeSession) {
    // The MemberSession is stored in userSession.
    instance.userSession = storeSession;
  }

  public static void injectUserProfile(MainActivity instance, StoreManager userProfile) {
    // The StoreManager is stored in storeProvider.
    instance.storeProvider = userProfile;
  }

  public static void injectBasket(MainActivity instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectCategoryCache(MainActivity instance,
      CategoryCache categoryCache) {
    // The CategoryCache is stored in appStateReset.
    instance.appStateReset = categoryCache;
  }

  public static void injectAppConfig(MainActivity instance, AppConfig appConfig) {
    // The AppConfig is stored in dialogHost.
    instance.dialogHost = appConfig;
  }

  public static void injectHostController(MainActivity instance,
      HostController hostController) {
    // The HostController is stored in lifecycleRegistrar.
    instance.lifecycleRegistrar = hostController;
  }

  public static void injectGetBusinessProfile(MainActivity instance,
      UCGetBusinessProfile getBusinessProfile) {
    instance.getBusinessProfile = getBusinessProfile;
  }

  public static void injectSetLocation(MainActivity instance, UCUserSetLocation setLocation) {
    // The UCUserSetLocation is stored in setUserLocation.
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
    // The UCGetDriverLocationForOrder is stored in getDriverLocationForOrder.
    instance.getDriverLocationForOrder = driverLocation;
  }

  public static void injectRegisterFcmProvider(MainActivity instance,
      Lazy<UCUserRegisterFCM> registerFcmProvider) {
    // This stores the Lazy itself, so the activity must call get() to obtain the use case.
    instance.registerFcmProvider = registerFcmProvider;
  }

  public static void injectGetMemberSummary(MainActivity instance,
      UCUserGetMemberSummary getMemberSummary) {
    instance.getMemberSummary = getMemberSummary;
  }

  public static void injectMemberSummarySubject(MainActivity instance,
      MemberSummarySubject memberSummarySubject) {
    // The MemberSummarySubject is stored in storeSelection.
    instance.storeSelection = memberSummarySubject;
  }

  public static void injectDeepLinkSubject(MainActivity instance,
      DeepLinkSubject deepLinkSubject) {
    // The DeepLinkSubject is stored in fulfilmentConfig.
    instance.fulfilmentConfig = deepLinkSubject;
  }

  public static void injectFragment(MainActivity instance,
      FulfilmentScheduler fragment) {
    // The FulfilmentScheduler passed as fragment is stored in storeChangeChecker.
    instance.storeChangeChecker = fragment;
  }

  public static void injectFacebook(MainActivity instance, com.facebook.CallbackManager facebook) {
    // The CallbackManager is stored in facebookCallbackManager2.
    instance.facebookCallbackManager2 = facebook;
  }

  public static void injectMyOrders(MainActivity instance, UCMyOrdersGet myOrdersGet) {
    instance.myOrdersGet = myOrdersGet;
  }

  public static void injectPastOrdersSubject(MainActivity instance,
      PastOrdersSubject pastOrdersSubject) {
    // The PastOrdersSubject is stored in ordersCache.
    instance.ordersCache = pastOrdersSubject;
  }

  public static void injectDriverLocationTracker(MainActivity instance,
      DriverLocationTracker driverLocationTracker) {
    instance.driverLocationTracker = driverLocationTracker;
  }

  public static void injectLocationUpdater(MainActivity instance,
      LocationUpdater locationUpdater) {
    // The LocationUpdater is stored in basketCoordinator.
    instance.basketCoordinator = locationUpdater;
  }

  public static void injectPreferences(MainActivity instance,
      Lazy<SharedPreferences> preferences) {
    // The Lazy wrapper, not a SharedPreferences, goes into sharedPreferencesProvider, so reading
    // it means calling get().
    instance.sharedPreferencesProvider = preferences;
  }
}
