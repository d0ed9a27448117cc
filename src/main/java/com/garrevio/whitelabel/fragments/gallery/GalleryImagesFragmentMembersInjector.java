/*
 * Dagger members injector for GalleryImagesFragment. injectMembers takes the GalleryCategories
 * object and the Picasso instance from their providers and writes them into the fragment's fields.
 */
package com.garrevio.whitelabel.fragments.gallery;

import com.garrevio.whitelabel.models.gallery.GalleryCategories;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;

public final class GalleryImagesFragmentMembersInjector implements dagger.MembersInjector<GalleryImagesFragment> {
  private final Provider<GalleryCategories> categoriesProvider;
  private final Provider<Picasso> picassoProvider;

  public GalleryImagesFragmentMembersInjector(Provider<GalleryCategories> categoriesProvider,
      Provider<Picasso> picassoProvider) {
    this.categoriesProvider = categoriesProvider;
    this.picassoProvider = picassoProvider;
  }

  /**
   * Each provider is asked once per call, so whether both gallery screens see the same
   * GalleryCategories depends on that provider.
   */
  @Override
  public void injectMembers(GalleryImagesFragment instance) {
    injectCategories(instance, categoriesProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectCategories(GalleryImagesFragment instance,
                                      GalleryCategories categories) {
    instance.categories = categories;
  }

  public static void injectPicasso(GalleryImagesFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
