/*
 * Assembles UseCaseDependencies for the dependency graph. get pulls the preferences, Api, Gson,
 * activity holder, config and ConnectivityManager from their providers and wraps the
 * SessionTokenStore provider in a Lazy. It passes all seven through the static proxy to
 * AppModule.createUseCaseDependencies, and the proxy rejects a null result. Nothing is cached
 * here: each get resolves the eager providers again and builds a new Lazy, so any scoping belongs
 * to the providers and the module.
 */
package com.garrevio.whitelabel.injection;

import android.net.ConnectivityManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.AppPreferences;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.ContextHolder;
import com.garrevio.whitelabel.logic.Api;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.SessionTokenStore;

import javax.inject.Provider;

/**
 * Factory for UseCaseDependencies that resolves most dependencies eagerly on each get but passes
 * the SessionTokenStore as a Lazy.
 */
public final class UseCaseDependenciesFactory implements Factory<UseCaseDependencies> {
  private final AppModule module;

  /**
   * Provider of the AppPreferences passed as the first module argument.
   */
  private final Provider<AppPreferences> providerProvider;

  /**
   * Provider of the Api interface handed to the use cases.
   */
  private final Provider<Api> apiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ContextHolder<BaseActivity>> navigatorProvider;

  /**
   * Provider of the AppConfig passed to the module.
   */
  private final Provider<AppConfig> repositoryProvider;

  /**
   * Provider of the SessionTokenStore. Here it is only ever wrapped by DoubleCheck.lazy and never
   * called directly, so the store is first built when a use case asks the Lazy for it.
   */
  private final Provider<SessionTokenStore> preferencesProvider;

  private final Provider<ConnectivityManager> connectivityProvider;

  public UseCaseDependenciesFactory(
      AppModule module,
      Provider<AppPreferences> providerProvider,
      Provider<Api> apiProvider,
      Provider<Gson> gsonProvider,
      Provider<ContextHolder<BaseActivity>> navigatorProvider,
      Provider<AppConfig> repositoryProvider,
      Provider<SessionTokenStore> preferencesProvider,
      Provider<ConnectivityManager> connectivityProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.navigatorProvider = navigatorProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.connectivityProvider = connectivityProvider;
  }

  /**
   * DoubleCheck.lazy is called inside get, so each UseCaseDependencies gets its own Lazy. Two gets
   * can therefore build two SessionTokenStore instances unless the provider itself is scoped.
   */
  @Override
  public UseCaseDependencies get() {
    // Every dependency except the token store is built before the module is called, so those must
    // be constructible at this point.
    return proxyProvideUseCases(
        module,
        providerProvider.get(),
        apiProvider.get(),
        gsonProvider.get(),
        navigatorProvider.get(),
        repositoryProvider.get(),
        DoubleCheck.lazy(preferencesProvider),
        connectivityProvider.get());
  }

  /**
   * Static creator used by the generated component; it stores the providers only and resolves
   * nothing until get is called.
   */
  public static UseCaseDependenciesFactory create(
      AppModule module,
      Provider<AppPreferences> providerProvider,
      Provider<Api> apiProvider,
      Provider<Gson> gsonProvider,
      Provider<ContextHolder<BaseActivity>> navigatorProvider,
      Provider<AppConfig> repositoryProvider,
      Provider<SessionTokenStore> preferencesProvider,
      Provider<ConnectivityManager> connectivityProvider) {
    return new UseCaseDependenciesFactory(
        module,
        providerProvider,
        apiProvider,
        gsonProvider,
        navigatorProvider,
        repositoryProvider,
        preferencesProvider,
        connectivityProvider);
  }

  /** Proxies {@link AppModule#useCaseDependencies(AppPreferences, Api, Gson, ContextHolder, AppConfig, Lazy, ConnectivityManager)}. */
  public static UseCaseDependencies proxyProvideUseCases(
      AppModule instance,
      AppPreferences provider,
      Api api,
      Gson gson,
      ContextHolder<BaseActivity> navigator,
      AppConfig repository,
      Lazy<SessionTokenStore> preferences,
      ConnectivityManager connectivity) {
    // The arguments reach createUseCaseDependencies in the order they arrive, and the Lazy is
    // passed unresolved. A null result makes checkNotNullFromProvides throw a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createUseCaseDependencies(
        provider, api, gson, navigator, repository, preferences, connectivity));
  }
}
