/*
 * Sets the business field of an InviteVerificationDialog from a BusinessSettings provider;
 * injectMembers fetches one value per call and passes it to the static setter, which can also be
 * used on its own.
 */
package com.garrevio.whitelabel.fragments.refer;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class InviteVerificationDialogMembersInjector implements dagger.MembersInjector<InviteVerificationDialog> {
  private final Provider<BusinessSettings> businessProvider;

  public InviteVerificationDialogMembersInjector(Provider<BusinessSettings> businessProvider) {
    this.businessProvider = businessProvider;
  }

  @Override
  public void injectMembers(InviteVerificationDialog instance) {
    injectBusiness(instance, businessProvider.get());
  }

  public static void injectBusiness(InviteVerificationDialog instance, BusinessSettings business) {
    instance.business = business;
  }
}
