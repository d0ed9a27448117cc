package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.youmesushistyling.model.StepSubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StylingConfigFactory implements Factory<StepSubject> {
  private final AppModule module;

  public StylingConfigFactory(AppModule module) {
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

  public static StylingConfigFactory create(AppModule module) {
    return new StylingConfigFactory(module);
  }

  public static StepSubject proxyProvideStylingConfig(AppModule instance) {
    // The result of provideStylingConfig is wrapped by Preconditions.checkNotNullFromProvides, so a null fails here.
    return Preconditions.checkNotNullFromProvides(instance.createStepSubject());
  }
}
