package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.models.business.BusinessSettings;

import dagger.MembersInjector;

public final class BusinessMembersInjector implements MembersInjector<FulfilmentScheduler> {
    /**
     * The injected BusinessSettings is stored in the scheduler's field named basket.
     */
    public static void setBusiness(FulfilmentScheduler instance, BusinessSettings basket) {
        instance.basket = basket;
    }
}
