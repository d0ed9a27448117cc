/*
 * Dagger members injector for DeliveryAddressesSubject: injectMembers takes an AddressForm from
 * the provider and stores it in the subject's store field through injectStore, which can also be
 * called directly with a given form.
 */
package com.garrevio.whitelabel.models.delivery;

import com.garrevio.whitelabel.models.basket.AddressForm;
import javax.inject.Provider;

public final class DeliveryAddressesInjector implements dagger.MembersInjector<DeliveryAddressesSubject> {
    private final Provider<AddressForm> storeProvider;

    public DeliveryAddressesInjector(Provider<AddressForm> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public void injectMembers(DeliveryAddressesSubject instance) {
        injectStore(instance, storeProvider.get());
    }

    public static void injectStore(DeliveryAddressesSubject instance, AddressForm form) {
        instance.store = form;
    }
}
