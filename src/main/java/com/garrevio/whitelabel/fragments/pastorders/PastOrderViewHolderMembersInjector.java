package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

/**
 * Field setters used by injection for PastOrderViewHolder; each method only assigns one field.
 */
public final class PastOrderViewHolderMembersInjector implements a.b_2<PastOrderViewHolder> {

    public static void injectBusiness(PastOrderViewHolder instance, BusinessSettings business) {
        instance.business = business;
    }

    public static void injectBasket(PastOrderViewHolder instance, StoreManager basket) {
        instance.basket = basket;
    }
}
