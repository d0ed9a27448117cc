/*
 * Provides StyleDatabaseHelper to Dagger from the application object: get calls provideInstance,
 * which takes a WhitelabelApp from appProvider and passes it with the module to
 * proxyProvideAppStyle, ending in createStyleDatabaseHelper with a null check.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.models.appstyle.schema.StyleDatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks the module again, passing the application resolved from appProvider at that
 * moment.
 */
public final class StyleDatabaseHelperFactory implements Factory<StyleDatabaseHelper> {
  private final AppModule module;

  /**
   * Held unresolved, so constructing the factory requests no application.
   */
  private final Provider<WhitelabelApp> appProvider;

  public StyleDatabaseHelperFactory(AppModule module, Provider<WhitelabelApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  /**
   * Adds nothing beyond provideInstance; Dagger calls this, and both paths reach the module.
   */
  @Override
  public StyleDatabaseHelper get() {
    return provideInstance();
  }

  public StyleDatabaseHelper provideInstance() {
    // appProvider is resolved on every call, not once at construction.
    return proxyProvideAppStyle(module, appProvider.get());
  }

  /**
   * Static counterpart of the constructor; neither argument is checked for null here.
   */
  public static StyleDatabaseHelperFactory create(AppModule module, Provider<WhitelabelApp> appProvider) {
    return new StyleDatabaseHelperFactory(module, appProvider);
  }

  public static StyleDatabaseHelper proxyProvideAppStyle(AppModule instance, WhitelabelApp app) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before it is handed out, so a null never
    // reaches a consumer.
    return Preconditions.checkNotNullFromProvides(instance.createStyleDatabaseHelper(app));
  }
}
