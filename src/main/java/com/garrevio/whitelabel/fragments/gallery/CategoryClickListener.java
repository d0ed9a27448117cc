/*
 * Receives a tapped category and its index in the shown categories array.
 */
package com.garrevio.whitelabel.fragments.gallery;

import com.garrevio.whitelabel.models.gallery.GalleryCategory;

interface CategoryClickListener {
    void onCategoryClick(GalleryCategory category, int itemIndex);
}
