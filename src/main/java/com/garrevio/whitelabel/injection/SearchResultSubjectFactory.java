/*
 * Supplies SearchResultSubject to Dagger: get passes the held module to proxyProvideCatalog, which
 * calls createSearchResultSubject.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.models.basket2.SearchResultSubject;

/**
 * Factory for SearchResultSubject, delegating to the module method on every get.
 */
public final class SearchResultSubjectFactory implements Factory<SearchResultSubject> {
  private final AppModule module;

  public SearchResultSubjectFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SearchResultSubject get() {
    return proxyProvideCatalog(module);
  }

  /**
   * Equivalent to the constructor; nothing is checked or provided until get.
   */
  public static SearchResultSubjectFactory create(AppModule module) {
    return new SearchResultSubjectFactory(module);
  }

  /** Proxies {@link AppModule#searchResultSubject()}. */
  public static SearchResultSubject proxyProvideCatalog(AppModule instance) {
    // checkNotNullFromProvides throws NullPointerException if createSearchResultSubject returns
    // null, so get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.createSearchResultSubject());
  }
}
