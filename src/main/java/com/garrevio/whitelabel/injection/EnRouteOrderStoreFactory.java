/*
 * Supplies EnRouteOrderStore to Dagger; get calls provideInstance, which calls
 * proxyProvideDriverStore, which asks the module's createEnRouteOrderStore and null-checks the
 * result.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions.EnRouteOrderStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnRouteOrderStoreFactory implements Factory<EnRouteOrderStore> {
  /**
   * Stored once and never reassigned; every request reads it.
   */
  private final AppModule module;

  public EnRouteOrderStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EnRouteOrderStore get() {
    return provideInstance();
  }

  /**
   * Each call delegates to the module; nothing is cached here.
   */
  public EnRouteOrderStore provideInstance() {
    return proxyProvideDriverStore(module);
  }

  /**
   * Static alternative to the constructor; the module is kept as given, with no null check until
   * get.
   */
  public static EnRouteOrderStoreFactory create(AppModule module) {
    return new EnRouteOrderStoreFactory(module);
  }

  public static EnRouteOrderStore proxyProvideDriverStore(AppModule instance) {
    // Preconditions.checkNotNullFromProvides rejects a null from provideDriverStore before it leaves the factory.
    return Preconditions.checkNotNullFromProvides(instance.createEnRouteOrderStore());
  }
}
