/*
 * Puts a BusinessSettings into the businessProfile field of a UCUpdateUserAddress. Every
 * injectMembers call asks the provider for a value and writes it straight into the package-private
 * field.
 */
package com.garrevio.whitelabel.logic.usecases.addresses;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;

import javax.inject.Provider;

public final class UCUpdateUserAddress_MembersInjector
    implements MembersInjector<UCUpdateUserAddress> {
  private final Provider<BusinessSettings> businessProfileProvider;

  public UCUpdateUserAddress_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider) {
    this.businessProfileProvider = businessProfileProvider;
  }

  public static MembersInjector<UCUpdateUserAddress> create(
      Provider<BusinessSettings> businessProfileProvider) {
    // Only stores the provider; get() is called later, inside injectMembers.
    return new UCUpdateUserAddress_MembersInjector(businessProfileProvider);
  }

  @Override
  public void injectMembers(UCUpdateUserAddress instance) {
    injectBusinessProfile(instance, businessProfileProvider.get());
  }

  public static void injectBusinessProfile(UCUpdateUserAddress instance,
      BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }
}
