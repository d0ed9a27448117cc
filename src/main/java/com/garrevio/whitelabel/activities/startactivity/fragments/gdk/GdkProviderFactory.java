/*
 * Supplies GdkHomeViewModel instances: get() resolves the MemberSession provider and passes the
 * session to proxyProvideGdkHolder, which constructs the view model.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.gdk;

import dagger.internal.Factory;

import com.garrevio.whitelabel.models.cache.MemberSession;

import javax.inject.Provider;

public final class GdkProviderFactory implements Factory<GdkHomeViewModel> {
  private final Provider<MemberSession> settingsProvider;

  public GdkProviderFactory(Provider<MemberSession> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public GdkHomeViewModel get() {
    return proxyProvideGdkHolder(settingsProvider.get());
  }

  public static GdkProviderFactory create(Provider<MemberSession> settingsProvider) {
    return new GdkProviderFactory(settingsProvider);
  }

  /**
   * Nothing is cached here, so every call, and therefore every get(), builds a distinct view
   * model.
   */
  public static GdkHomeViewModel proxyProvideGdkHolder(MemberSession settings) {
    return new GdkHomeViewModel(settings);
  }
}
