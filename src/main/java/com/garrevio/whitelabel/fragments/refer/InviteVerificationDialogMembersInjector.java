package com.garrevio.whitelabel.fragments.refer;

import com.garrevio.whitelabel.models.business.BusinessSettings;

/**
 * Sets the dialog's business settings field.
 */
public final class InviteVerificationDialogMembersInjector implements a.b_2<InviteVerificationDialog> {
  public static void injectBusiness(InviteVerificationDialog instance, BusinessSettings business) {
    instance.business = business;
  }
}
