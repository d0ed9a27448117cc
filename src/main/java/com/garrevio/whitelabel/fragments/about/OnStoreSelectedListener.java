/*
 * Package-private callback through which AboutStoreAdapter rows hand the tapped Store to
 * AboutFragment.
 */
package com.garrevio.whitelabel.fragments.about;

import com.garrevio.whitelabel.models.business.Store;

interface OnStoreSelectedListener {
    void onStoreSelected(Store store);
}
