/*
 * Supplies a ConnectivityManager by calling AppModule.createConnectivityManager through the static
 * proxyGetConnectivityManager, which throws instead of returning null.
 */
package com.garrevio.whitelabel.injection;

import android.net.ConnectivityManager;

public final class ConnectivityManagerFactory implements dagger.internal.Factory {
  private final AppModule component;

  public ConnectivityManagerFactory(AppModule component) {  
    this.component = component;
  }

  @Override
  public ConnectivityManager get() {  
    // Nothing is cached here, so each get() calls createConnectivityManager again; whether that
    // yields the same manager is up to the module.
    return proxyGetConnectivityManager(component);
  }

  public static ConnectivityManagerFactory create(AppModule component) {  
    return new ConnectivityManagerFactory(component);
  }

  /**
   * Static helper; the module's ConnectivityManager passes through Preconditions.checkNotNullFromProvides.
   */
  public static ConnectivityManager proxyGetConnectivityManager(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createConnectivityManager());
  }
}
