package com.garrevio.whitelabel.fragments.deeplink;

import a.MembersInjector;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.deeplink.UCGetNotificationAction;
import com.garrevio.whitelabel.models.deeplink.DeepLinkSubject;

/**
 * Assigns each injected dependency straight onto a field of the handler.
 */
public final class DeepLinkHandlerInjector implements MembersInjector<DeepLinkHandler> {
  public static void injectNotificationAction(DeepLinkHandler instance,
      UCGetNotificationAction notificationAction) {
    instance.notificationAction = notificationAction;
  }

  public static void injectAppState(DeepLinkHandler instance, AppConfig appState) {
    instance.appState = appState;
  }

  public static void injectDeepLinkState(DeepLinkHandler instance, DeepLinkSubject deepLinkState) {
    instance.deepLinkState = deepLinkState;
  }

  public static void injectProgressIndicator(DeepLinkHandler instance,
      TitleStack progressIndicator) {
    instance.progressIndicator = progressIndicator;
  }

  public static void injectDismissedStore(DeepLinkHandler instance,
      DismissedCampaignStore dismissedStore) {
    instance.dismissedStore = dismissedStore;
  }
}
