/*
 * Supplies a BrewdogStyle by resolving the WhitelabelApp provider and handing the app to the
 * module's createBrandStyle. The provider is read only inside get, so the app need not exist yet
 * when the factory is built.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;

public final class BrewdogStyleFactory implements dagger.internal.Factory {
  private final AppModule component;

  private final javax.inject.Provider<WhitelabelApp> appProvider;

  public BrewdogStyleFactory(AppModule component, javax.inject.Provider<WhitelabelApp> appProvider) {  
    this.component = component;
    this.appProvider = appProvider;
  }

  @Override
  public BrewdogStyle get() {  
    // The app is resolved per call and passed to createBrandStyle, so each get() asks the module
    // for a style.
    return provideBrandStyle(component, appProvider.get());
  }

  public static BrewdogStyleFactory create(AppModule component,
      javax.inject.Provider<WhitelabelApp> appProvider) {  
    return new BrewdogStyleFactory(component, appProvider);
  }

  /**
   * Static helper taking a resolved app; the style goes through Preconditions.checkNotNullFromProvides.
   */
  public static BrewdogStyle provideBrandStyle(AppModule instance, WhitelabelApp app) {
    // A null app is not checked here and goes straight to createBrandStyle; only a null style
    // throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createBrandStyle(app));
  }
}
