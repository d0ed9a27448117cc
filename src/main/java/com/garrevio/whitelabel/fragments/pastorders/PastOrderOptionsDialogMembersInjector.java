/*
 * Sets the BusinessSettings field of a PastOrderOptionsDialog from a javax.inject provider, which
 * is asked for a value each time injectMembers runs. injectBusiness can also set the field
 * directly.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class PastOrderOptionsDialogMembersInjector implements dagger.MembersInjector<PastOrderOptionsDialog> {
    private final Provider<BusinessSettings> businessProvider;

    public PastOrderOptionsDialogMembersInjector(Provider<BusinessSettings> businessProvider) {
        this.businessProvider = businessProvider;
    }

    @Override
    public void injectMembers(PastOrderOptionsDialog instance) {
        injectBusiness(instance, businessProvider.get());
    }

    public static void injectBusiness(PastOrderOptionsDialog instance, BusinessSettings business) {
        instance.business = business;
    }
}
