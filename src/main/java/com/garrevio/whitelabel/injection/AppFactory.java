/*
 * Exposes the app held by an AppModule as a factory: get() delegates to the static proxyGetApp,
 * which reads AppModule.getApp() and throws instead of handing out null.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.WhitelabelApp;

public final class AppFactory implements dagger.internal.Factory {
  private final AppModule component;

  public AppFactory(AppModule component) {  
    this.component = component;
  }

  @Override
  public WhitelabelApp get() {  
    // The module is the only input; no provider is resolved first.
    return proxyGetApp(component);
  }

  public static AppFactory create(AppModule component) {  
    return new AppFactory(component);
  }

  /**
   * Static helper; the module's app passes through Preconditions.checkNotNullFromProvides.
   */
  public static WhitelabelApp proxyGetApp(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getApp());
  }
}
