package com.garrevio.whitelabel.fragments.gallery;

import com.garrevio.whitelabel.models.gallery.GalleryCategories;
import com.squareup.picasso.Picasso;

public final class GalleryImagesFragmentMembersInjector implements a.b_2<GalleryImagesFragment> {

  /**
   * Shared categories holder; onCreate needs it set before it runs.
   */
  public static void injectCategories(GalleryImagesFragment instance,
                                      GalleryCategories categories) {
    instance.categories = categories;
  }

  /**
   * Picasso client passed through to each image holder.
   */
  public static void injectPicasso(GalleryImagesFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
