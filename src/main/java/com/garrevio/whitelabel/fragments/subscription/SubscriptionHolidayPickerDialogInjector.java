package com.garrevio.whitelabel.fragments.subscription;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.business.BusinessSettings;

/**
 * The setters write the dialog's fields directly; business lands in businessConfig and preferences
 * in appTheme.
 */
public final class SubscriptionHolidayPickerDialogInjector implements a.b_2<SubscriptionHolidayPickerDialog> {

    public static void setBusiness(SubscriptionHolidayPickerDialog instance, BusinessSettings business) {
        instance.businessConfig = business;
    }

    public static void setPreferences(SubscriptionHolidayPickerDialog instance, StyleConfig preferences) {
        instance.appTheme = preferences;
    }
}
