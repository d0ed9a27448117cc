/*
 * Supplies DriverLocationTracker to Dagger through the chain get, provideInstance,
 * proxyProvideLocationTracker, ending in the module's createDriverLocationTracker with a null
 * check on its result.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DriverLocationTrackerFactory implements Factory<DriverLocationTracker> {
  private final AppModule module;

  public DriverLocationTrackerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DriverLocationTracker get() {
    return provideInstance();
  }

  /**
   * The module is asked again on every call, so repeated get() calls are only the same tracker if
   * the module returns one.
   */
  public DriverLocationTracker provideInstance() {
    return proxyProvideLocationTracker(module);
  }

  public static DriverLocationTrackerFactory create(AppModule module) {
    return new DriverLocationTrackerFactory(module);
  }

  /**
   * Static entry so the same provision can run without building a factory; it needs a non-null
   * module, and a null return from createDriverLocationTracker throws a NullPointerException.
   */
  public static DriverLocationTracker proxyProvideLocationTracker(AppModule instance) {
    // provideLocationTracker's result is wrapped by Preconditions.checkNotNullFromProvides, so null is rejected at
    // provision time.
    return Preconditions.checkNotNullFromProvides(instance.createDriverLocationTracker());
  }
}
