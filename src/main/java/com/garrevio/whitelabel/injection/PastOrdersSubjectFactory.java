/*
 * Supplies PastOrdersSubject to Dagger by passing the held module through proxyProvideMenu to
 * createPastOrdersSubject.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

/**
 * Factory for PastOrdersSubject, delegating to the module method on every get.
 */
public final class PastOrdersSubjectFactory implements Factory<PastOrdersSubject> {
  private final AppModule module;

  public PastOrdersSubjectFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PastOrdersSubject get() {
    return proxyProvideMenu(module);
  }

  /**
   * Static counterpart of the constructor; the module is stored unchecked, so a null one fails
   * only on get.
   */
  public static PastOrdersSubjectFactory create(AppModule module) {
    return new PastOrdersSubjectFactory(module);
  }

  /** Proxies {@link AppModule#pastOrdersSubject()}. */
  public static PastOrdersSubject proxyProvideMenu(AppModule instance) {
    // checkNotNullFromProvides throws NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(instance.createPastOrdersSubject());
  }
}
