package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

/**
 * Field setters used by injection for PastOrderLineViewHolder; each method only assigns one field.
 */
public final class PastOrderLineViewHolderMembersInjector implements a.b_2<PastOrderLineViewHolder> {

    public static void injectBusiness(PastOrderLineViewHolder instance, BusinessSettings business) {
        instance.business = business;
    }

    /**
     * Despite the method name, this sets basketRepository from a StoreManager.
     */
    public static void injectBasket(PastOrderLineViewHolder instance, StoreManager basketRepository) {
        instance.basketRepository = basketRepository;
    }
}
