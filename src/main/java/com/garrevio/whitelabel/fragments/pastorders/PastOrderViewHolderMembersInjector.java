/*
 * Sets the BusinessSettings and StoreManager fields of a PastOrderViewHolder from two javax.inject
 * providers when injectMembers runs. The holder requests injection in its constructor, so both
 * fields are assigned before its views are looked up.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class PastOrderViewHolderMembersInjector implements dagger.MembersInjector<PastOrderViewHolder> {
    private final Provider<BusinessSettings> businessProvider;
    private final Provider<StoreManager> basketProvider;

    public PastOrderViewHolderMembersInjector(Provider<BusinessSettings> businessProvider,
            Provider<StoreManager> basketProvider) {
        this.businessProvider = businessProvider;
        this.basketProvider = basketProvider;
    }

    @Override
    public void injectMembers(PastOrderViewHolder instance) {
        injectBusiness(instance, businessProvider.get());
        injectBasket(instance, basketProvider.get());
    }

    public static void injectBusiness(PastOrderViewHolder instance, BusinessSettings business) {
        instance.business = business;
    }

    /**
     * The StoreManager is stored in the holder's field named basket.
     */
    public static void injectBasket(PastOrderViewHolder instance, StoreManager basket) {
        instance.basket = basket;
    }
}
