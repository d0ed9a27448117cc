package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.WhitelabelApp;

public final class OkHttpClientFactory implements a.a.e_2 {
  private final NetworkModule module;

  private final javax.a.a_2<WhitelabelApp> appProvider;

  public OkHttpClientFactory(NetworkModule module, javax.a.a_2<WhitelabelApp> appProvider) {  
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public okhttp3.z get() {  
    // Each call builds a new client and cache object over the same cache directory unless scoped
    // by the component.
    return provideOkHttpClient(module, appProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      javax.a.a_2<WhitelabelApp> appProvider) {  
    return new OkHttpClientFactory(module, appProvider);
  }

  /**
   * Static helper taking a resolved app; the client passes through a.a.j.b.
   */
  public static okhttp3.z provideOkHttpClient(NetworkModule instance, WhitelabelApp app) {
    return a.a.j.b(instance.provideOkHttpClient(app));
  }
}
