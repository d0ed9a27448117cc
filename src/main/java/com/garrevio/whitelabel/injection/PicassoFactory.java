package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.WhitelabelApp;

public final class PicassoFactory implements a.a.e_2 {
  private final NetworkModule module;

  private final javax.a.a_2<WhitelabelApp> appProvider;

  private final javax.a.a_2<okhttp3.z> clientProvider;

  public PicassoFactory(NetworkModule module, javax.a.a_2<WhitelabelApp> appProvider,
      javax.a.a_2<okhttp3.z> clientProvider) {  
    this.module = module;
    this.appProvider = appProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public com.squareup.picasso.t get() {  
    // App and client are resolved on each call, so a new Picasso instance results unless scoped
    // elsewhere.
    return providePicasso(module, appProvider.get(), clientProvider.get());
  }

  public static PicassoFactory create(NetworkModule module,
      javax.a.a_2<WhitelabelApp> appProvider, javax.a.a_2<okhttp3.z> clientProvider) {  
    return new PicassoFactory(module, appProvider, clientProvider);
  }

  /**
   * Static form for generated code; the Picasso from the module passes through a.a.j.b.
   */
  public static com.squareup.picasso.t providePicasso(NetworkModule instance, WhitelabelApp app,
      okhttp3.z client) {
    return a.a.j.b(instance.providePicasso(app, client));
  }
}
