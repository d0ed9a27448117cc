package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.models.business.BusinessSettings;

/**
 * Field setter used by injection for PastOrderOptionsDialog; it only assigns the business field.
 */
public final class PastOrderOptionsDialogMembersInjector implements a.b_2<PastOrderOptionsDialog> {

    public static void injectBusiness(PastOrderOptionsDialog instance, BusinessSettings business) {
        instance.business = business;
    }
}
