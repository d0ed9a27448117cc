/*
 * Sets the six dependency fields of a RealexPaymentFragment. The constructor keeps one Provider
 * per field. injectMembers pulls a value from each provider and passes it to the matching static
 * setter, which writes that field. The fragment reads these fields in onCreate and onSuccess, so
 * injection has to run before either.
 */
package com.garrevio.whitelabel.fragments.dialogs;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.models.SessionTokenStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RealexPaymentFragmentInjector implements MembersInjector<RealexPaymentFragment> {
  /**
   * Providers are held rather than values, so a fresh get() call is made on each injection and the
   * binding decides whether instances are shared.
   */
  private final Provider<AppConfig> appSettingsProvider;
  private final Provider<BusinessSettings> basketManagerProvider;
  private final Provider<PastOrdersSubject> orderManagerProvider;
  private final Provider<SessionTokenStore> sessionManagerProvider;
  private final Provider<MemberSession> progressControllerProvider;
  private final Provider<StoreManager> userProfileProvider;

  /**
   * Arguments are stored as given, with no null checks, and are not called until injectMembers
   * runs.
   */
  public RealexPaymentFragmentInjector(Provider<AppConfig> appSettingsProvider,
      Provider<BusinessSettings> basketManagerProvider,
      Provider<PastOrdersSubject> orderManagerProvider,
      Provider<SessionTokenStore> sessionManagerProvider,
      Provider<MemberSession> progressControllerProvider,
      Provider<StoreManager> userProfileProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.basketManagerProvider = basketManagerProvider;
    this.orderManagerProvider = orderManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.progressControllerProvider = progressControllerProvider;
    this.userProfileProvider = userProfileProvider;
  }

  @Override
  public void injectMembers(RealexPaymentFragment instance) {
    // Each setter touches one field only, so the order of these six calls has no effect; a
    // provider that returns null leaves that field null.
    injectAppSettings(instance, appSettingsProvider.get());
    injectBasketManager(instance, basketManagerProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectProgressController(instance, progressControllerProvider.get());
    injectUserProfile(instance, userProfileProvider.get());
  }

  /**
   * The fields have package access, so these setters work only from this package; each can also be
   * called alone to set one field without the others.
   */
  public static void injectAppSettings(RealexPaymentFragment instance, AppConfig appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectBasketManager(RealexPaymentFragment instance,
      BusinessSettings basketManager) {
    instance.basketManager = basketManager;
  }

  public static void injectOrderManager(RealexPaymentFragment instance,
      PastOrdersSubject orderManager) {
    instance.orderManager = orderManager;
  }

  public static void injectSessionManager(RealexPaymentFragment instance,
      SessionTokenStore sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectProgressController(RealexPaymentFragment instance,
      MemberSession progressController) {
    instance.progressController = progressController;
  }

  public static void injectUserProfile(RealexPaymentFragment instance, StoreManager userProfile) {
    instance.userProfile = userProfile;
  }
}
