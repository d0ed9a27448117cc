/*
 * Fills the injectable fields of a HelperPresenter. The constructor keeps five Providers, and
 * injectMembers wraps each one in DoubleCheck.lazy before handing it to a static setter that
 * writes one field. Because every field receives a Lazy, no Picasso, BusinessSettings,
 * AppStyleStore, StyleConfig or StoreManager is built during injection. Each is obtained the first
 * time the presenter calls get() and then reused by that Lazy.
 */
package com.garrevio.whitelabel.activities.startactivity;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

import dagger.Lazy;
import dagger.MembersInjector;

import com.squareup.picasso.Picasso;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class HelperInjector implements MembersInjector<HelperPresenter> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<BusinessSettings> businessProvider;
  private final Provider<AppStyleStore> appStyleProvider;
  private final Provider<StyleConfig> configProvider;
  private final Provider<StoreManager> userSessionProvider;

  public HelperInjector(Provider<Picasso> picassoProvider,
      Provider<BusinessSettings> businessProvider,
      Provider<AppStyleStore> appStyleProvider,
      Provider<StyleConfig> configProvider,
      Provider<StoreManager> userSessionProvider) {
    this.picassoProvider = picassoProvider;
    this.businessProvider = businessProvider;
    this.appStyleProvider = appStyleProvider;
    this.configProvider = configProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public void injectMembers(HelperPresenter instance) {
    // A new Lazy is made on each call, so each presenter caches its own instance; whether
    // presenters share one object depends on what the provider returns.
    injectPicasso(instance, DoubleCheck.lazy(picassoProvider));
    injectBusiness(instance, DoubleCheck.lazy(businessProvider));
    injectAppStyle(instance, DoubleCheck.lazy(appStyleProvider));
    injectConfig(instance, DoubleCheck.lazy(configProvider));
    injectUserSession(instance, DoubleCheck.lazy(userSessionProvider));
  }

  public static void injectPicasso(HelperPresenter instance, Lazy<Picasso> picassoProvider) {
    instance.picassoProvider = picassoProvider;
  }

  public static void injectBusiness(HelperPresenter instance, Lazy<BusinessSettings> businessProvider) {
    instance.businessProvider = businessProvider;
  }

  public static void injectAppStyle(HelperPresenter instance, Lazy<AppStyleStore> appStyleProvider) {
    instance.appStyleProvider = appStyleProvider;
  }

  /**
   * The StyleConfig Lazy is stored in the presenter's brandingStateProvider field.
   */
  public static void injectConfig(HelperPresenter instance,
      Lazy<StyleConfig> brandingStateProvider) {
    instance.brandingStateProvider = brandingStateProvider;
  }

  /**
   * The StoreManager Lazy is stored in colorSchemeProvider, so code reading that field gets a
   * StoreManager.
   */
  public static void injectUserSession(HelperPresenter instance,
      Lazy<StoreManager> colorSchemeProvider) {
    instance.colorSchemeProvider = colorSchemeProvider;
  }
}
