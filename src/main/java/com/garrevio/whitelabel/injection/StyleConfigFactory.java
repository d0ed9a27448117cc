/*
 * Builds StyleConfig for Dagger from the application and an AppStyleStore: get resolves both
 * providers and passes them with the module to proxyProvideAppConfig, which calls
 * createStyleConfig and null-checks the result. Only the module and the two providers are kept, so
 * nothing is cached between calls.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;

import javax.inject.Provider;

/**
 * Factory for StyleConfig built from the WhitelabelApp and the AppStyleStore, both resolved from
 * their providers on each get.
 */
public final class StyleConfigFactory implements Factory<StyleConfig> {
  private final AppModule module;

  /**
   * Neither provider is called at construction; the dependencies are first requested by get.
   */
  private final Provider<WhitelabelApp> appProvider;

  private final Provider<AppStyleStore> appStyleProvider;

  public StyleConfigFactory(
      AppModule module,
      Provider<WhitelabelApp> appProvider,
      Provider<AppStyleStore> appStyleProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.appStyleProvider = appStyleProvider;
  }

  @Override
  public StyleConfig get() {
    // The app is resolved before the style store; both must be available before StyleConfig can be
    // built.
    return proxyProvideAppConfig(module, appProvider.get(), appStyleProvider.get());
  }

  public static StyleConfigFactory create(
      AppModule module,
      Provider<WhitelabelApp> appProvider,
      Provider<AppStyleStore> appStyleProvider) {
    return new StyleConfigFactory(module, appProvider, appStyleProvider);
  }

  /** Proxies {@link AppModule#styleConfig(WhitelabelApp, AppStyleStore)}. */
  public static StyleConfig proxyProvideAppConfig(
      AppModule instance,
      WhitelabelApp app,
      AppStyleStore appStyle) {
    // Static so generated code can provide without a factory instance; a null result from
    // createStyleConfig throws NullPointerException, and a null instance fails before the module
    // is reached.
    return Preconditions.checkNotNullFromProvides(instance.createStyleConfig(app, appStyle));
  }
}
