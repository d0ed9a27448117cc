/*
 * Wraps NetworkModule.provideGson as a factory with no further inputs; because the module
 * constructs a new lenient Gson per call, each get() yields a separate instance.
 */
package com.garrevio.whitelabel.injection;

import com.google.gson.Gson;

public final class GsonFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  public GsonFactory(NetworkModule module) {  
    this.module = module;
  }

  @Override
  public Gson get() {  
    return provideGson(module);
  }

  public static GsonFactory create(NetworkModule module) {  
    return new GsonFactory(module);
  }

  /**
   * Static helper; the Gson goes through Preconditions.checkNotNullFromProvides.
   */
  public static Gson provideGson(NetworkModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
