/*
 * Sets four fields of a BaseActivity from Dagger providers. injectMembers takes one value from
 * each provider and passes it to a public static setter that writes one activity field with no
 * checks. Because the setters are static and public, a single field can also be set without
 * building the injector.
 */
package com.garrevio.whitelabel.activities;

import com.garrevio.whitelabel.AppPreferences;
import com.garrevio.whitelabel.dialog.ContextHolder;
import com.garrevio.whitelabel.dialog.TitleStack;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<TitleStack> sessionProvider;
  private final Provider<ContextHolder<BaseActivity>> navigatorProvider;
  private final Provider<AppPreferences> appSettingsProvider;
  private final Provider<com.facebook.CallbackManager> facebookProvider;

  public BaseActivityMembersInjector(Provider<TitleStack> sessionProvider,
      Provider<ContextHolder<BaseActivity>> navigatorProvider,
      Provider<AppPreferences> appSettingsProvider,
      Provider<com.facebook.CallbackManager> facebookProvider) {
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.facebookProvider = facebookProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Fields are set in this fixed order, with one provider call each. If a provider's get()
    // throws, the fields after it stay unassigned.
    injectSession(instance, sessionProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectFacebook(instance, facebookProvider.get());
  }

  public static void injectSession(BaseActivity instance, TitleStack session) {
    instance.titleStack = session;
  }

  public static void injectNavigator(
      BaseActivity instance, ContextHolder<BaseActivity> navigator) {
    instance.contextHolder = navigator;
  }

  public static void injectAppSettings(BaseActivity instance, AppPreferences appSettings) {
    // The AppPreferences value is stored in the field named connectivity.
    instance.connectivity = appSettings;
  }

  public static void injectFacebook(BaseActivity instance, com.facebook.CallbackManager facebook) {
    instance.facebookCallbackManager = facebook;
  }
}
