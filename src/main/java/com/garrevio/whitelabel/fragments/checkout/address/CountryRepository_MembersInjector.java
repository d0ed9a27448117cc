/*
 * Sets CountryRepository's two injected fields from providers; the repository's constructor
 * triggers this through the app component. Each call takes the providers' current values, and the
 * providers' scoping decides whether those are shared between repositories.
 */
package com.garrevio.whitelabel.fragments.checkout.address;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountryRepository_MembersInjector implements MembersInjector<CountryRepository> {
  private final Provider<BusinessSettings> settingsProvider;

  private final Provider<StoreManager> sessionManagerProvider;

  public CountryRepository_MembersInjector(Provider<BusinessSettings> settingsProvider,
      Provider<StoreManager> sessionManagerProvider) {
    this.settingsProvider = settingsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(CountryRepository instance) {
    // Settings are set before the session manager, and neither value is checked for null here.
    setSettings(instance, settingsProvider.get());
    setSessionManager(instance, sessionManagerProvider.get());
  }

  public static void setSettings(CountryRepository instance, BusinessSettings settings) {
    instance.settings = settings;
  }

  public static void setSessionManager(CountryRepository instance, StoreManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
