package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

/**
 * Field setters used by injection for PastOrderLineViewHolder; each method only assigns one field.
 */
public final class PastOrderLineViewHolderMembersInjector implements dagger.MembersInjector<PastOrderLineViewHolder> {
    private final Provider<BusinessSettings> businessProvider;
    private final Provider<StoreManager> basketProvider;

    public PastOrderLineViewHolderMembersInjector(Provider<BusinessSettings> businessProvider,
            Provider<StoreManager> basketProvider) {
        this.businessProvider = businessProvider;
        this.basketProvider = basketProvider;
    }

    @Override
    public void injectMembers(PastOrderLineViewHolder instance) {
        injectBusiness(instance, businessProvider.get());
        injectBasket(instance, basketProvider.get());
    }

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
