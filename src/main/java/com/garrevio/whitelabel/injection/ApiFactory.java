/*
 * Builds the Retrofit-backed Api on demand. get() pulls a Gson, an OkHttpClient and an AppConfig
 * from its three providers and hands them to NetworkModule.provideApi through the static
 * provideApi helper. The factory keeps no Api, so each get() asks the module to build a fresh one;
 * any sharing depends on how the providers and callers are scoped.
 */
package com.garrevio.whitelabel.injection;

import com.google.gson.Gson;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.logic.Api;

public final class ApiFactory implements dagger.internal.Factory {
  /**
   * Module whose provideApi does the actual Retrofit setup; this class only gathers its inputs.
   */
  private final NetworkModule module;

  private final javax.inject.Provider<Gson> gsonProvider;

  private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;

  private final javax.inject.Provider<AppConfig> configProvider;

  public ApiFactory(NetworkModule module, javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<AppConfig> configProvider) {  
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Api get() {  
    // Arguments are evaluated left to right, so the Gson is resolved before the client and the
    // config.
    return provideApi(module, gsonProvider.get(), clientProvider.get(), configProvider.get());
  }

  public static ApiFactory create(NetworkModule module, javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<AppConfig> configProvider) {  
    return new ApiFactory(module, gsonProvider, clientProvider, configProvider);
  }

  /**
   * Static entry point that takes already-resolved Gson, client and config; the built Api passes
   * through Preconditions.checkNotNullFromProvides.
   */
  public static Api provideApi(NetworkModule instance, Gson g, okhttp3.OkHttpClient client,
      AppConfig config) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApi(g, client, config));
  }
}
