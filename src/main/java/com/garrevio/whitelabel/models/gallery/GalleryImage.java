/*
 * A gallery image whose thumbnail and full-size URLs are built by putting each base URL in front
 * of one shared file name.
 */
package com.garrevio.whitelabel.models.gallery;

import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;

public final class GalleryImage
{
    public final int id;
    public final String comment;
    public final String thumbnailUrl;
    public final String imageUrl;

    public GalleryImage(int id, UCGalleryGet.JGalleryImage jImage, String urlMiniaturas, String urlImagenes)
    {
        this.id = id;
        this.comment = jImage.comment;
        // This is plain concatenation, so any separator between the base and the file name must
        // already be in the base string.
        this.thumbnailUrl = urlMiniaturas + jImage.filename;
        this.imageUrl = urlImagenes + jImage.filename;
    }
}
