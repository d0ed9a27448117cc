/*
 * Supplies LocationUpdater to Dagger, with get passing the held module to proxyProvideFragment,
 * which returns createLocationUpdater's non-null result.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.fragments.LocationUpdater;

/**
 * Factory for LocationUpdater, calling the module method on each get.
 */
public final class LocationUpdaterFactory implements Factory<LocationUpdater> {
  private final AppModule module;

  public LocationUpdaterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocationUpdater get() {
    return proxyProvideFragment(module);
  }

  public static LocationUpdaterFactory create(AppModule module) {
    return new LocationUpdaterFactory(module);
  }

  /** Proxies {@link AppModule#locationUpdater()}. */
  public static LocationUpdater proxyProvideFragment(AppModule instance) {
    // A null module or a null result from createLocationUpdater ends in a NullPointerException, so
    // get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.createLocationUpdater());
  }
}
