/*
 * Receives a tapped gallery image and its index in the category's images array.
 */
package com.garrevio.whitelabel.fragments.gallery;

import com.garrevio.whitelabel.models.gallery.GalleryImage;

interface ImageClickListener {
    void onImageClick(GalleryImage image, int itemIndex);
}
