/*
 * Holds one option value from downloaded data: its name, base extra cost and default quantity.
 * When the source lists them, it also holds extra costs per item size, keyed by size id. It is
 * Parcelable, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.garrevio.whitelabel.models.basket2;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;

/**
 * An item option's value.
 *
 */
@SuppressWarnings("WeakerAccess")
public final class OptionValue implements Parcelable {

    /** The id. */
    public final int valueId;
    /** The name. */
    public final String valueName;
    /** The price the user pays. */
    public final double extraCost;
    /** The price the user pays keyed by item size id. */
    public final SparseArray<Double> extraCostBySize;
    /** The quantity instances selected by default. */
    public final int defaultQuantity;

    OptionValue(final UCItemGetCategories.JOptionValue value) {
        this.valueId = value.id;
        this.valueName = value.name;
        this.extraCost = value.extraCost;
        this.defaultQuantity = value.defaultQuantity;
        final int length;
        // With no per-size costs the map is null, not empty, so callers need a fallback such as
        // extraCost. For example, costs for size ids 3 and 5 give a map of two entries; a repeated
        // size id keeps the last cost.
        if (value.extraSizeCosts != null && value.extraSizeCosts.length > 0) {
            length = value.extraSizeCosts.length;
            extraCostBySize = new SparseArray<>(length);
            for (int i = 0; i < length; i++) {
                final UCItemGetCategories.JExtraSizeCost cost = value.extraSizeCosts[i];
                extraCostBySize.put(cost.sizeId, cost.extraCost);
            }
        } else {
            extraCostBySize = null;
        }
    }

    @Override
    public String toString() {
        return "{name=" + valueName + ", id=" + valueId + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(valueId);
        dest.writeString(valueName);
        dest.writeDouble(extraCost);
        // The sparse array goes between extraCost and defaultQuantity, and the Parcel constructor
        // reads them in that same order.
        dest.writeSparseArray(extraCostBySize);
        dest.writeInt(defaultQuantity);
    }

    protected OptionValue(final Parcel in) {
        this.valueId = in.readInt();
        this.valueName = in.readString();
        this.extraCost = in.readDouble();
        // Double's class loader is passed so the boxed cost entries can be rebuilt.
        this.extraCostBySize = in.readSparseArray(Double.class.getClassLoader());
        this.defaultQuantity = in.readInt();
    }

    public static final Creator<OptionValue> CREATOR = new Creator<OptionValue>() {
        @Override
        public OptionValue createFromParcel(final Parcel source) {
            return new OptionValue(source);
        }

        @Override
        public OptionValue[] newArray(final int size) {
            return new OptionValue[size];
        }
    };
}
