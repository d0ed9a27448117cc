/*
 * Provides ResetSubject to Dagger, with get routed through provideInstance to
 * proxyProvideDriverResetSignaler, which calls the module's createResetSubject.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ResetSubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResetSubjectFactory implements Factory<ResetSubject> {
  /**
   * Set once in the constructor and read on every request; the factory holds nothing else.
   */
  private final AppModule module;

  public ResetSubjectFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ResetSubject get() {
    return provideInstance();
  }

  /**
   * Each call goes to the module again; any sharing comes from the module.
   */
  public ResetSubject provideInstance() {
    return proxyProvideDriverResetSignaler(module);
  }

  public static ResetSubjectFactory create(AppModule module) {
    return new ResetSubjectFactory(module);
  }

  /**
   * Static provision step; a null module fails when createResetSubject is invoked, and a null
   * result fails in checkNotNullFromProvides.
   */
  public static ResetSubject proxyProvideDriverResetSignaler(AppModule instance) {
    // Preconditions.checkNotNullFromProvides rejects a null from provideDriverResetSignaler before it leaves the factory.
    return Preconditions.checkNotNullFromProvides(instance.createResetSubject());
  }
}
