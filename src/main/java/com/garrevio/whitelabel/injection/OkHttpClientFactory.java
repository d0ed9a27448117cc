/*
 * Supplies the OkHttpClient by resolving the app from its provider and passing it to
 * NetworkModule.provideOkHttpClient, which puts the response cache in the app's cache directory.
 * Nothing is kept between calls, so each get() builds a separate client and Cache over the same
 * directory unless something above this factory reuses the result.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.WhitelabelApp;

public final class OkHttpClientFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  private final javax.inject.Provider<WhitelabelApp> appProvider;

  public OkHttpClientFactory(NetworkModule module, javax.inject.Provider<WhitelabelApp> appProvider) {  
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {  
    return provideOkHttpClient(module, appProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      javax.inject.Provider<WhitelabelApp> appProvider) {  
    return new OkHttpClientFactory(module, appProvider);
  }

  /**
   * Static helper taking a resolved app; the client passes through Preconditions.checkNotNullFromProvides.
   */
  public static okhttp3.OkHttpClient provideOkHttpClient(NetworkModule instance, WhitelabelApp app) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(app));
  }
}
