package com.garrevio.whitelabel.models.delivery;

import com.garrevio.whitelabel.models.basket.AddressForm;

public final class DeliveryAddressesInjector implements a.b_2<DeliveryAddressesSubject> {

    /**
     * Sets the injected address form directly on the subject's field.
     */
    public static void injectStore(DeliveryAddressesSubject instance, AddressForm form) {
        instance.store = form;
    }
}
