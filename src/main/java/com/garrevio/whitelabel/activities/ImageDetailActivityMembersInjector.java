/*
 * Fills the galleries field of an ImageDetailActivity with the GalleryCategories from its
 * provider. injectMembers is only the provider lookup plus the static setter, which can also be
 * called on its own.
 */
package com.garrevio.whitelabel.activities;

import com.garrevio.whitelabel.models.gallery.GalleryCategories;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ImageDetailActivityMembersInjector implements MembersInjector<ImageDetailActivity> {
  private final Provider<GalleryCategories> productProvider;

  public ImageDetailActivityMembersInjector(Provider<GalleryCategories> productProvider) {
    this.productProvider = productProvider;
  }

  @Override
  public void injectMembers(ImageDetailActivity instance) {
    injectProduct(instance, productProvider.get());
  }

  public static void injectProduct(ImageDetailActivity instance,
      GalleryCategories product) {
    instance.galleries = product;
  }
}
