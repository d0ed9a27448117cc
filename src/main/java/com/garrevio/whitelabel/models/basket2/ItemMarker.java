/*
 * Holds one item marker copied from downloaded marker data, adding a full image URL built by
 * joining a base URL and the image name.
 */
package com.garrevio.whitelabel.models.basket2;

import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;

public final class ItemMarker {

    public final String description;
    public final String image;
    public final String shortName;
    public final String letter;
    public final boolean allergen;
    public final String imageUrl;

    public ItemMarker(final UCItemGetCategories.JItemMarker marker, final String imageBaseUrl) {
        this.description = marker.description;
        this.image = marker.image;
        this.shortName = marker.short_name;
        this.letter = marker.letter;
        this.allergen = marker.allergen;
        // The URL is built only when the image name is non-empty and a base URL is given;
        // otherwise imageUrl stays null, so callers must check for null.
        if (image != null && image.length() > 0 && imageBaseUrl != null) {
            imageUrl = imageBaseUrl + image;
        } else {
            imageUrl = null;
        }
    }
}
