/*
 * Carries one delivery address between Android components as a Parcelable with final fields. The
 * first constructor copies a JMemberDeliveryAddress from the addresses use case, together with a
 * caller-computed matchesSettings flag, and converts its delivery stores. The second builds a bare
 * address from id, two lines, city and postcode. writeToParcel and the Parcel constructor must
 * keep the same field order, because the parcel holds only values, not names.
 */
package com.garrevio.whitelabel.models.delivery;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;

/**
 * Parcelable copy of a member's delivery address.
 */
public final class AddressParcel implements Parcelable {

    public final int id;
    public final String firstName;
    public final String lastName;
    public final String address1;
    public final String address2;
    public final String city;
    public final String country;
    public final String state;
    public final String companyName;
    public final String driverInstructions;
    public final String postcode;
    public final boolean matchesSettings;
    /**
     * Null whenever there are no stores, never an empty array, and it stays null after a parcel
     * round trip.
     */
    public final DeliveryStoreParcel[] deliveryStores;

    public AddressParcel(UCGetMemberDeliveryAddresses.JMemberDeliveryAddress address, boolean matchesSettings) {
        this.id = address.id;
        this.firstName = address.firstname;
        this.lastName = address.lastname;
        this.address1 = address.address1;
        this.address2 = address.address2;
        this.city = address.city;
        this.state = address.state;
        this.postcode = address.postcode;
        this.companyName = address.company_name;
        this.driverInstructions = address.driver_instructions;
        this.country = address.country;
        this.matchesSettings = matchesSettings;
        if (address.deliveryStores != null && address.deliveryStores.length > 0) {
            this.deliveryStores = new DeliveryStoreParcel[address.deliveryStores.length];
            for (int i = 0; i < this.deliveryStores.length; i++) {
                this.deliveryStores[i] = new DeliveryStoreParcel(address.deliveryStores[i]);
            }
        } else {
            this.deliveryStores = null;
        }
    }

    /**
     * Fields this constructor does not take are null, and matchesSettings is false.
     */
    public AddressParcel(int id, String address1, String address2, String city, String postcode) {
        this.id = id;
        firstName = null;
        lastName = null;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        state = null;
        this.postcode = postcode;
        companyName = null;
        driverInstructions = null;
        country = null;
        matchesSettings = false;
        deliveryStores = null;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the exact order the Parcel constructor reads them; adding or moving a field
        // means changing both.
        dest.writeInt(this.id);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.postcode);
        dest.writeString(this.companyName);
        dest.writeString(this.driverInstructions);
        dest.writeString(this.country);
        // The flag travels as a byte, 1 or 0, and is read back as true for any non-zero value.
        dest.writeByte(this.matchesSettings ? (byte) 1 : (byte) 0);
        // writeTypedArray records a null array as length -1, which createTypedArray turns back
        // into null.
        dest.writeTypedArray(this.deliveryStores, flags);
    }

    protected AddressParcel(Parcel in) {
        this.id = in.readInt();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.postcode = in.readString();
        this.companyName = in.readString();
        this.driverInstructions = in.readString();
        this.country = in.readString();
        this.matchesSettings = in.readByte() != 0;
        this.deliveryStores = in.createTypedArray(DeliveryStoreParcel.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field to rebuild AddressParcel objects and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<AddressParcel> CREATOR = new Parcelable.Creator<AddressParcel>() {
        @Override
        public AddressParcel createFromParcel(Parcel source) {
            return new AddressParcel(source);
        }

        @Override
        public AddressParcel[] newArray(int size) {
            return new AddressParcel[size];
        }
    };
}
