/*
 * Provides HostController to Dagger: get forwards the held AppModule to proxyProvideDisplay, which
 * calls createHostController and null-checks it.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.hostcontract.HostController;

/**
 * Factory for HostController delegating to the module method on every get call, with no caching
 * here.
 */
public final class HostControllerFactory implements Factory<HostController> {
  private final AppModule module;

  public HostControllerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HostController get() {
    return proxyProvideDisplay(module);
  }

  public static HostControllerFactory create(AppModule module) {
    return new HostControllerFactory(module);
  }

  /** Proxies {@link AppModule#hostController()}. */
  public static HostController proxyProvideDisplay(AppModule instance) {
    // Static so generated code can provide without a factory instance; a null result throws
    // NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.createHostController());
  }
}
