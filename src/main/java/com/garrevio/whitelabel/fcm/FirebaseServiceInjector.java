/*
 * Fills the package-visible fields of MyFirebaseMessagingService from ten javax.inject Providers,
 * following Dagger's MembersInjector contract. The constructor only stores the providers and
 * resolves nothing. When injectMembers runs, it calls get() on each provider once, in a fixed
 * order, and hands each result to a static setter that assigns one field. The static setters touch
 * nothing but the instance passed in, so they can also be called on their own to set a single
 * field.
 */
package com.garrevio.whitelabel.fcm;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.ContextHolder;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ResetSubject;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;

/**
 * Holds no state beyond the providers, so one injector can serve any number of service instances.
 * Each injectMembers call takes fresh values from the providers, and whether those values are
 * shared depends on how each provider is scoped.
 */
public final class FirebaseServiceInjector implements dagger.MembersInjector<MyFirebaseMessagingService> {
  private final Provider<AppConfig> appComponentProvider;
  private final Provider<BusinessSettings> sessionProvider;
  private final Provider<UCUserRegisterFCM> registerFcmUseCaseProvider;
  private final Provider<ContextHolder<BaseActivity>> activityProviderProvider;
  private final Provider<MemberSession> userSettingsProvider;
  private final Provider<UCMyOrdersGet> myOrdersUseCaseProvider;
  private final Provider<DriverLocationTracker> driverLocationTrackerProvider;
  private final Provider<ResetSubject> driverUpdateHandlerProvider;
  private final Provider<UCGetDriverLocationForOrder> driverLocationUseCaseProvider;
  private final Provider<Picasso> picassoProvider;

  /**
   * The providers are stored without being called, so building the injector never creates any
   * dependency.
   */
  public FirebaseServiceInjector(Provider<AppConfig> appComponentProvider,
      Provider<BusinessSettings> sessionProvider,
      Provider<UCUserRegisterFCM> registerFcmUseCaseProvider,
      Provider<ContextHolder<BaseActivity>> activityProviderProvider,
      Provider<MemberSession> userSettingsProvider,
      Provider<UCMyOrdersGet> myOrdersUseCaseProvider,
      Provider<DriverLocationTracker> driverLocationTrackerProvider,
      Provider<ResetSubject> driverUpdateHandlerProvider,
      Provider<UCGetDriverLocationForOrder> driverLocationUseCaseProvider,
      Provider<Picasso> picassoProvider) {
    this.appComponentProvider = appComponentProvider;
    this.sessionProvider = sessionProvider;
    this.registerFcmUseCaseProvider = registerFcmUseCaseProvider;
    this.activityProviderProvider = activityProviderProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.myOrdersUseCaseProvider = myOrdersUseCaseProvider;
    this.driverLocationTrackerProvider = driverLocationTrackerProvider;
    this.driverUpdateHandlerProvider = driverUpdateHandlerProvider;
    this.driverLocationUseCaseProvider = driverLocationUseCaseProvider;
    this.picassoProvider = picassoProvider;
  }

  /**
   * Providers are resolved one after another. If a get() throws, the fields assigned before it
   * stay set and the ones after it stay null.
   */
  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    setAppComponent(instance, appComponentProvider.get());
    setSession(instance, sessionProvider.get());
    setRegisterFcmUseCase(instance, registerFcmUseCaseProvider.get());
    setActivityProvider(instance, activityProviderProvider.get());
    setUserSettings(instance, userSettingsProvider.get());
    setMyOrdersUseCase(instance, myOrdersUseCaseProvider.get());
    setDriverLocationTracker(instance, driverLocationTrackerProvider.get());
    setDriverUpdateHandler(instance, driverUpdateHandlerProvider.get());
    setDriverLocationUseCase(instance, driverLocationUseCaseProvider.get());
    setPicasso(instance, picassoProvider.get());
  }

  /**
   * Each setter below assigns its argument straight to the matching field without checks, so a
   * null argument is stored as null.
   */
  public static void setAppComponent(MyFirebaseMessagingService instance, AppConfig p) {
    instance.appComponent = p;
  }

  public static void setSession(MyFirebaseMessagingService instance, BusinessSettings p) {
    instance.session = p;
  }

  public static void setRegisterFcmUseCase(MyFirebaseMessagingService instance, UCUserRegisterFCM p
      ) {
    instance.registerFcmUseCase = p;
  }

  /**
   * The field receives the holder itself rather than an activity. This lets the service ask for
   * the current activity later, when a message arrives.
   */
  public static void setActivityProvider(MyFirebaseMessagingService instance, 
      ContextHolder<BaseActivity> p) {
    instance.activityProvider = p;
  }

  public static void setUserSettings(MyFirebaseMessagingService instance, MemberSession p) {
    instance.userSettings = p;
  }

  public static void setMyOrdersUseCase(MyFirebaseMessagingService instance, UCMyOrdersGet p) {
    instance.myOrdersUseCase = p;
  }

  public static void setDriverLocationTracker(MyFirebaseMessagingService instance, 
      DriverLocationTracker p) {
    instance.driverLocationTracker = p;
  }

  /**
   * The service resets the handler set here at the start of every data message it handles.
   */
  public static void setDriverUpdateHandler(MyFirebaseMessagingService instance, ResetSubject p) {
    instance.driverUpdateHandler = p;
  }

  public static void setDriverLocationUseCase(MyFirebaseMessagingService instance, 
      UCGetDriverLocationForOrder p) {
    instance.driverLocationUseCase = p;
  }

  public static void setPicasso(MyFirebaseMessagingService instance, Picasso p) {
    instance.picasso = p;
  }
}
