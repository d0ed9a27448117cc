package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.business.BusinessSettings;

/**
 * Assigns the two injected fields of the refund dialog.
 */
public final class RefundOptionsDialog_MembersInjector implements a.b_2<RefundOptionsDialog> {
  public static void injectBusiness(RefundOptionsDialog instance, BusinessSettings business) {
    instance.business = business;
  }

  public static void injectSession(RefundOptionsDialog instance, StyleConfig session) {
    instance.session = session;
  }
}
