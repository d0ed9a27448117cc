package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetPastOrder;
import com.garrevio.whitelabel.models.business.BusinessSettings;

/**
 * Field setters used by injection for PastOrderDialog; each method only assigns one field.
 */
public final class PastOrderDialogMembersInjector implements a.b_2<PastOrderDialog> {

    public static void injectBusiness(PastOrderDialog instance, BusinessSettings business) {
        instance.business = business;
    }

    /**
     * Despite the method name, this sets theme from a StyleConfig.
     */
    public static void injectNavigator(PastOrderDialog instance, StyleConfig theme) {
        instance.theme = theme;
    }

    public static void injectGetPastOrder(PastOrderDialog instance, UCGetPastOrder getPastOrder) {
        instance.getPastOrder = getPastOrder;
    }
}
