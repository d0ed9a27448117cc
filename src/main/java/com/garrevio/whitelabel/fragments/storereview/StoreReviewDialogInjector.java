/*
 * Fills the five injectable fields of a StoreReviewDialog as a Dagger MembersInjector:
 * injectMembers takes one value from each Provider and passes it to a static setter that assigns
 * the matching package-private field. The dialog's onCreateDialog asks for injection through
 * AppComponentHolder before it reads any of these fields.
 */
package com.garrevio.whitelabel.fragments.storereview;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.logic.usecases.deeplink.UCRecordPopupDisplay;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;

public final class StoreReviewDialogInjector implements dagger.MembersInjector<StoreReviewDialog> {
  private final Provider<BusinessSettings> storeProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<StyleConfig> settingsProvider;
  private final Provider<AppConfig> userSessionProvider;
  private final Provider<UCRecordPopupDisplay> recordPopupDisplayProvider;

  /**
   * All five parameter types differ, so a misordered argument list fails to compile.
   */
  public StoreReviewDialogInjector(Provider<BusinessSettings> storeProvider,
      Provider<Picasso> picassoProvider,
      Provider<StyleConfig> settingsProvider,
      Provider<AppConfig> userSessionProvider,
      Provider<UCRecordPopupDisplay> recordPopupDisplayProvider) {
    this.storeProvider = storeProvider;
    this.picassoProvider = picassoProvider;
    this.settingsProvider = settingsProvider;
    this.userSessionProvider = userSessionProvider;
    this.recordPopupDisplayProvider = recordPopupDisplayProvider;
  }

  /**
   * Each call replaces all five fields, and each value is assigned with no null check.
   */
  @Override
  public void injectMembers(StoreReviewDialog instance) {
    setStore(instance, storeProvider.get());
    setPicasso(instance, picassoProvider.get());
    setSettings(instance, settingsProvider.get());
    setUserSession(instance, userSessionProvider.get());
    setRecordPopupDisplay(instance, recordPopupDisplayProvider.get());
  }

  public static void setStore(StoreReviewDialog instance, BusinessSettings store) {
    instance.store = store;
  }

  public static void setPicasso(StoreReviewDialog instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void setSettings(StoreReviewDialog instance, StyleConfig settings) {
    instance.settings = settings;
  }

  /**
   * The dialog reads getImageBaseUrl from this AppConfig when it builds the store logo URL.
   */
  public static void setUserSession(StoreReviewDialog instance, AppConfig userSession) {
    instance.userSession = userSession;
  }

  public static void setRecordPopupDisplay(StoreReviewDialog instance,
      UCRecordPopupDisplay recordPopupDisplay) {
    instance.recordPopupDisplay = recordPopupDisplay;
  }
}
