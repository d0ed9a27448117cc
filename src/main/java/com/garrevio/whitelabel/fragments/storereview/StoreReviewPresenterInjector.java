package com.garrevio.whitelabel.fragments.storereview;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.storereview.UCSubmitStoreReview;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;

/**
 * Field setters for the presenter; all fields must be set before the constructor subscribes to
 * session, store and theme.
 */
public final class StoreReviewPresenterInjector implements a.b_2<StoreReviewPresenter> {
  public static void setSubmitStoreReview(StoreReviewPresenter instance,
      UCSubmitStoreReview submitStoreReview) {
    instance.submitStoreReview = submitStoreReview;
  }

  public static void setAppStyle(StoreReviewPresenter instance, AppStyleStore theme) {
    // The AppStyleStore fills the field named theme, which the presenter checks with isLoaded.
    instance.theme = theme;
  }

  public static void setUserSession(StoreReviewPresenter instance, AppConfig session) {
    instance.session = session;
  }

  public static void setStore(StoreReviewPresenter instance, BusinessSettings store) {
    instance.store = store;
  }

  public static void setAnalytics(StoreReviewPresenter instance, TitleStack analytics) {
    // analytics is set here but the presenter never reads it.
    instance.analytics = analytics;
  }

  public static void setSettings(StoreReviewPresenter instance, StyleConfig settings) {
    instance.settings = settings;
  }
}
