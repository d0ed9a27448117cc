/*
 * Provides DriverOrderUpdater to Dagger by chaining get, provideInstance and
 * proxyProvideDriverNavigator down to the module's createDriverOrderUpdater.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.youmesushistyling.fragments.driver.DriverOrderUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DriverOrderUpdaterFactory implements Factory<DriverOrderUpdater> {
  private final AppModule module;

  public DriverOrderUpdaterFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Each call runs the whole chain again, so whether the updater is shared depends entirely on the
   * module.
   */
  @Override
  public DriverOrderUpdater get() {
    return provideInstance();
  }

  /**
   * Each call delegates to the module; nothing is cached here.
   */
  public DriverOrderUpdater provideInstance() {
    return proxyProvideDriverNavigator(module);
  }

  public static DriverOrderUpdaterFactory create(AppModule module) {
    return new DriverOrderUpdaterFactory(module);
  }

  /**
   * Static provision step; a null module fails when createDriverOrderUpdater is invoked, and a
   * null result fails in checkNotNullFromProvides.
   */
  public static DriverOrderUpdater proxyProvideDriverNavigator(AppModule instance) {
    // Preconditions.checkNotNullFromProvides rejects a null from provideDriverNavigator before it leaves the factory.
    return Preconditions.checkNotNullFromProvides(instance.createDriverOrderUpdater());
  }
}
