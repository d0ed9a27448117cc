package com.garrevio.whitelabel.activities;

import com.garrevio.whitelabel.models.gallery.GalleryCategories;

import dagger.MembersInjector;

/**
 * Fills the gallery data that ImageDetailActivity reads.
 */
public final class ImageDetailActivityMembersInjector implements MembersInjector<ImageDetailActivity> {
  /**
   * The GalleryCategories argument is stored in galleries.
   */
  public static void injectProduct(ImageDetailActivity instance,
      GalleryCategories product) {
    instance.galleries = product;
  }
}
