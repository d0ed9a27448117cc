/*
 * Hands FulfilmentScheduler to Dagger: get passes the stored AppModule to
 * proxyProvideListFragment, which calls createFulfilmentScheduler.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.fragments.FulfilmentScheduler;

/**
 * Factory for FulfilmentScheduler delegating to the module method on every get.
 */
public final class FulfilmentSchedulerFactory implements Factory<FulfilmentScheduler> {
  private final AppModule module;

  public FulfilmentSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FulfilmentScheduler get() {
    return proxyProvideListFragment(module);
  }

  public static FulfilmentSchedulerFactory create(AppModule module) {
    return new FulfilmentSchedulerFactory(module);
  }

  /** Proxies {@link AppModule#fulfilmentScheduler()}. */
  public static FulfilmentScheduler proxyProvideListFragment(AppModule instance) {
    // A null from createFulfilmentScheduler becomes a NullPointerException here, so get never
    // returns null; a null module fails earlier, at the method call.
    return Preconditions.checkNotNullFromProvides(instance.createFulfilmentScheduler());
  }
}
