/*
 * Fills the seven fields of a GdkHomeScreenFragment that it is handed rather than one it creates.
 * The constructor stores one Provider per dependency. injectMembers calls get() on each provider
 * and passes the result to a matching static setter, which writes straight into the fragment's
 * field. Any of the static setters can also be called alone to set just that one field.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.gdk;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.util.StoreViewModelFactory;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GdkMembersInjector implements MembersInjector<GdkHomeScreenFragment> {
  private final Provider<StyleConfig> appProvider;

  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<TitleStack> navigatorProvider;

  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<StoreViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppStyleStore> appStyleProvider;

  private final Provider<Picasso> picassoProvider;

  public GdkMembersInjector(
      Provider<StyleConfig> appProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<TitleStack> navigatorProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreViewModelFactory> viewModelFactoryProvider,
      Provider<AppStyleStore> appStyleProvider,
      Provider<Picasso> picassoProvider) {
    this.appProvider = appProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.navigatorProvider = navigatorProvider;
    this.businessProfileProvider = businessProfileProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appStyleProvider = appStyleProvider;
    this.picassoProvider = picassoProvider;
  }

  /**
   * Each provider is resolved when this runs, so every injection receives whatever the provider
   * yields at that moment. The fields are set in constructor-argument order, so if a provider
   * throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(GdkHomeScreenFragment instance) {
    injectApp(instance, appProvider.get());
    injectSettings(instance, userDetailsCacheProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectBusiness(instance, businessProfileProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppStyle(instance, appStyleProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Every static setter assigns without checking, so a null argument simply leaves that fragment
   * field null.
   */
  public static void injectApp(GdkHomeScreenFragment instance, StyleConfig app) {
    instance.app = app;
  }

  /**
   * Stores the MemberSession argument in the fragment's userDetailsCache field.
   */
  public static void injectSettings(
      GdkHomeScreenFragment instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectNavigator(GdkHomeScreenFragment instance, TitleStack navigator) {
    instance.navigator = navigator;
  }

  public static void injectBusiness(GdkHomeScreenFragment instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectViewModelFactory(
      GdkHomeScreenFragment instance, StoreViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppStyle(GdkHomeScreenFragment instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  public static void injectPicasso(GdkHomeScreenFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
