/*
 * Dagger factory that builds CartHelper from the application, the member session and the app
 * config. get resolves all three providers on every call and passes them to
 * provideCheckoutService, so each call returns a new CartHelper. The static create and provide
 * methods let generated code build the factory or the helper without an existing instance.
 */
package com.garrevio.whitelabel.util;

import dagger.internal.Factory;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.models.cache.MemberSession;

import javax.inject.Provider;

public final class CheckoutServiceFactory implements Factory<com.garrevio.whitelabel.util.CartHelper> {
  private final Provider<WhitelabelApp> appProvider;

  private final Provider<MemberSession> repositoryProvider;

  private final Provider<AppConfig> settingsProvider;

  public CheckoutServiceFactory(Provider<WhitelabelApp> appProvider,
      Provider<MemberSession> repositoryProvider, Provider<AppConfig> settingsProvider) {
    this.appProvider = appProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public com.garrevio.whitelabel.util.CartHelper get() {
    return createCheckoutService();
  }

  public com.garrevio.whitelabel.util.CartHelper createCheckoutService() {
    // The providers are read at call time rather than at construction, so each helper gets
    // whatever the providers return at that moment.
    return provideCheckoutService(appProvider.get(), repositoryProvider.get(), settingsProvider.get());
  }

  public static CheckoutServiceFactory create(Provider<WhitelabelApp> appProvider,
      Provider<MemberSession> repositoryProvider, Provider<AppConfig> settingsProvider) {
    return new CheckoutServiceFactory(appProvider, repositoryProvider, settingsProvider);
  }

  public static com.garrevio.whitelabel.util.CartHelper provideCheckoutService(
      WhitelabelApp app, MemberSession repository, AppConfig settings) {
    return new com.garrevio.whitelabel.util.CartHelper(app, repository, settings);
  }
}
