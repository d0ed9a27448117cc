/*
 * Puts a BusinessSettings into the businessProfile field of a UCAddressLookUp. injectMembers asks
 * the provider for a value and writes it straight into the package-private field, which is why
 * this class sits in the same package.
 */
package com.garrevio.whitelabel.logic.usecases.addresses;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;

import javax.inject.Provider;

public final class UCAddressLookUp_MembersInjector
    implements MembersInjector<UCAddressLookUp> {
  private final Provider<BusinessSettings> businessProfileProvider;

  public UCAddressLookUp_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider) {
    this.businessProfileProvider = businessProfileProvider;
  }

  public static MembersInjector<UCAddressLookUp> create(
      Provider<BusinessSettings> businessProfileProvider) {
    return new UCAddressLookUp_MembersInjector(businessProfileProvider);
  }

  @Override
  public void injectMembers(UCAddressLookUp instance) {
    // get() runs on each call, so whether instances share one BusinessSettings depends on the
    // provider.
    injectBusinessProfile(instance, businessProfileProvider.get());
  }

  public static void injectBusinessProfile(UCAddressLookUp instance,
      BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }
}
