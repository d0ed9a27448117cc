/*
 * Dagger members injector for GalleryCategoryFragment. injectMembers takes one value from each of
 * four providers and writes it straight into the fragment's package-private fields through the
 * static helpers. The provider field names do not match what they supply: sessionProvider gives
 * the StyleConfig, prefsProvider the Analytics and repositoryProvider the GalleryCategories.
 */
package com.garrevio.whitelabel.fragments.gallery;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;
import com.garrevio.whitelabel.models.gallery.GalleryCategories;
import javax.inject.Provider;

public final class GalleryCategoryFragmentMembersInjector implements dagger.MembersInjector<GalleryCategoryFragment> {
  private final Provider<StyleConfig> sessionProvider;
  private final Provider<Analytics> prefsProvider;
  private final Provider<GalleryCategories> repositoryProvider;
  private final Provider<UCGalleryGet> galleryUseCaseProvider;

  public GalleryCategoryFragmentMembersInjector(Provider<StyleConfig> sessionProvider,
      Provider<Analytics> prefsProvider,
      Provider<GalleryCategories> repositoryProvider,
      Provider<UCGalleryGet> galleryUseCaseProvider) {
    this.sessionProvider = sessionProvider;
    this.prefsProvider = prefsProvider;
    this.repositoryProvider = repositoryProvider;
    this.galleryUseCaseProvider = galleryUseCaseProvider;
  }

  /**
   * Fields are set in the order style, analytics, categories, use case. Each provider is asked
   * once per injection, so whether the fragment receives a shared instance depends on that
   * provider.
   */
  @Override
  public void injectMembers(GalleryCategoryFragment instance) {
    injectSession(instance, sessionProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectGalleryUseCase(instance, galleryUseCaseProvider.get());
  }

  /**
   * These helpers are static and take no provider, so a single field can be set directly with a
   * given value.
   */
  public static void injectSession(GalleryCategoryFragment instance, StyleConfig styleConfig) {
    instance.styleConfig = styleConfig;
  }

  public static void injectPrefs(GalleryCategoryFragment instance, Analytics appConfig) {
    instance.appConfig = appConfig;
  }

  /**
   * Both the fragment and its adapter read this object, so it decides which categories are shown.
   */
  public static void injectRepository(GalleryCategoryFragment instance, GalleryCategories repository) {
    instance.categories = repository;
  }

  public static void injectGalleryUseCase(GalleryCategoryFragment instance, UCGalleryGet galleryUseCase) {
    instance.galleryUseCase = galleryUseCase;
  }
}
