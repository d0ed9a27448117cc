/*
 * Parcelable holding a delivery store's id and cost, copied from the addresses use case and kept
 * in AddressParcel.deliveryStores. writeToParcel writes cost then id, and the Parcel constructor
 * reads them back in that order, so both must change together.
 */
package com.garrevio.whitelabel.models.delivery;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;

public class DeliveryStoreParcel implements Parcelable {

    public final double cost;
    public final int id;

    public DeliveryStoreParcel(UCGetMemberDeliveryAddresses.JDeliveryStore store) {
        this.cost = store.cost;
        this.id = store.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(cost);
        dest.writeInt(id);
    }

    protected DeliveryStoreParcel(Parcel in) {
        this.cost = in.readDouble();
        this.id = in.readInt();
    }

    /**
     * Rebuilds single stores and arrays; AddressParcel's createTypedArray call depends on it.
     */
    public static final Parcelable.Creator<DeliveryStoreParcel> CREATOR = new Parcelable.Creator<DeliveryStoreParcel>() {
        @Override
        public DeliveryStoreParcel createFromParcel(Parcel source) {
            return new DeliveryStoreParcel(source);
        }

        @Override
        public DeliveryStoreParcel[] newArray(int size) {
            return new DeliveryStoreParcel[size];
        }
    };
}
