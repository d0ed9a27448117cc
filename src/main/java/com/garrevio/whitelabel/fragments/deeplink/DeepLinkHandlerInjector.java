/*
 * Fills DeepLinkHandler's fields with the notification-action use case, the app config, the shared
 * deep-link state, the progress stack and the dismissed-campaign store. injectMembers takes one
 * value from each provider and assigns them in a fixed order, while each static method sets one
 * field on its own. The handler's constructor calls inject before it subscribes to readiness, so
 * appState must be set by then; subscribeTo later needs deepLinkState.
 */
package com.garrevio.whitelabel.fragments.deeplink;

import dagger.MembersInjector;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.deeplink.UCGetNotificationAction;
import com.garrevio.whitelabel.models.deeplink.DeepLinkSubject;
import javax.inject.Provider;

public final class DeepLinkHandlerInjector implements MembersInjector<DeepLinkHandler> {
  private final Provider<UCGetNotificationAction> notificationActionProvider;
  private final Provider<AppConfig> appStateProvider;
  private final Provider<DeepLinkSubject> deepLinkStateProvider;
  private final Provider<TitleStack> progressIndicatorProvider;
  /**
   * The store supplied here decides which campaigns handleLink skips, so handlers given the same
   * store instance see each other's dismissals.
   */
  private final Provider<DismissedCampaignStore> dismissedStoreProvider;

  public DeepLinkHandlerInjector(Provider<UCGetNotificationAction> notificationActionProvider,
      Provider<AppConfig> appStateProvider,
      Provider<DeepLinkSubject> deepLinkStateProvider,
      Provider<TitleStack> progressIndicatorProvider,
      Provider<DismissedCampaignStore> dismissedStoreProvider) {
    this.notificationActionProvider = notificationActionProvider;
    this.appStateProvider = appStateProvider;
    this.deepLinkStateProvider = deepLinkStateProvider;
    this.progressIndicatorProvider = progressIndicatorProvider;
    this.dismissedStoreProvider = dismissedStoreProvider;
  }

  @Override
  public void injectMembers(DeepLinkHandler instance) {
    // get() is called on every injection, so each handler receives whatever its provider returns
    // at that moment.
    injectNotificationAction(instance, notificationActionProvider.get());
    injectAppState(instance, appStateProvider.get());
    injectDeepLinkState(instance, deepLinkStateProvider.get());
    injectProgressIndicator(instance, progressIndicatorProvider.get());
    injectDismissedStore(instance, dismissedStoreProvider.get());
  }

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
