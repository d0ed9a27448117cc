/*
 * Supplies Picasso by resolving the app and then the OkHttpClient from their providers and passing
 * both to NetworkModule.providePicasso. The client given here becomes Picasso's downloader, so
 * whatever client the provider returns sets the image cache and connect timeout.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.WhitelabelApp;

public final class PicassoFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  private final javax.inject.Provider<WhitelabelApp> appProvider;

  private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;

  public PicassoFactory(NetworkModule module, javax.inject.Provider<WhitelabelApp> appProvider,
      javax.inject.Provider<okhttp3.OkHttpClient> clientProvider) {  
    this.module = module;
    this.appProvider = appProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public com.squareup.picasso.Picasso get() {  
    // Each get() builds a new Picasso through the module; callers needing one shared instance must
    // scope this binding.
    return providePicasso(module, appProvider.get(), clientProvider.get());
  }

  public static PicassoFactory create(NetworkModule module,
      javax.inject.Provider<WhitelabelApp> appProvider, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider) {  
    return new PicassoFactory(module, appProvider, clientProvider);
  }

  /**
   * Static form for generated code; the Picasso from the module passes through Preconditions.checkNotNullFromProvides.
   */
  public static com.squareup.picasso.Picasso providePicasso(NetworkModule instance, WhitelabelApp app,
      okhttp3.OkHttpClient client) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePicasso(app, client));
  }
}
