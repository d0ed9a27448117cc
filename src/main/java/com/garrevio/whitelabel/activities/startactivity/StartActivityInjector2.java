package com.garrevio.whitelabel.activities.startactivity;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.AppPreferences;
import com.garrevio.whitelabel.fragments.FragmentNavigator;
import com.garrevio.whitelabel.models.appstyle.AppStyle;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;

/**
 * Field names on StartActivity do not match the injected types, so check each target before
 * relying on a name.
 */
public final class StartActivityInjector2 implements a.b_2<StartActivity> {
  /**
   * The Analytics instance is stored in the field named appConfig.
   */
  public static void injectAnalytics(StartActivity instance, Analytics analytics) {
    instance.appConfig = analytics;
  }

  /**
   * The AppConfig instance is stored in the field named buildConfig.
   */
  public static void injectAppConfig(StartActivity instance, AppConfig appConfig) {
    instance.buildConfig = appConfig;
  }

  public static void injectBusinessSettings(StartActivity instance, BusinessSettings businessSettings) {
    instance.businessDetails = businessSettings;
  }

  public static void injectMemberSession(StartActivity instance, MemberSession memberSession) {
    instance.sessionData = memberSession;
  }

  public static void injectStoreManager(StartActivity instance, StoreManager sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void injectFragmentNavigator(StartActivity instance, FragmentNavigator mainFragment) {
    instance.mainFragment = mainFragment;
  }

  public static void injectAppStyle(StartActivity instance, AppStyle appStyle) {
    instance.appStyle = appStyle;
  }

  public static void injectAppPreferences(StartActivity instance, AppPreferences appPrefs) {
    instance.appPrefs = appPrefs;
  }
}
