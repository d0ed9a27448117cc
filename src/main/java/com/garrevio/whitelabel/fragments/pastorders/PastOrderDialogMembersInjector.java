/*
 * Sets the business settings, style config and past-order use case on a PastOrderDialog, taking
 * each from a javax.inject provider when injectMembers runs. The providers are only stored at
 * construction. The static setters write the dialog's fields directly and can be used one at a
 * time.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetPastOrder;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class PastOrderDialogMembersInjector implements dagger.MembersInjector<PastOrderDialog> {
    private final Provider<BusinessSettings> businessProvider;
    private final Provider<StyleConfig> themeProvider;
    private final Provider<UCGetPastOrder> getPastOrderProvider;

    public PastOrderDialogMembersInjector(Provider<BusinessSettings> businessProvider,
            Provider<StyleConfig> themeProvider,
            Provider<UCGetPastOrder> getPastOrderProvider) {
        this.businessProvider = businessProvider;
        this.themeProvider = themeProvider;
        this.getPastOrderProvider = getPastOrderProvider;
    }

    /**
     * Makes one get() per provider per call. The three assignments are independent, so their order
     * only matters if a provider has side effects.
     */
    @Override
    public void injectMembers(PastOrderDialog instance) {
        injectBusiness(instance, businessProvider.get());
        injectTheme(instance, themeProvider.get());
        injectGetPastOrder(instance, getPastOrderProvider.get());
    }

    public static void injectBusiness(PastOrderDialog instance, BusinessSettings business) {
        instance.business = business;
    }

    public static void injectTheme(PastOrderDialog instance, StyleConfig theme) {
        instance.theme = theme;
    }

    /**
     * The UCGetPastOrder is stored as getPastOrder.
     */
    public static void injectGetPastOrder(PastOrderDialog instance, UCGetPastOrder getPastOrder) {
        instance.getPastOrder = getPastOrder;
    }
}
