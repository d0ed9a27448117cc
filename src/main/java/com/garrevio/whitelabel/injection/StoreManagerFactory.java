/*
 * Builds StoreManager for Dagger from two dependencies: get resolves AppConfig and
 * BusinessSettings from their providers and passes both, with the module, to
 * proxyProvideRepository, which calls createStoreManager and null-checks the result. The factory
 * keeps only the module and the two providers and caches nothing.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

/**
 * Factory for StoreManager built from AppConfig and BusinessSettings, both resolved from their
 * providers on each get.
 */
public final class StoreManagerFactory implements Factory<StoreManager> {
  private final AppModule module;

  /**
   * Providers are held unresolved, so building the factory requests neither dependency.
   */
  private final Provider<AppConfig> configProvider;

  private final Provider<BusinessSettings> businessProvider;

  public StoreManagerFactory(
      AppModule module,
      Provider<AppConfig> configProvider,
      Provider<BusinessSettings> businessProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.businessProvider = businessProvider;
  }

  @Override
  public StoreManager get() {
    // AppConfig is resolved before BusinessSettings, so a failure in either surfaces here in that
    // order before the module is called.
    return proxyProvideRepository(module, configProvider.get(), businessProvider.get());
  }

  public static StoreManagerFactory create(
      AppModule module,
      Provider<AppConfig> configProvider,
      Provider<BusinessSettings> businessProvider) {
    return new StoreManagerFactory(module, configProvider, businessProvider);
  }

  /** Proxies {@link AppModule#storeManager(AppConfig, BusinessSettings)}. */
  public static StoreManager proxyProvideRepository(
      AppModule instance,
      AppConfig config,
      BusinessSettings business) {
    // Both arguments are forwarded unchanged; a null StoreManager from the module throws
    // NullPointerException via checkNotNullFromProvides, so get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.createStoreManager(config, business));
  }
}
