package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.fragments.checkout.address.CountryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckoutAddressFactory implements Factory<CountryRepository> {
  private final AppModule module;

  public CheckoutAddressFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CountryRepository get() {
    return provideInstance();
  }

  public CountryRepository provideInstance() {
    return proxyProvideCheckoutAddress(module);
  }

  public static CheckoutAddressFactory create(AppModule module) {
    return new CheckoutAddressFactory(module);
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
