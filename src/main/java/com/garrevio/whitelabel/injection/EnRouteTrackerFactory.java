/*
 * Provides EnRouteTracker to Dagger by passing the held module through provideInstance to
 * proxyProvideDriverStatus, which calls createEnRouteTracker.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions.EnRouteTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnRouteTrackerFactory implements Factory<EnRouteTracker> {
  private final AppModule module;

  public EnRouteTrackerFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Entry point Dagger calls; it adds nothing beyond provideInstance, so both yield whatever the
   * module returns at that moment.
   */
  @Override
  public EnRouteTracker get() {
    return provideInstance();
  }

  /**
   * Each call delegates to the module; nothing is cached here.
   */
  public EnRouteTracker provideInstance() {
    return proxyProvideDriverStatus(module);
  }

  public static EnRouteTrackerFactory create(AppModule module) {
    return new EnRouteTrackerFactory(module);
  }

  /**
   * Throws NullPointerException via checkNotNullFromProvides if createEnRouteTracker returns null.
   */
  public static EnRouteTracker proxyProvideDriverStatus(AppModule instance) {
    // Preconditions.checkNotNullFromProvides rejects a null from provideDriverStatus before it leaves the factory.
    return Preconditions.checkNotNullFromProvides(instance.createEnRouteTracker());
  }
}
