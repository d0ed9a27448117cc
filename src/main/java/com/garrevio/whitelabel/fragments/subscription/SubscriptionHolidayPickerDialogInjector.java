/*
 * Copies a BusinessSettings and a StyleConfig into a SubscriptionHolidayPickerDialog.
 * injectMembers calls get() on each stored provider once per injection and passes the results to
 * the two static setters, which can also be called alone to fill one field.
 */
package com.garrevio.whitelabel.fragments.subscription;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class SubscriptionHolidayPickerDialogInjector implements dagger.MembersInjector<SubscriptionHolidayPickerDialog> {
    private final Provider<BusinessSettings> businessProvider;
    private final Provider<StyleConfig> preferencesProvider;

    public SubscriptionHolidayPickerDialogInjector(Provider<BusinessSettings> businessProvider,
            Provider<StyleConfig> preferencesProvider) {
        this.businessProvider = businessProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public void injectMembers(SubscriptionHolidayPickerDialog instance) {
        setBusiness(instance, businessProvider.get());
        setPreferences(instance, preferencesProvider.get());
    }

    /**
     * Assigns the dialog's businessConfig field; the setter's name differs from the field's name,
     * so search by field when tracing where it is read.
     */
    public static void setBusiness(SubscriptionHolidayPickerDialog instance, BusinessSettings business) {
        instance.businessConfig = business;
    }

    /**
     * Assigns appTheme without any null check, so a null StyleConfig leaves the dialog's field
     * null.
     */
    public static void setPreferences(SubscriptionHolidayPickerDialog instance, StyleConfig preferences) {
        instance.appTheme = preferences;
    }
}
