package com.garrevio.whitelabel.injection;

import com.google.gson.Gson;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.logic.Api;

public final class ApiFactory implements a.a.e_2 {
  private final NetworkModule module;

  private final javax.a.a_2<Gson> gsonProvider;

  private final javax.a.a_2<okhttp3.z> clientProvider;

  private final javax.a.a_2<AppConfig> configProvider;

  public ApiFactory(NetworkModule module, javax.a.a_2<Gson> gsonProvider,
      javax.a.a_2<okhttp3.z> clientProvider, javax.a.a_2<AppConfig> configProvider) {  
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Api get() {  
    // All three dependencies are resolved per call, so each get() builds a new Retrofit-backed Api
    // unless scoped elsewhere.
    return provideApi(module, gsonProvider.get(), clientProvider.get(), configProvider.get());
  }

  public static ApiFactory create(NetworkModule module, javax.a.a_2<Gson> gsonProvider,
      javax.a.a_2<okhttp3.z> clientProvider, javax.a.a_2<AppConfig> configProvider) {  
    return new ApiFactory(module, gsonProvider, clientProvider, configProvider);
  }

  /**
   * Static entry point that takes already-resolved Gson, client and config; the built Api passes
   * through a.a.j.b.
   */
  public static Api provideApi(NetworkModule instance, Gson g, okhttp3.z client,
      AppConfig config) {
    return a.a.j.b(instance.provideApi(g, client, config));
  }
}
