/*
 * Supplies AppPreferences to the injection graph. Both get and the static proxyProvideRouter end
 * in the module's createAppPreferences, and this class caches nothing.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.AppPreferences;

/**
 * Factory for AppPreferences calling the module method on each get.
 */
public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final AppModule module;

  public AppPreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppPreferences get() {
    return proxyProvideRouter(module);
  }

  public static AppPreferencesFactory create(AppModule module) {
    return new AppPreferencesFactory(module);
  }

  /** Proxies {@link AppModule#appPreferences()}. */
  public static AppPreferences proxyProvideRouter(AppModule instance) {
    // checkNotNullFromProvides returns the value unchanged, or throws NullPointerException when
    // the module returned null.
    return Preconditions.checkNotNullFromProvides(instance.createAppPreferences());
  }
}
