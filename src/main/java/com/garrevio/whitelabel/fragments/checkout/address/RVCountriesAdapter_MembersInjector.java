/*
 * Sets RVCountriesAdapter's injected repository and session manager from providers; the adapter's
 * constructor asks the app component for this. Each adapter gets the providers' current values,
 * and their scoping decides whether every adapter gets a new CountryRepository.
 */
package com.garrevio.whitelabel.fragments.checkout.address;

import com.garrevio.whitelabel.models.cache.StoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RVCountriesAdapter_MembersInjector implements MembersInjector<RVCountriesAdapter> {
  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<StoreManager> sessionManagerProvider;

  public RVCountriesAdapter_MembersInjector(Provider<CountryRepository> countryRepositoryProvider,
      Provider<StoreManager> sessionManagerProvider) {
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(RVCountriesAdapter instance) {
    // Runs inside the adapter constructor's inject call, so the repository is set before the
    // constructor goes on to loadCountries.
    setCountryRepository(instance, countryRepositoryProvider.get());
    setSessionManager(instance, sessionManagerProvider.get());
  }

  public static void setCountryRepository(RVCountriesAdapter instance,
      CountryRepository countryRepository) {
    instance.countryRepository = countryRepository;
  }

  public static void setSessionManager(RVCountriesAdapter instance, StoreManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
