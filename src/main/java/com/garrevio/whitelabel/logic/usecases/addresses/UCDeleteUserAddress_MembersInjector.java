/*
 * Puts a BusinessSettings into the businessProfile field of a UCDeleteUserAddress. Each
 * injectMembers call takes one value from the provider and writes it into the package-private
 * field directly.
 */
package com.garrevio.whitelabel.logic.usecases.addresses;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;

import javax.inject.Provider;

public final class UCDeleteUserAddress_MembersInjector
    implements MembersInjector<UCDeleteUserAddress> {
  private final Provider<BusinessSettings> businessProfileProvider;

  public UCDeleteUserAddress_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider) {
    this.businessProfileProvider = businessProfileProvider;
  }

  public static MembersInjector<UCDeleteUserAddress> create(
      Provider<BusinessSettings> businessProfileProvider) {
    // Static factory that only wraps the given provider; get() is not called until injection.
    return new UCDeleteUserAddress_MembersInjector(businessProfileProvider);
  }

  @Override
  public void injectMembers(UCDeleteUserAddress instance) {
    injectBusinessProfile(instance, businessProfileProvider.get());
  }

  public static void injectBusinessProfile(UCDeleteUserAddress instance,
      BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }
}
