/*
 * Builds StartResources for Dagger from a provided WhitelabelApp. get() and provideResources()
 * resolve the app and call provideModule, which creates a new StartResources on every call without
 * caching it.
 */
package com.garrevio.whitelabel.activities.startactivity;

import com.garrevio.whitelabel.WhitelabelApp;

public final class StartActivityModuleFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<WhitelabelApp> appProvider;

  public StartActivityModuleFactory(javax.inject.Provider<WhitelabelApp> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Object get() {
    return provideResources();
  }

  public StartResources provideResources() {
    return provideModule(appProvider.get());
  }

  public static StartActivityModuleFactory createFactory(javax.inject.Provider<WhitelabelApp> appProvider) {
    return new StartActivityModuleFactory(appProvider);
  }

  public static StartResources provideModule(WhitelabelApp app) {
    return new StartResources(app);
  }
}
