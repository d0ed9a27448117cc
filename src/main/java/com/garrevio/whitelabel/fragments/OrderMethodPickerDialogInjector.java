package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.models.business.BusinessSettings;

import dagger.MembersInjector;

public final class OrderMethodPickerDialogInjector implements MembersInjector<OrderMethodPickerDialog> {
    /**
     * Copies the injected business settings into the dialog's businessSettings field.
     */
    public static void setBusiness(OrderMethodPickerDialog instance, BusinessSettings business) {
        instance.businessSettings = business;
    }
}
