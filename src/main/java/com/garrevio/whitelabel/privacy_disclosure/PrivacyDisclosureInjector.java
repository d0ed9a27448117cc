/*
 * Dagger members injector for PrivacyDisclosureActivity. injectMembers takes one AppConfig and one
 * PrivacyPreferences from its providers and assigns them to the activity's constants and
 * privacyPolicyFlags fields.
 */
package com.garrevio.whitelabel.privacy_disclosure;

import com.garrevio.whitelabel.AppConfig;
import javax.inject.Provider;

public final class PrivacyDisclosureInjector implements dagger.MembersInjector<PrivacyDisclosureActivity> {
  private final Provider<AppConfig> featureFlagsProvider;
  private final Provider<PrivacyPreferences> presenterProvider;

  public PrivacyDisclosureInjector(Provider<AppConfig> featureFlagsProvider,
      Provider<PrivacyPreferences> presenterProvider) {
    this.featureFlagsProvider = featureFlagsProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Asks each provider for a value on every call, in this order. Whether the value is shared
   * depends on how the provider is scoped.
   */
  @Override
  public void injectMembers(PrivacyDisclosureActivity instance) {
    injectFeatureFlags(instance, featureFlagsProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }


  public static void injectFeatureFlags(PrivacyDisclosureActivity obj, AppConfig features) {
    obj.constants = features;
  }

  public static void injectPresenter(PrivacyDisclosureActivity obj, PrivacyPreferences presenter) {
    obj.privacyPolicyFlags = presenter;
  }
}
