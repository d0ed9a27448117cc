/*
 * Builds MemberSession for Dagger from a SharedPreferences dependency: get pulls the preferences
 * from its provider, then proxyProvideUserSettings passes them to createMemberSession and
 * null-checks the result. The module and the provider are the only state, and both are fixed at
 * construction.
 */
package com.garrevio.whitelabel.injection;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.models.cache.MemberSession;

import javax.inject.Provider;

/**
 * Factory for MemberSession built from SharedPreferences resolved from its provider on every get.
 */
public final class MemberSessionFactory implements Factory<MemberSession> {
  private final AppModule module;

  /**
   * Kept as a provider rather than a value, so preferences are not requested until the first get.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public MemberSessionFactory(
      AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MemberSession get() {
    // The preferences are resolved first, so MemberSession is always built with an actual
    // SharedPreferences instance.
    return proxyProvideUserSettings(module, preferencesProvider.get());
  }

  public static MemberSessionFactory create(
      AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new MemberSessionFactory(module, preferencesProvider);
  }

  /** Proxies {@link AppModule#memberSession(SharedPreferences)}. */
  public static MemberSession proxyProvideUserSettings(
      AppModule instance,
      SharedPreferences preferences) {
    // Throws NullPointerException through checkNotNullFromProvides if createMemberSession returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.createMemberSession(preferences));
  }
}
