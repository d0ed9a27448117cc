/*
 * Builds SessionTokenStore for Dagger from SharedPreferences: get takes the preferences from the
 * provider, then proxyProvideSettings hands them with the module to createSessionTokenStore and
 * null-checks the result. The module and the provider are fixed at construction, and no store is
 * cached here.
 */
package com.garrevio.whitelabel.injection;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.models.SessionTokenStore;

import javax.inject.Provider;

/**
 * Factory for SessionTokenStore backed by SharedPreferences resolved from its provider on each
 * get.
 */
public final class SessionTokenStoreFactory implements Factory<SessionTokenStore> {
  private final AppModule module;

  /**
   * Stored as a provider, so construction does not touch the preferences; they are first requested
   * by get.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public SessionTokenStoreFactory(
      AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SessionTokenStore get() {
    // The preferences are obtained before the store is built, so the store always receives a
    // resolved instance rather than a provider.
    return proxyProvideSettings(module, preferencesProvider.get());
  }

  public static SessionTokenStoreFactory create(
      AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new SessionTokenStoreFactory(module, preferencesProvider);
  }

  /** Proxies {@link AppModule#sessionTokenStore(SharedPreferences)}. */
  public static SessionTokenStore proxyProvideSettings(
      AppModule instance,
      SharedPreferences preferences) {
    // Static so generated code can provide without a factory; a null store from the module throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createSessionTokenStore(preferences));
  }
}
