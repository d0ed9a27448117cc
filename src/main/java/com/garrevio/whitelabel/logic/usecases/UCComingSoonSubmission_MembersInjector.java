/*
 * Sets UCComingSoonSubmission's injected app field. injectMembers takes one value from the
 * provider on each call and writes it through injectApp, a static setter that can also be called
 * on its own.
 */
package com.garrevio.whitelabel.logic.usecases;

import dagger.MembersInjector;

import com.garrevio.whitelabel.WhitelabelApp;

import javax.inject.Provider;

public final class UCComingSoonSubmission_MembersInjector
    implements MembersInjector<UCComingSoonSubmission> {
  private final Provider<WhitelabelApp> appProvider;

  public UCComingSoonSubmission_MembersInjector(Provider<WhitelabelApp> appProvider) {
    this.appProvider = appProvider;
  }

  public static MembersInjector<UCComingSoonSubmission> create(
      Provider<WhitelabelApp> appProvider) {
    return new UCComingSoonSubmission_MembersInjector(appProvider);
  }

  public void injectMembers(UCComingSoonSubmission instance) {
    injectApp(instance, appProvider.get());
  }

  public static void injectApp(
      UCComingSoonSubmission instance, WhitelabelApp app) {
    instance.app = app;
  }
}
