/*
 * Supplies the AppConfig by resolving the app from its provider and passing it, with the stored
 * AppModule, to createAppConfig.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.WhitelabelApp;

public final class AppConfigFactory implements dagger.internal.Factory {
  /**
   * Despite its name, this field holds the AppModule whose createAppConfig builds the result.
   */
  private final AppModule component;

  private final javax.inject.Provider<WhitelabelApp> appProvider;

  public AppConfigFactory(AppModule component, javax.inject.Provider<WhitelabelApp> appProvider) {  
    this.component = component;
    this.appProvider = appProvider;
  }

  @Override
  public AppConfig get() {  
    // No result is kept between calls, so each get() calls createAppConfig again.
    return provideAppConfig(component, appProvider.get());
  }

  public static AppConfigFactory create(AppModule component, javax.inject.Provider<WhitelabelApp> appProvider) {  
    return new AppConfigFactory(component, appProvider);
  }

  /**
   * Static helper taking a resolved app; the config from createAppConfig passes through Preconditions.checkNotNullFromProvides.
   */
  public static AppConfig provideAppConfig(AppModule instance, WhitelabelApp app) {
    // A null from the module ends here in a NullPointerException rather than reaching the caller
    // as a null AppConfig.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createAppConfig(app));
  }
}
