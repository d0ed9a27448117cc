/*
 * Static helpers that set a starting state: a pager fragment starts with its menu and user-visible
 * hint off, and an item's selected flag follows whether it is being edited.
 */
package com.garrevio.whitelabel;

import androidx.fragment.app.Fragment;

import com.garrevio.whitelabel.models.basket2.Product;

public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * A fragment just added to a pager starts hidden from the menu and the user; the pager shows it
     * when it becomes the primary item.
     */
    public static void prepare(Fragment fragment) {
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
    }

    /**
     * Marks the item as selected while it is being edited from a basket line.
     */
    public static void prepareItem(Product item, boolean editing) {
        item.setSelected(editing);
    }
}
