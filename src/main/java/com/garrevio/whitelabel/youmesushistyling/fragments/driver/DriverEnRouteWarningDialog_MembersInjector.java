/*
 * Dagger member injector that fills the dialog's package-visible business field, calling the
 * provider once per injectMembers call.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class DriverEnRouteWarningDialog_MembersInjector implements MembersInjector<DriverEnRouteWarningDialog> {
    private final Provider<BusinessSettings> businessProvider;

    public DriverEnRouteWarningDialog_MembersInjector(Provider<BusinessSettings> businessProvider) {
        this.businessProvider = businessProvider;
    }

    @Override
    public void injectMembers(DriverEnRouteWarningDialog instance) {
        injectBusiness(instance, businessProvider.get());
    }

    /**
     * Static so generated code can set the field without an injector instance; it overwrites any
     * earlier value.
     */
    public static void injectBusiness(DriverEnRouteWarningDialog instance, BusinessSettings business) {
        instance.business = business;
    }
}
