/*
 * Builds an item option from downloaded option data, wrapping each raw value in an OptionValue.
 * Each value is kept twice: in an array in source order and in a SparseArray keyed by value id.
 * The option can pass between Android components as a Parcelable, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. hasDefaultValues scans the values for
 * any preselected quantity.
 */
package com.garrevio.whitelabel.models.basket2;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;

/**
 * An option, containing option values, for an item.
 *
 */
public final class ItemOption implements Parcelable {

    /** The id. */
    public final int optionId;
    /** The name. */
    public final String optionName;
    /** The quantity of instances. */
    public final int instanceCount;
    /** Only one option can be selected away. */
    public final boolean mutuallyExclusive;
    /**
     * When being displayed to the customer, show this option
     * with "ingredients" or tick/untick style display selection.
     */
    public final boolean isIngredients;
    /** The minimum number of instances that need to be selected */
    public final int minSelected;
    /** After the option value instances get this large, charge extra */
    public final int extraCostInstancesThreshold;
    /** The values. */
    public final OptionValue[] values;
    /** The values keyed by value id. */
    public final SparseArray<OptionValue> valuesById;
    /** The placeholder. */
    public final String placeholder;

    /**
     * Ids copied from the source option's dependencies; null rather than empty when the source has
     * none.
     */
    public final int[]dependencies;

    /** Should this option's values be displayed as grid rather than list? */
    public final boolean displayAsGrid;

    public ItemOption(final UCItemGetCategories.JItemOption option) {
        this.optionId = option.id;
        this.optionName = option.name;
        this.placeholder = option.placeholder;
        this.instanceCount = option.instances;
        this.mutuallyExclusive = option.mutuallyExclusive;
        this.isIngredients = option.is_ingredients;
        this.minSelected = option.minSelected;
        this.extraCostInstancesThreshold = option.extraCostInstancesThreshold;
        this.displayAsGrid = option.displayAsGrid;
        // option.values must be non-null, since its length is read here; an empty array gives an
        // empty values array and an empty valuesById.
        final int length = option.values.length;
        valuesById = new SparseArray<>(length);
        values = new OptionValue[length];
        for (int i = 0; i < length; i++) {
            final OptionValue value = new OptionValue(option.values[i]);
            // A repeated value id replaces the earlier map entry while the array keeps both, so
            // values can then hold more entries than valuesById.
            valuesById.put(value.valueId, value);
            values[i] = value;
        }
        // Both a null and an empty dependency array end up as null, so callers need to test only
        // for null.
        if (option.dependencies != null && option.dependencies.length > 0) {
            dependencies = option.dependencies;
        } else {
            dependencies = null;
        }
    }

    @Override
    public String toString() {
        return "{name=" + optionName + ", id=" + optionId + "}";
    }

    /**
     * Returns true as soon as one value has a positive defaultQuantity; for example, default
     * quantities 0 and 2 give true, while all zeros or no values give false.
     */
    public boolean hasDefaultValues(){
        if( values != null ){
            for (OptionValue value : values) {
                if (value.defaultQuantity > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly; each boolean is written as a
     * byte of 1 or 0.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(optionId);
        dest.writeString(optionName);
        dest.writeString(placeholder);
        dest.writeInt(instanceCount);
        dest.writeByte(mutuallyExclusive ? (byte) 1 : (byte) 0);
        dest.writeByte(isIngredients ? (byte) 1 : (byte) 0);
        dest.writeInt(minSelected);
        dest.writeInt(extraCostInstancesThreshold);
        dest.writeByte(displayAsGrid ? (byte) 1 : (byte) 0);
        // The values are written twice, once as the keyed map and once as the typed array, so the
        // rebuilt option has both views.
        dest.writeSparseArray(valuesById);
        dest.writeTypedArray(values, flags);
        dest.writeIntArray(dependencies);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; any change to one side without the
     * other shifts every later field.
     */
    protected ItemOption(final Parcel in) {
        this.optionId = in.readInt();
        this.optionName = in.readString();
        this.placeholder = in.readString();
        this.instanceCount = in.readInt();
        this.mutuallyExclusive = in.readByte() != 0;
        this.isIngredients = in.readByte() != 0;
        this.minSelected = in.readInt();
        this.extraCostInstancesThreshold = in.readInt();
        this.displayAsGrid = in.readByte() != 0;
        // OptionValue's class loader is passed so the map entries can be rebuilt as OptionValue
        // instances.
        this.valuesById = in.readSparseArray(OptionValue.class.getClassLoader());
        this.values = in.createTypedArray(OptionValue.CREATOR);
        this.dependencies = in.createIntArray();
    }

    /**
     * Android looks up this static CREATOR field to rebuild ItemOption instances and arrays from a
     * Parcel.
     */
    public static final Creator<ItemOption> CREATOR = new Creator<ItemOption>() {
        @Override
        public ItemOption createFromParcel(final Parcel source) {
            return new ItemOption(source);
        }

        @Override
        public ItemOption[] newArray(final int size) {
            return new ItemOption[size];
        }
    };
}
