/*
 * Fills the six injectable fields of a StoreReviewPresenter as a Dagger MembersInjector:
 * injectMembers takes one value from each Provider and passes it to a static setter that assigns
 * the matching package-private field. The presenter's constructor asks for injection before it
 * subscribes to session, store and theme, so those values need to be in place by then.
 */
package com.garrevio.whitelabel.fragments.storereview;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.storereview.UCSubmitStoreReview;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class StoreReviewPresenterInjector implements dagger.MembersInjector<StoreReviewPresenter> {
  private final Provider<UCSubmitStoreReview> submitStoreReviewProvider;
  private final Provider<AppStyleStore> appStyleProvider;
  private final Provider<AppConfig> userSessionProvider;
  private final Provider<BusinessSettings> storeProvider;
  private final Provider<TitleStack> analyticsProvider;
  private final Provider<StyleConfig> settingsProvider;

  /**
   * All six parameter types differ, so a misordered argument list fails to compile.
   */
  public StoreReviewPresenterInjector(Provider<UCSubmitStoreReview> submitStoreReviewProvider,
      Provider<AppStyleStore> appStyleProvider,
      Provider<AppConfig> userSessionProvider,
      Provider<BusinessSettings> storeProvider,
      Provider<TitleStack> analyticsProvider,
      Provider<StyleConfig> settingsProvider) {
    this.submitStoreReviewProvider = submitStoreReviewProvider;
    this.appStyleProvider = appStyleProvider;
    this.userSessionProvider = userSessionProvider;
    this.storeProvider = storeProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * The setters run in constructor order, not the presenter's field order; no setter depends on
   * another, so the order has no effect.
   */
  @Override
  public void injectMembers(StoreReviewPresenter instance) {
    setSubmitStoreReview(instance, submitStoreReviewProvider.get());
    setAppStyle(instance, appStyleProvider.get());
    setUserSession(instance, userSessionProvider.get());
    setStore(instance, storeProvider.get());
    setAnalytics(instance, analyticsProvider.get());
    setSettings(instance, settingsProvider.get());
  }

  public static void setSubmitStoreReview(StoreReviewPresenter instance,
      UCSubmitStoreReview submitStoreReview) {
    instance.submitStoreReview = submitStoreReview;
  }

  /**
   * AppStyleStore goes into the field named theme, and its isLoaded is one of the conditions for
   * showing the dialog.
   */
  public static void setAppStyle(StoreReviewPresenter instance, AppStyleStore theme) {
    instance.theme = theme;
  }

  /**
   * AppConfig goes into the presenter's session field, whose observeReady and isReady control when
   * the dialog can appear.
   */
  public static void setUserSession(StoreReviewPresenter instance, AppConfig session) {
    instance.session = session;
  }

  public static void setStore(StoreReviewPresenter instance, BusinessSettings store) {
    instance.store = store;
  }

  public static void setAnalytics(StoreReviewPresenter instance, TitleStack analytics) {
    instance.analytics = analytics;
  }

  public static void setSettings(StoreReviewPresenter instance, StyleConfig settings) {
    instance.settings = settings;
  }
}
