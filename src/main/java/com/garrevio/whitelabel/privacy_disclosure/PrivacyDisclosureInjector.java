package com.garrevio.whitelabel.privacy_disclosure;

import com.garrevio.whitelabel.AppConfig;

public final class PrivacyDisclosureInjector implements a.b_2<PrivacyDisclosureActivity> {


  public static void injectFeatureFlags(PrivacyDisclosureActivity obj, AppConfig features) {
    obj.constants = features;
  }

  public static void injectPresenter(PrivacyDisclosureActivity obj, PrivacyPreferences presenter) {
    obj.privacyPolicyFlags = presenter;
  }
}
