/*
 * Supplies CountryRepository instances to Dagger by forwarding every request to
 * AppModule.createCountryRepository through the static proxy method, with get, provideInstance and
 * the proxy forming one call chain.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.fragments.checkout.address.CountryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CountryRepositoryFactory implements Factory<CountryRepository> {
  /**
   * The only state, and it is never replaced, so every instance this factory returns comes from
   * the same module object.
   */
  private final AppModule module;

  public CountryRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CountryRepository get() {
    return provideInstance();
  }

  public CountryRepository provideInstance() {
    return proxyProvideCheckoutAddress(module);
  }

  /**
   * Static construction path; a null module is not rejected here but fails on the first get, when
   * createCountryRepository is invoked on it.
   */
  public static CountryRepositoryFactory create(AppModule module) {
    return new CountryRepositoryFactory(module);
  }

  /**
   * Static entry point that calls the module's provider method directly.
   */
  public static CountryRepository proxyProvideCheckoutAddress(AppModule instance) {
    // Preconditions.checkNotNullFromProvides wraps the module's return value, so a null provision fails here rather than
    // reaching the injection site. A fresh call to the module is made on every get().
    return Preconditions.checkNotNullFromProvides(instance.createCountryRepository());
  }
}
