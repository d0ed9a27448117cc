/*
 * Sets the BusinessSettings and StoreManager fields of a PastOrderLineViewHolder from two
 * javax.inject providers, resolved only when injectMembers runs. The static setters assign the
 * fields directly and can be used without the providers.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class PastOrderLineViewHolderMembersInjector implements dagger.MembersInjector<PastOrderLineViewHolder> {
    private final Provider<BusinessSettings> businessProvider;
    private final Provider<StoreManager> storeManagerProvider;

    public PastOrderLineViewHolderMembersInjector(Provider<BusinessSettings> businessProvider,
            Provider<StoreManager> storeManagerProvider) {
        this.businessProvider = businessProvider;
        this.storeManagerProvider = storeManagerProvider;
    }

    /**
     * Each call requests both objects anew from their providers, business first and then the store
     * manager.
     */
    @Override
    public void injectMembers(PastOrderLineViewHolder instance) {
        injectBusiness(instance, businessProvider.get());
        injectStoreManager(instance, storeManagerProvider.get());
    }

    public static void injectBusiness(PastOrderLineViewHolder instance, BusinessSettings business) {
        instance.business = business;
    }

    public static void injectStoreManager(PastOrderLineViewHolder instance, StoreManager storeManager) {
        instance.storeManager = storeManager;
    }
}
