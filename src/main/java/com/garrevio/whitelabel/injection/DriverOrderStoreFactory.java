/*
 * Provides DriverOrderStore to Dagger; get goes through provideInstance to the static
 * proxyProvideStylingPreferences, which calls the module's createDriverOrderStore.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DriverOrderStoreFactory implements Factory<DriverOrderStore> {
  /**
   * The only field; it is fixed at construction, so all stores handed out come from this one
   * module.
   */
  private final AppModule module;

  public DriverOrderStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DriverOrderStore get() {
    return provideInstance();
  }

  /**
   * Each call delegates to the module; nothing is cached here.
   */
  public DriverOrderStore provideInstance() {
    return proxyProvideStylingPreferences(module);
  }

  public static DriverOrderStoreFactory create(AppModule module) {
    return new DriverOrderStoreFactory(module);
  }

  /**
   * Usable without a factory instance; it requires a non-null module and throws
   * NullPointerException if createDriverOrderStore returns null.
   */
  public static DriverOrderStore proxyProvideStylingPreferences(AppModule instance) {
    // Preconditions.checkNotNullFromProvides rejects a null from provideStylingPreferences before it leaves the factory.
    return Preconditions.checkNotNullFromProvides(instance.createDriverOrderStore());
  }
}
