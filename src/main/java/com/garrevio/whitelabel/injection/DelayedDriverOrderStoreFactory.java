/*
 * Provides DelayedDriverOrderStore to Dagger by routing get through provideInstance into
 * proxyProvideDriverFragmentStore, which calls the module's createDelayedDriverOrderStore.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.youmesushistyling.fragments.driver.delayedupdates.DelayedDriverOrderStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DelayedDriverOrderStoreFactory implements Factory<DelayedDriverOrderStore> {
  /**
   * Set once in the constructor; the module is the sole source of every store and decides whether
   * repeated calls share one.
   */
  private final AppModule module;

  public DelayedDriverOrderStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DelayedDriverOrderStore get() {
    return provideInstance();
  }

  /**
   * Scoping depends only on the module method: this factory itself caches nothing.
   */
  public DelayedDriverOrderStore provideInstance() {
    return proxyProvideDriverFragmentStore(module);
  }

  public static DelayedDriverOrderStoreFactory create(AppModule module) {
    return new DelayedDriverOrderStoreFactory(module);
  }

  /**
   * Static so generated code can call the module without a factory instance; a null instance
   * throws before the module runs.
   */
  public static DelayedDriverOrderStore proxyProvideDriverFragmentStore(AppModule instance) {
    // The module's return value passes through Preconditions.checkNotNullFromProvides, so a null from
    // provideDriverFragmentStore surfaces here.
    return Preconditions.checkNotNullFromProvides(instance.createDelayedDriverOrderStore());
  }
}
