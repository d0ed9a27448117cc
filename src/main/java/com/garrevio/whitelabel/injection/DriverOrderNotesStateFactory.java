/*
 * Provides DriverOrderNotesState to Dagger, forwarding get through provideInstance to
 * proxyProvideOrderNotesState, which calls createDriverOrderNotesState on the held module.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes.DriverOrderNotesState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DriverOrderNotesStateFactory implements Factory<DriverOrderNotesState> {
  private final AppModule module;

  public DriverOrderNotesStateFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Called by Dagger each time the binding is needed; two calls give the same object only if the
   * module returns the same one.
   */
  @Override
  public DriverOrderNotesState get() {
    return provideInstance();
  }

  /**
   * The factory keeps no state besides the module, so every call reaches the module.
   */
  public DriverOrderNotesState provideInstance() {
    return proxyProvideOrderNotesState(module);
  }

  /**
   * Builds a factory around the given module; nothing is checked or called until get.
   */
  public static DriverOrderNotesStateFactory create(AppModule module) {
    return new DriverOrderNotesStateFactory(module);
  }

  public static DriverOrderNotesState proxyProvideOrderNotesState(AppModule instance) {
    // Preconditions.checkNotNullFromProvides rejects a null from provideOrderNotesState before it leaves the factory.
    return Preconditions.checkNotNullFromProvides(instance.createDriverOrderNotesState());
  }
}
