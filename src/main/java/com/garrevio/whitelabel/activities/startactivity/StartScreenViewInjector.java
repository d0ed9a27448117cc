package com.garrevio.whitelabel.activities.startactivity;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;

/**
 * Writes injected values directly into the package-visible fields of StartScreenView.
 */
public final class StartScreenViewInjector implements a.b_2<StartScreenView> {
  public static void injectAnalytics(StartScreenView instance, TitleStack analytics) {
    instance.analytics = analytics;
  }

  /**
   * The store settings go into selectedStore, which decides whether the refer-a-friend action is
   * offered.
   */
  public static void injectStore(StartScreenView instance, BusinessSettings store) {
    instance.selectedStore = store;
  }

  public static void injectUserProvider(StartScreenView instance,
      a.a_2<MemberSession> userProvider) {
    instance.userSession = userProvider;
  }

  public static void injectLoginProvider(StartScreenView instance,
      a.a_2<UCUserLogin> loginProvider) {
    instance.loginUseCase = loginProvider;
  }

  public static void injectLogoutProvider(StartScreenView instance,
      a.a_2<UCUserLogout> logoutProvider) {
    instance.logoutUseCase = logoutProvider;
  }

  public static void injectAppConfigProvider(StartScreenView instance,
      a.a_2<AppConfig> appConfigProvider) {
    instance.appConfig = appConfigProvider;
  }
}
