/*
 * Keeps the latest member delivery addresses as AddressParcels and signals each update through a
 * serialized BehaviorSubject. Its Integer value carries no data and is always 0 here.
 * updateAddresses marks the addresses matching the injected AddressForm, publishes the new array,
 * then emits.
 */
package com.garrevio.whitelabel.models.delivery;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.models.basket.AddressForm;

import javax.inject.Inject;

import rx.Observable;

public class DeliveryAddressesSubject extends rx.subjects.SerializedSubject<Integer, Integer> {

    @Inject
    AddressForm store;

    public volatile AddressParcel[] addresses;

    public DeliveryAddressesSubject() {
        super(rx.subjects.BehaviorSubject.create());
        AppComponentHolder.getComponent().injectDeliveryAddressesSubject(this);
    }

    public void updateAddresses(UCGetMemberDeliveryAddresses.JMemberDeliveryAddress[] addr) {
        AddressParcel[] updated = new AddressParcel[addr.length];
        for (int i = 0; i < updated.length; i++) {
            boolean match = matchesIgnoringSpaces(addr[i].address1, store.getDeliveryAddressLine1())
                && matchesIgnoringSpaces(addr[i].postcode, store.getDeliveryPostcode());
            updated[i] = new AddressParcel(addr[i], match);
        }
        addresses = null;
        addresses = updated;
        onNext(0);
    }

    public boolean matchesIgnoringSpaces(String candidate, String desired) {
        // A null on either side is no match. Otherwise whitespace is removed and case ignored, so
        // "12 High St" and "12high st" both become "12highst".
        return candidate != null && desired != null && candidate.replaceAll("\\s", "").toLowerCase().equals(desired.replaceAll("\\s", "").toLowerCase());
    }

    public Observable<Integer> observeAddresses() {
        // New subscribers get the latest emission at once, and all emissions arrive on the Android
        // main thread.
        return observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
