/*
 * Supplies a ContextHolder parameterised with BaseActivity, taken from the module's
 * createContextHolder through proxyProvideNavigation, which both get and outside callers can use.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.ContextHolder;

/**
 * Factory for the ContextHolder typed to BaseActivity, delegating to the module method each time
 * get is called.
 */
public final class ContextHolderFactory implements Factory<ContextHolder<BaseActivity>> {
  private final AppModule module;

  /**
   * The module is not null-checked here; a null module fails with a NullPointerException only when
   * get is first called.
   */
  public ContextHolderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ContextHolder<BaseActivity> get() {
    return proxyProvideNavigation(module);
  }

  public static ContextHolderFactory create(AppModule module) {
    return new ContextHolderFactory(module);
  }

  /** Proxies {@link AppModule#contextHolder()}. */
  public static ContextHolder<BaseActivity> proxyProvideNavigation(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createContextHolder());
  }
}
