/*
 * Fills the fields of a StartScreenView for Dagger members injection. TitleStack and
 * BusinessSettings are resolved with get() inside injectMembers. The session and the login, logout
 * and app config sources are wrapped with DoubleCheck.lazy, so the view builds them only on its
 * first get() and then reuses them.
 */
package com.garrevio.whitelabel.activities.startactivity;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class StartScreenViewInjector implements dagger.MembersInjector<StartScreenView> {
  private final Provider<TitleStack> analyticsProvider;
  private final Provider<BusinessSettings> storeProvider;
  private final Provider<MemberSession> userProviderProvider;
  private final Provider<UCUserLogin> loginProviderProvider;
  private final Provider<UCUserLogout> logoutProviderProvider;
  private final Provider<AppConfig> appConfigProviderProvider;

  /**
   * Providers are stored unresolved; parameter order matches the fields and the order
   * injectMembers uses them in.
   */
  public StartScreenViewInjector(Provider<TitleStack> analyticsProvider,
      Provider<BusinessSettings> storeProvider,
      Provider<MemberSession> userProviderProvider,
      Provider<UCUserLogin> loginProviderProvider,
      Provider<UCUserLogout> logoutProviderProvider,
      Provider<AppConfig> appConfigProviderProvider) {
    this.analyticsProvider = analyticsProvider;
    this.storeProvider = storeProvider;
    this.userProviderProvider = userProviderProvider;
    this.loginProviderProvider = loginProviderProvider;
    this.logoutProviderProvider = logoutProviderProvider;
    this.appConfigProviderProvider = appConfigProviderProvider;
  }

  @Override
  public void injectMembers(StartScreenView instance) {
    // The two eager values are resolved first, so a failure in either throws before any Lazy field
    // is set.
    injectAnalytics(instance, analyticsProvider.get());
    injectStore(instance, storeProvider.get());
    // Each call makes a new Lazy for this view that calls the provider at most once and caches the
    // result.
    injectUserProvider(instance, DoubleCheck.lazy(userProviderProvider));
    injectLoginProvider(instance, DoubleCheck.lazy(loginProviderProvider));
    injectLogoutProvider(instance, DoubleCheck.lazy(logoutProviderProvider));
    injectAppConfigProvider(instance, DoubleCheck.lazy(appConfigProviderProvider));
  }

  public static void injectAnalytics(StartScreenView instance, TitleStack analytics) {
    instance.analytics = analytics;
  }

  /**
   * The BusinessSettings goes into selectedStore, which the view reads for its loyalty system
   * checks.
   */
  public static void injectStore(StartScreenView instance, BusinessSettings store) {
    instance.selectedStore = store;
  }

  /**
   * Stores the Lazy<MemberSession> in userSession.
   */
  public static void injectUserProvider(StartScreenView instance,
      dagger.Lazy<MemberSession> userProvider) {
    instance.userSession = userProvider;
  }

  public static void injectLoginProvider(StartScreenView instance,
      dagger.Lazy<UCUserLogin> loginProvider) {
    instance.loginUseCase = loginProvider;
  }

  public static void injectLogoutProvider(StartScreenView instance,
      dagger.Lazy<UCUserLogout> logoutProvider) {
    instance.logoutUseCase = logoutProvider;
  }

  public static void injectAppConfigProvider(StartScreenView instance,
      dagger.Lazy<AppConfig> appConfigProvider) {
    instance.appConfig = appConfigProvider;
  }
}
