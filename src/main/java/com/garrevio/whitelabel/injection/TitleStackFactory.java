/*
 * Builds a TitleStack for the dependency graph by passing the WhitelabelApp taken from its
 * provider to AppModule.createTitleStack. Every get calls the provider and the module again, so
 * this factory caches nothing.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.dialog.TitleStack;

import javax.inject.Provider;

/**
 * Factory for TitleStack; the WhitelabelApp is resolved from its provider on each get before the
 * module is called.
 */
public final class TitleStackFactory implements Factory<TitleStack> {
  private final AppModule module;

  private final Provider<WhitelabelApp> appProvider;

  public TitleStackFactory(AppModule module, Provider<WhitelabelApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public TitleStack get() {
    return proxyProvideNavigator(module, appProvider.get());
  }

  public static TitleStackFactory create(
      AppModule module,
      Provider<WhitelabelApp> appProvider) {
    return new TitleStackFactory(module, appProvider);
  }

  /** Proxies {@link AppModule#titleStack(WhitelabelApp)}. */
  public static TitleStack proxyProvideNavigator(AppModule instance, WhitelabelApp app) {
    // If createTitleStack returns null, checkNotNullFromProvides throws a NullPointerException, so
    // null never reaches the graph.
    return Preconditions.checkNotNullFromProvides(instance.createTitleStack(app));
  }
}
