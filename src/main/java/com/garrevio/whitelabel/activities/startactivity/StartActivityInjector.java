/*
 * Populates a StartActivityPresenter's nineteen injected fields from the Providers handed to the
 * constructor. injectMembers treats them in two groups. The first nine are wrapped with
 * DoubleCheck.lazy, so the business settings, basket and startup use cases are only built when the
 * presenter first calls get(), and are then reused. The other ten are fetched with get()
 * immediately, so those objects exist as soon as injection returns. Each value is written through
 * a public static setter that assigns exactly one field, so the setters can also be used on their
 * own.
 */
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
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/**
 * Holds no state besides the providers, so one injector can fill any number of presenters; each
 * call creates new Lazy wrappers.
 */
public final class StartActivityInjector implements MembersInjector<StartActivityPresenter> {
  private final Provider<BusinessSettings> businessProvider;
  private final Provider<Basket> basketProvider;
  private final Provider<UCGetBusinessProfile> businessProfileProvider;
  private final Provider<UCAppStyleCheckUpdate> appStyleUpdateProvider;
  private final Provider<UCRestoreSession> restoreSessionProvider;
  private final Provider<UCItemGetCategories> categoriesProvider;
  private final Provider<UCGalleryGet> galleryProvider;
  private final Provider<UCUserRegisterFCM> registerFcmProvider;
  private final Provider<UCGetVersionUrl> versionUrlProvider;
  private final Provider<AppPreferences> networkMonitorProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<BrewdogStyle> appStyleProvider;
  private final Provider<UCMyOrdersGet> myOrdersProvider;
  private final Provider<UCGetDriverLocationForOrder> driverLocationProvider;
  private final Provider<PastOrdersSubject> homeModelProvider;
  private final Provider<DriverLocationTracker> driverLocationPresenterProvider;
  private final Provider<CategoryCache> profileModelProvider;
  private final Provider<UCBasketClear> basketClearProvider;
  private final Provider<LocationUpdater> startupEventsProvider;

  /**
   * Only stores the providers; nothing is requested from them until injectMembers runs.
   */
  public StartActivityInjector(Provider<BusinessSettings> businessProvider,
      Provider<Basket> basketProvider,
      Provider<UCGetBusinessProfile> businessProfileProvider,
      Provider<UCAppStyleCheckUpdate> appStyleUpdateProvider,
      Provider<UCRestoreSession> restoreSessionProvider,
      Provider<UCItemGetCategories> categoriesProvider,
      Provider<UCGalleryGet> galleryProvider,
      Provider<UCUserRegisterFCM> registerFcmProvider,
      Provider<UCGetVersionUrl> versionUrlProvider,
      Provider<AppPreferences> networkMonitorProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BrewdogStyle> appStyleProvider,
      Provider<UCMyOrdersGet> myOrdersProvider,
      Provider<UCGetDriverLocationForOrder> driverLocationProvider,
      Provider<PastOrdersSubject> homeModelProvider,
      Provider<DriverLocationTracker> driverLocationPresenterProvider,
      Provider<CategoryCache> profileModelProvider,
      Provider<UCBasketClear> basketClearProvider,
      Provider<LocationUpdater> startupEventsProvider) {
    this.businessProvider = businessProvider;
    this.basketProvider = basketProvider;
    this.businessProfileProvider = businessProfileProvider;
    this.appStyleUpdateProvider = appStyleUpdateProvider;
    this.restoreSessionProvider = restoreSessionProvider;
    this.categoriesProvider = categoriesProvider;
    this.galleryProvider = galleryProvider;
    this.registerFcmProvider = registerFcmProvider;
    this.versionUrlProvider = versionUrlProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.analyticsProvider = analyticsProvider;
    this.appStyleProvider = appStyleProvider;
    this.myOrdersProvider = myOrdersProvider;
    this.driverLocationProvider = driverLocationProvider;
    this.homeModelProvider = homeModelProvider;
    this.driverLocationPresenterProvider = driverLocationPresenterProvider;
    this.profileModelProvider = profileModelProvider;
    this.basketClearProvider = basketClearProvider;
    this.startupEventsProvider = startupEventsProvider;
  }

  @Override
  public void injectMembers(StartActivityPresenter instance) {
    // Each Lazy is created per call, so the presenter caches its own value; two presenters share
    // an object only if the underlying provider returns the same one.
    injectBusiness(instance, DoubleCheck.lazy(businessProvider));
    injectBasket(instance, DoubleCheck.lazy(basketProvider));
    injectBusinessProfile(instance, DoubleCheck.lazy(businessProfileProvider));
    injectAppStyleUpdate(instance, DoubleCheck.lazy(appStyleUpdateProvider));
    injectRestoreSession(instance, DoubleCheck.lazy(restoreSessionProvider));
    injectCategories(instance, DoubleCheck.lazy(categoriesProvider));
    injectGallery(instance, DoubleCheck.lazy(galleryProvider));
    injectRegisterFcm(instance, DoubleCheck.lazy(registerFcmProvider));
    injectVersionUrl(instance, DoubleCheck.lazy(versionUrlProvider));
    // From here every provider is asked for its value during injection, in the order written.
    // Building any of these ten objects therefore happens before injectMembers returns, and a
    // failure there stops the remaining assignments.
    injectNetworkMonitor(instance, networkMonitorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectAppStyle(instance, appStyleProvider.get());
    injectMyOrders(instance, myOrdersProvider.get());
    injectDriverLocation(instance, driverLocationProvider.get());
    injectHomeModel(instance, homeModelProvider.get());
    injectDriverLocationPresenter(instance, driverLocationPresenterProvider.get());
    injectProfileModel(instance, profileModelProvider.get());
    injectBasketClear(instance, basketClearProvider.get());
    injectStartupEvents(instance, startupEventsProvider.get());
  }

  /**
   * The presenter's fields have no access modifier, so they are package-visible, which is why
   * these setters live in the same package; each writes its value as given, with no null check.
   */
  public static void injectBusiness(StartActivityPresenter instance, Lazy<BusinessSettings> businessProvider) {
    instance.businessProvider = businessProvider;
  }

  public static void injectBasket(StartActivityPresenter instance, Lazy<Basket> basketProvider) {
    instance.basketProvider = basketProvider;
  }

  /**
   * Setters for Lazy fields store the wrapper itself; the wrapped use case is created later, on
   * the presenter's first get().
   */
  public static void injectBusinessProfile(StartActivityPresenter instance, Lazy<UCGetBusinessProfile> businessProfileProvider) {
    instance.businessProfileProvider = businessProfileProvider;
  }

  public static void injectAppStyleUpdate(StartActivityPresenter instance, Lazy<UCAppStyleCheckUpdate> appStyleUpdateProvider) {
    instance.appStyleUpdateProvider = appStyleUpdateProvider;
  }

  public static void injectRestoreSession(StartActivityPresenter instance,
      Lazy<UCRestoreSession> restoreSessionProvider) {
    instance.restoreSessionProvider = restoreSessionProvider;
  }

  /**
   * The presenter only fetches the categories use case when the business does not use menu groups,
   * so with this Lazy it may never be built.
   */
  public static void injectCategories(StartActivityPresenter instance,
      Lazy<UCItemGetCategories> categoriesProvider) {
    instance.categoriesProvider = categoriesProvider;
  }

  /**
   * Likewise, the gallery use case is only fetched when the business has a gallery.
   */
  public static void injectGallery(StartActivityPresenter instance, Lazy<UCGalleryGet> galleryProvider) {
    instance.galleryProvider = galleryProvider;
  }

  /**
   * The FCM registration use case is fetched only after a token arrives.
   */
  public static void injectRegisterFcm(StartActivityPresenter instance,
      Lazy<UCUserRegisterFCM> registerFcmProvider) {
    instance.registerFcmProvider = registerFcmProvider;
  }

  public static void injectVersionUrl(StartActivityPresenter instance,
      Lazy<UCGetVersionUrl> versionUrlProvider) {
    instance.versionUrlProvider = versionUrlProvider;
  }

  /**
   * AppPreferences goes into the field named networkMonitor, which the presenter uses to record
   * and observe connectivity in its network check.
   */
  public static void injectNetworkMonitor(StartActivityPresenter instance,
      AppPreferences networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  public static void injectAnalytics(StartActivityPresenter instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * The BrewdogStyle instance is stored in appStyle.
   */
  public static void injectAppStyle(StartActivityPresenter instance, BrewdogStyle appStyle) {
    instance.appStyle = appStyle;
  }

  /**
   * Use cases passed as plain instances, unlike the Lazy ones above, already exist when injection
   * finishes.
   */
  public static void injectMyOrders(StartActivityPresenter instance, UCMyOrdersGet myOrders) {
    instance.myOrders = myOrders;
  }

  public static void injectDriverLocation(StartActivityPresenter instance,
      UCGetDriverLocationForOrder driverLocation) {
    instance.driverLocation = driverLocation;
  }

  /**
   * The PastOrdersSubject is stored under the name homeModel.
   */
  public static void injectHomeModel(StartActivityPresenter instance, PastOrdersSubject homeModel) {
    instance.homeModel = homeModel;
  }

  /**
   * DriverLocationTracker is stored in driverLocationPresenter.
   */
  public static void injectDriverLocationPresenter(StartActivityPresenter instance,
      DriverLocationTracker driverLocationPresenter) {
    instance.driverLocationPresenter = driverLocationPresenter;
  }

  /**
   * CategoryCache goes into profileModel, which the presenter resets after a basket clear at
   * startup.
   */
  public static void injectProfileModel(StartActivityPresenter instance,
      CategoryCache profileModel) {
    instance.profileModel = profileModel;
  }

  /**
   * UCBasketClear is held eagerly, though the presenter uses it only when the business asks to
   * clear the basket on startup.
   */
  public static void injectBasketClear(StartActivityPresenter instance, UCBasketClear basketClear) {
    instance.basketClear = basketClear;
  }

  /**
   * LocationUpdater lands in startupEvents, whose observeLocation stream the presenter forwards to
   * its onDeviceCheck callback.
   */
  public static void injectStartupEvents(StartActivityPresenter instance,
      LocationUpdater startupEvents) {
    instance.startupEvents = startupEvents;
  }
}
