/*
 * Dagger members injector that takes one BusinessSettings from its provider on each injectMembers
 * call and stores it in OrderMethodPickerDialog's businessSettings field.
 */
package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.models.business.BusinessSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OrderMethodPickerDialogInjector implements MembersInjector<OrderMethodPickerDialog> {
    private final Provider<BusinessSettings> businessProvider;

    public OrderMethodPickerDialogInjector(Provider<BusinessSettings> businessProvider) {
        this.businessProvider = businessProvider;
    }

    @Override
    public void injectMembers(OrderMethodPickerDialog instance) {
        setBusiness(instance, businessProvider.get());
    }

    /**
     * Static so the field can be set without an injector instance.
     */
    public static void setBusiness(OrderMethodPickerDialog instance, BusinessSettings business) {
        instance.businessSettings = business;
    }
}
