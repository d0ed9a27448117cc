/*
 * Sets the injected fields of a StartActivity for Dagger members injection. injectMembers resolves
 * all eight providers with get(), in field order. Each result goes through a public static setter
 * that assigns one activity field. None is wrapped as a Lazy, so every dependency is built during
 * injection. Several setters store into fields whose names differ from the type they receive.
 */
package com.garrevio.whitelabel.activities.startactivity;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class StartActivityInjector2 implements dagger.MembersInjector<StartActivity> {
  private final Provider<Analytics> analyticsProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<BusinessSettings> businessSettingsProvider;
  private final Provider<MemberSession> memberSessionProvider;
  private final Provider<StoreManager> storeManagerProvider;
  private final Provider<FulfilmentScheduler> fragmentNavigatorProvider;
  private final Provider<AppStyleStore> appStyleProvider;
  private final Provider<StyleConfig> appPreferencesProvider;

  /**
   * Parameters follow the field order; each provider is kept unresolved until injectMembers.
   */
  public StartActivityInjector2(Provider<Analytics> analyticsProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<BusinessSettings> businessSettingsProvider,
      Provider<MemberSession> memberSessionProvider,
      Provider<StoreManager> storeManagerProvider,
      Provider<FulfilmentScheduler> fragmentNavigatorProvider,
      Provider<AppStyleStore> appStyleProvider,
      Provider<StyleConfig> appPreferencesProvider) {
    this.analyticsProvider = analyticsProvider;
    this.appConfigProvider = appConfigProvider;
    this.businessSettingsProvider = businessSettingsProvider;
    this.memberSessionProvider = memberSessionProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.fragmentNavigatorProvider = fragmentNavigatorProvider;
    this.appStyleProvider = appStyleProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public void injectMembers(StartActivity instance) {
    // Calls run in this order. If a provider throws, the fields set by earlier lines stay assigned
    // and the later ones are not touched.
    injectAnalytics(instance, analyticsProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectBusinessSettings(instance, businessSettingsProvider.get());
    injectMemberSession(instance, memberSessionProvider.get());
    injectStoreManager(instance, storeManagerProvider.get());
    injectFragmentNavigator(instance, fragmentNavigatorProvider.get());
    injectAppStyle(instance, appStyleProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  /**
   * The Analytics instance is stored in the activity's appConfig field.
   */
  public static void injectAnalytics(StartActivity instance, Analytics analytics) {
    instance.appConfig = analytics;
  }

  /**
   * The AppConfig goes into buildConfig.
   */
  public static void injectAppConfig(StartActivity instance, AppConfig appConfig) {
    instance.buildConfig = appConfig;
  }

  /**
   * BusinessSettings is stored as businessDetails.
   */
  public static void injectBusinessSettings(StartActivity instance, BusinessSettings businessSettings) {
    instance.businessDetails = businessSettings;
  }

  /**
   * MemberSession lands in sessionData.
   */
  public static void injectMemberSession(StartActivity instance, MemberSession memberSession) {
    instance.sessionData = memberSession;
  }

  public static void injectStoreManager(StartActivity instance, StoreManager sessionStore) {
    instance.sessionStore = sessionStore;
  }

  /**
   * The FulfilmentScheduler from fragmentNavigatorProvider is stored as mainFragment.
   */
  public static void injectFragmentNavigator(StartActivity instance, FulfilmentScheduler mainFragment) {
    instance.mainFragment = mainFragment;
  }

  public static void injectAppStyle(StartActivity instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  /**
   * The StyleConfig from appPreferencesProvider goes into appPrefs.
   */
  public static void injectAppPreferences(StartActivity instance, StyleConfig appPrefs) {
    instance.appPrefs = appPrefs;
  }
}
