/*
 * Callback pair reporting that an AddressParcel was selected or removed, each passing that parcel.
 */
package com.garrevio.whitelabel.fragments.addresses;

import com.garrevio.whitelabel.models.delivery.AddressParcel;

interface AddressActionListener {
    public void onAddressSelected(AddressParcel address);
    public void onAddressRemoved(AddressParcel address);
}
