/*
 * Checks whether any int array stored in a SparseArray holds any of the given ids; the controller
 * uses it to test option dependencies.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.util.SparseArray;

public final class SparseArrayUtils {

    /**
     * Returns false for a null map, empty values or only null entries. A 0 in values would match
     * any empty slot.
     */
    public static boolean containsAny(SparseArray<int[]> array, int... values) {
        if (array == null) {
            return false;
        }

        final int size = array.size();
        for(int i = 0; i < size; ++i) {
            int[] arrayValues = array.valueAt(i);
            if (arrayValues != null) {
                for (int y : arrayValues) {
                    for (int v : values) {
                        if (v == y) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
