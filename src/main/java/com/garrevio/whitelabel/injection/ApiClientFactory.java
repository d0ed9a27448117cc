/*
 * Supplies AddressLookup objects by passing the app resolved from its provider to
 * AppModule.createAddressLookup.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.util.AddressLookup;

import javax.inject.Provider;

public final class ApiClientFactory implements Factory<AddressLookup> {
  private final AppModule module;

  private final Provider<WhitelabelApp> appProvider;

  public ApiClientFactory(AppModule module, Provider<WhitelabelApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AddressLookup get() {
    // The module is fixed at construction, while the app is fetched again from appProvider on each
    // call.
    return proxyProvideApiClient(module, appProvider.get());
  }

  public static ApiClientFactory create(AppModule module, Provider<WhitelabelApp> appProvider) {
    return new ApiClientFactory(module, appProvider);
  }

  /** Proxies {@link AppModule#addressLookup(WhitelabelApp)}. */
  public static AddressLookup proxyProvideApiClient(AppModule instance, WhitelabelApp app) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a call
    // that returns never hands back a null AddressLookup.
    return Preconditions.checkNotNullFromProvides(instance.createAddressLookup(app));
  }
}
