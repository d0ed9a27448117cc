/*
 * Supplies GalleryCategories to Dagger by having get call proxyProvideBusinessInfo with the held
 * module, which forwards to createGalleryCategories.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.models.gallery.GalleryCategories;

/**
 * Factory for GalleryCategories, calling the module method afresh on each get.
 */
public final class GalleryCategoriesFactory implements Factory<GalleryCategories> {
  private final AppModule module;

  public GalleryCategoriesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GalleryCategories get() {
    return proxyProvideBusinessInfo(module);
  }

  public static GalleryCategoriesFactory create(AppModule module) {
    return new GalleryCategoriesFactory(module);
  }

  /** Proxies {@link AppModule#galleryCategories()}. */
  public static GalleryCategories proxyProvideBusinessInfo(AppModule instance) {
    // checkNotNullFromProvides guards the module's result, raising a NullPointerException instead
    // of passing null on to the injection site.
    return Preconditions.checkNotNullFromProvides(instance.createGalleryCategories());
  }
}
