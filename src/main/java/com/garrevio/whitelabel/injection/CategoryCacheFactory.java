/*
 * Builds a CategoryCache from a StoreManager and a Basket. The get method resolves both providers,
 * then the static proxyProvidePriceCalculator passes them with the module to createCategoryCache
 * and rejects a null result. Nothing built is kept in this class, so any caching must come from
 * the providers or the module.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

/**
 * Factory for CategoryCache built from a StoreManager and a Basket taken from their providers on
 * each get.
 */
public final class CategoryCacheFactory implements Factory<CategoryCache> {
  private final AppModule module;

  private final Provider<StoreManager> settingsProvider;

  private final Provider<Basket> prefsProvider;

  /**
   * Only stores the module and providers and reads none of them until get, so the graph can be
   * wired before a StoreManager or Basket can be built.
   */
  public CategoryCacheFactory(
      AppModule module,
      Provider<StoreManager> settingsProvider,
      Provider<Basket> prefsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CategoryCache get() {
    // Both providers are resolved before the module is called, so any failure building
    // StoreManager or Basket surfaces here, first StoreManager, then Basket.
    return proxyProvidePriceCalculator(module, settingsProvider.get(), prefsProvider.get());
  }

  public static CategoryCacheFactory create(
      AppModule module,
      Provider<StoreManager> settingsProvider,
      Provider<Basket> prefsProvider) {
    return new CategoryCacheFactory(module, settingsProvider, prefsProvider);
  }

  /** Proxies {@link AppModule#categoryCache(StoreManager, Basket)}. */
  public static CategoryCache proxyProvidePriceCalculator(
      AppModule instance,
      StoreManager settings,
      Basket prefs) {
    // Null settings or prefs pass through unchecked; only the returned cache is null-checked.
    return Preconditions.checkNotNullFromProvides(instance.createCategoryCache(settings, prefs));
  }
}
