/*
 * A mutable, volatile holder for the array of gallery categories.
 */
package com.garrevio.whitelabel.models.gallery;

public final class GalleryCategories
{
    public volatile GalleryCategory[] categories;
}
