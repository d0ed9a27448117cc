/*
 * Writes UCGalleryGet's business settings and gallery holder fields. injectMembers pulls one value
 * from each provider per call, business settings first, and passes them to static setters that
 * assign the fields directly. UCGalleryGet writes its results into galleryData, so other readers
 * see them only if that provider hands out a shared instance.
 */
package com.garrevio.whitelabel.logic.usecases;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.gallery.GalleryCategories;

import javax.inject.Provider;

public final class UCGalleryGet_MembersInjector implements MembersInjector<UCGalleryGet> {
  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<GalleryCategories> galleryDataProvider;

  public UCGalleryGet_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<GalleryCategories> galleryDataProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.galleryDataProvider = galleryDataProvider;
  }

  public static MembersInjector<UCGalleryGet> create(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<GalleryCategories> galleryDataProvider) {
    return new UCGalleryGet_MembersInjector(businessProfileProvider, galleryDataProvider);
  }

  @Override
  public void injectMembers(UCGalleryGet instance) {
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectGalleryData(instance, galleryDataProvider.get());
  }

  public static void injectBusinessProfile(UCGalleryGet instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectGalleryData(UCGalleryGet instance, GalleryCategories galleryData) {
    instance.galleryData = galleryData;
  }
}
