package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;

/**
 * Sets the dialog's business settings during injection.
 */
public final class DriverEnRouteWarningDialog_MembersInjector implements MembersInjector<DriverEnRouteWarningDialog> {
    public static void injectBusiness(DriverEnRouteWarningDialog instance, BusinessSettings business) {
        instance.business = business;
    }
}
