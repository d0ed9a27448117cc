/*
 * Dagger members injector that writes AddressLookupPresenter's package-private progress,
 * addressLookUp and business fields from three providers. injectMembers calls get once on each
 * provider, in field order, and hands each value to a static setter. The setters can also be
 * called alone to set a single field.
 */
package com.garrevio.whitelabel.fragments.addresses;

import dagger.MembersInjector;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class AddressLookupPresenter_MembersInjector implements MembersInjector<com.garrevio.whitelabel.fragments.addresses.AddressLookupPresenter> {
    private final Provider<TitleStack> progressProvider;
    private final Provider<UCAddressLookUp> lookUpUseCaseProvider;
    private final Provider<BusinessSettings> businessProvider;

    public AddressLookupPresenter_MembersInjector(Provider<TitleStack> progressProvider,
            Provider<UCAddressLookUp> lookUpUseCaseProvider,
            Provider<BusinessSettings> businessProvider) {
        this.progressProvider = progressProvider;
        this.lookUpUseCaseProvider = lookUpUseCaseProvider;
        this.businessProvider = businessProvider;
    }

    @Override
    public void injectMembers(com.garrevio.whitelabel.fragments.addresses.AddressLookupPresenter instance) {
        // Each call asks the providers afresh, so whether repeated injections share instances
        // depends on the providers' scoping.
        injectProgress(instance, progressProvider.get());
        injectLookUpUseCase(instance, lookUpUseCaseProvider.get());
        injectBusiness(instance, businessProvider.get());
    }

    public static void injectProgress(com.garrevio.whitelabel.fragments.addresses.AddressLookupPresenter instance, TitleStack progress) {
        instance.progress = progress;
    }

    public static void injectLookUpUseCase(com.garrevio.whitelabel.fragments.addresses.AddressLookupPresenter instance, UCAddressLookUp addressLookUp) {
        instance.addressLookUp = addressLookUp;
    }

    /**
     * Plain assignment: a null BusinessSettings is stored as is, and only fails once
     * lookUpPostcode reads businessId with checkDelivery set.
     */
    public static void injectBusiness(com.garrevio.whitelabel.fragments.addresses.AddressLookupPresenter instance, BusinessSettings business) {
        instance.business = business;
    }
}
