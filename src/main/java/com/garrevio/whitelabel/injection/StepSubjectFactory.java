/*
 * Provides StepSubject to Dagger by chaining get, provideInstance and proxyProvideStylingConfig to
 * the module's createStepSubject.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.youmesushistyling.model.StepSubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StepSubjectFactory implements Factory<StepSubject> {
  /**
   * The only field, fixed at construction; all subjects handed out come from this module.
   */
  private final AppModule module;

  public StepSubjectFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StepSubject get() {
    return provideInstance();
  }

  /**
   * Delegates to the module on every call; the factory holds no instance.
   */
  public StepSubject provideInstance() {
    return proxyProvideStylingConfig(module);
  }

  /**
   * Static counterpart of the constructor; a null module is accepted here and fails on the first
   * get.
   */
  public static StepSubjectFactory create(AppModule module) {
    return new StepSubjectFactory(module);
  }

  public static StepSubject proxyProvideStylingConfig(AppModule instance) {
    // The result of provideStylingConfig is wrapped by Preconditions.checkNotNullFromProvides, so a null fails here.
    return Preconditions.checkNotNullFromProvides(instance.createStepSubject());
  }
}
