package com.garrevio.whitelabel.fragments.dialogs;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.models.SessionTokenStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import dagger.MembersInjector;

/**
 * Writes each injected dependency straight into RealexPaymentFragment's package-private fields;
 * the fields must stay non-private for these setters to compile.
 */
public final class RealexPaymentFragmentInjector implements MembersInjector<RealexPaymentFragment> {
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
