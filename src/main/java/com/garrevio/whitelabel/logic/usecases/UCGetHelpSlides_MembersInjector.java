/*
 * Writes a BusinessSettings taken from its provider into UCGetHelpSlides.businessProfile.
 * injectMembers queries the provider once per injection and delegates to the static
 * injectBusinessProfile, which assigns the field directly. The field must therefore stay visible
 * to this package.
 */
package com.garrevio.whitelabel.logic.usecases;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "cast"
})
public final class UCGetHelpSlides_MembersInjector
    implements MembersInjector<UCGetHelpSlides> {
  private final Provider<BusinessSettings> businessProfileProvider;

  public UCGetHelpSlides_MembersInjector(Provider<BusinessSettings> businessProfileProvider) {
    this.businessProfileProvider = businessProfileProvider;
  }

  public static MembersInjector<UCGetHelpSlides> create(
      Provider<BusinessSettings> businessProfileProvider) {
    return new UCGetHelpSlides_MembersInjector(businessProfileProvider);
  }

  @Override
  public void injectMembers(UCGetHelpSlides instance) {
    injectBusinessProfile(instance, businessProfileProvider.get());
  }

  public static void injectBusinessProfile(
      UCGetHelpSlides instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }
}
