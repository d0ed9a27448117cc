package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.models.basket2.SearchResultSubject;

/**
 * Factory for SearchResultSubject, delegating to the module method on every get.
 */
public final class CatalogFactory implements Factory<SearchResultSubject> {
  private final AppModule module;

  public CatalogFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SearchResultSubject get() {
    return proxyProvideCatalog(module);
  }

  public static CatalogFactory create(AppModule module) {
    return new CatalogFactory(module);
  }

  /** Proxies {@link AppModule#searchResultSubject()}. */
  public static SearchResultSubject proxyProvideCatalog(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createSearchResultSubject());
  }
}
