/*
 * A named gallery category whose images are looked up by id in a shared list of all images.
 */
package com.garrevio.whitelabel.models.gallery;

import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;

public final class GalleryCategory
{
    public final String name;
    public final GalleryImage[] images;

    public GalleryCategory(UCGalleryGet.JGalleryCategory jCategory, GalleryImage[] notFilteredImages)
    {
        this.name = jCategory.name;
        final int count = jCategory.imageIds.length;
        this.images = new GalleryImage[count];

        for (int i = 0; i < count; i++)
        {
            final int imageId = jCategory.imageIds[i];
            // The array keeps the order and length of the id list. An id with no matching image
            // leaves a null entry.
            this.images[i] = this.findImage(imageId, notFilteredImages);
        }
    }

    private GalleryImage findImage(int imageId, GalleryImage[] notFilteredImages)
    {
        // A linear scan that returns the first image with an equal id, so duplicate ids resolve to
        // the earliest one.
        for (GalleryImage notFilteredImage : notFilteredImages)
            if (notFilteredImage.id == imageId)
                return notFilteredImage;

        return null;
    }
}
