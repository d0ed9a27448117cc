/*
 * Single callback for a tapped store with current and favourite flags.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.models.business.Store;

interface StoreTapListener {
    void onStoreTapped(Store store, boolean isCurrentStore, boolean isFavourite);
}
