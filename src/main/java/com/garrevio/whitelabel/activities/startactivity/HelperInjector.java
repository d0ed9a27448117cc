package com.garrevio.whitelabel.activities.startactivity;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

import dagger.Lazy;
import dagger.MembersInjector;

import com.squareup.picasso.t;

/**
 * Field injection for HelperPresenter. Each setter writes the field of the same name, which must
 * be reachable from this package.
 */
public final class HelperInjector implements MembersInjector<HelperPresenter> {
  public static void injectPicasso(HelperPresenter instance, Lazy<t> picassoProvider) {
    instance.picassoProvider = picassoProvider;
  }

  public static void injectBusiness(HelperPresenter instance, Lazy<BusinessSettings> businessProvider) {
    instance.businessProvider = businessProvider;
  }

  public static void injectAppStyle(HelperPresenter instance, Lazy<AppStyleStore> appStyleProvider) {
    instance.appStyleProvider = appStyleProvider;
  }

  /**
   * The parameter names follow the field names, not the types.
   */
  public static void injectConfig(HelperPresenter instance,
      Lazy<StyleConfig> brandingStateProvider) {
    instance.brandingStateProvider = brandingStateProvider;
  }

  public static void injectUserSession(HelperPresenter instance,
      Lazy<StoreManager> colorSchemeProvider) {
    instance.colorSchemeProvider = colorSchemeProvider;
  }
}
