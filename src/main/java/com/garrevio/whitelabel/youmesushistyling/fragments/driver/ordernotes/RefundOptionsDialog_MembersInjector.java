/*
 * Sets the business and session fields of a RefundOptionsDialog from two providers. injectMembers
 * fetches one value from each provider, business first. The static setters each assign a single
 * field and can be used alone. RefundOptionsDialog calls inject on AppComponentHolder's component
 * in onCreateDialog, so both fields stay null until then.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class RefundOptionsDialog_MembersInjector implements dagger.MembersInjector<RefundOptionsDialog> {
  private final Provider<BusinessSettings> businessProvider;
  private final Provider<StyleConfig> sessionProvider;

  public RefundOptionsDialog_MembersInjector(Provider<BusinessSettings> businessProvider,
      Provider<StyleConfig> sessionProvider) {
    this.businessProvider = businessProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public void injectMembers(RefundOptionsDialog instance) {
    // If businessProvider.get() throws, session is never set.
    injectBusiness(instance, businessProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  public static void injectBusiness(RefundOptionsDialog instance, BusinessSettings business) {
    instance.business = business;
  }

  public static void injectSession(RefundOptionsDialog instance, StyleConfig session) {
    instance.session = session;
  }
}
