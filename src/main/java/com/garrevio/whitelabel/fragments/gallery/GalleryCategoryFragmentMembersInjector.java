package com.garrevio.whitelabel.fragments.gallery;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;
import com.garrevio.whitelabel.models.gallery.GalleryCategories;

/**
 * Each method sets one field on the fragment; all four must run before onCreateView reads them.
 */
public final class GalleryCategoryFragmentMembersInjector implements a.b_2<GalleryCategoryFragment> {

  public static void injectSession(GalleryCategoryFragment instance, StyleConfig styleConfig) {
    instance.styleConfig = styleConfig;
  }

  public static void injectPrefs(GalleryCategoryFragment instance, Analytics appConfig) {
    instance.appConfig = appConfig;
  }

  /**
   * The fragment and its adapter share this holder instance.
   */
  public static void injectRepository(GalleryCategoryFragment instance, GalleryCategories repository) {
    instance.categories = repository;
  }

  public static void injectGalleryUseCase(GalleryCategoryFragment instance, UCGalleryGet galleryUseCase) {
    instance.galleryUseCase = galleryUseCase;
  }
}
