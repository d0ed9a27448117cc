/*
 * Supplies the Android SharedPreferences by calling AppModule.createSharedPreferences with the
 * application resolved from its provider. The module is fixed at construction, and the app is
 * looked up on each get().
 */
package com.garrevio.whitelabel.injection;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.WhitelabelApp;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<WhitelabelApp> appProvider;

  public SharedPreferencesFactory(
      AppModule module,
      Provider<WhitelabelApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    return proxyProvideSharedPreferences(module, appProvider.get());
  }

  public static SharedPreferencesFactory create(
      AppModule module,
      Provider<WhitelabelApp> appProvider) {
    return new SharedPreferencesFactory(module, appProvider);
  }

  /** Proxies {@link AppModule#sharedPreferences(WhitelabelApp)}. */
  public static SharedPreferences proxyProvideSharedPreferences(
      AppModule instance,
      WhitelabelApp app) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // missing preferences object fails here instead of at its first use.
    return Preconditions.checkNotNullFromProvides(instance.createSharedPreferences(app));
  }
}
