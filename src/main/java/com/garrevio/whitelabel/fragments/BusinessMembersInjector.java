/*
 * Dagger members injector that takes one BusinessSettings from its provider on each injectMembers
 * call and stores it in FulfilmentScheduler's basket field.
 */
package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.models.business.BusinessSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BusinessMembersInjector implements MembersInjector<FulfilmentScheduler> {
    private final Provider<BusinessSettings> businessProvider;

    public BusinessMembersInjector(Provider<BusinessSettings> businessProvider) {
        this.businessProvider = businessProvider;
    }

    @Override
    public void injectMembers(FulfilmentScheduler instance) {
        setBusiness(instance, businessProvider.get());
    }

    /**
     * The parameter named basket carries the business settings and is assigned as is.
     */
    public static void setBusiness(FulfilmentScheduler instance, BusinessSettings basket) {
        instance.basket = basket;
    }
}
