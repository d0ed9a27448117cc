/*
 * Callback the fragment implements to receive a chosen store and its current flag.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.models.business.Store;

interface StoreSelectListener {
    void onStoreSelected(Store store, boolean isCurrentStore);

}
