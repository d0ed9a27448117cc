package com.garrevio.whitelabel.injection;

import com.google.gson.Gson;

public final class GsonFactory implements a.a.e_2 {
  private final NetworkModule module;

  public GsonFactory(NetworkModule module) {  
    this.module = module;
  }

  @Override
  public Gson get() {  
    // Each call asks the module for a new Gson configured the same way.
    return provideGson(module);
  }

  public static GsonFactory create(NetworkModule module) {  
    return new GsonFactory(module);
  }

  /**
   * Static helper; the Gson goes through a.a.j.b.
   */
  public static Gson provideGson(NetworkModule instance) {
    return a.a.j.b(instance.provideGson());
  }
}
