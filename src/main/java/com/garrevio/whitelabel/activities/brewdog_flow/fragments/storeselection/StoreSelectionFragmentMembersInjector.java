package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.StoreViewModelFactory;
import com.squareup.picasso.t;

import dagger.MembersInjector;

/**
 * Writes ChooseStoreFragment's dependencies into its fields. Several field names differ from the
 * parameter names, so look at the assignment to find the field that is actually set.
 */
public final class StoreSelectionFragmentMembersInjector implements MembersInjector<ChooseStoreFragment> {
  public static void injectApp(ChooseStoreFragment instance, WhitelabelApp app) {
    instance.whitelabelApp = app;
  }

  public static void injectAppStyle(ChooseStoreFragment instance,
      AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  /**
   * The AppConfig argument is stored as constants.
   */
  public static void injectAnalytics(ChooseStoreFragment instance, AppConfig analytics) {
    instance.constants = analytics;
  }

  public static void injectBusinessProfile(ChooseStoreFragment instance,
      BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  /**
   * The TitleStack argument is stored as progressStack.
   */
  public static void injectSession(ChooseStoreFragment instance, TitleStack session) {
    instance.progressStack = session;
  }

  /**
   * The MemberSession argument is stored as userDetailsCache.
   */
  public static void injectStoreSession(ChooseStoreFragment instance,
      MemberSession storeSession) {
    instance.userDetailsCache = storeSession;
  }

  public static void injectUserProfile(ChooseStoreFragment instance,
      StoreManager userProfile) {
    instance.storeCache = userProfile;
  }

  /**
   * The FulfilmentScheduler argument is stored as storeHelper.
   */
  public static void injectFragment(ChooseStoreFragment instance,
      FulfilmentScheduler fragment) {
    instance.storeHelper = fragment;
  }

  /**
   * The StoreViewModelFactory argument is stored as viewModelFactory.
   */
  public static void injectLocationProvider(ChooseStoreFragment instance,
      StoreViewModelFactory locationProvider) {
    instance.viewModelFactory = locationProvider;
  }

  public static void injectPicasso(ChooseStoreFragment instance, t picasso) {
    instance.picasso = picasso;
  }

  /**
   * The StyleConfig argument is stored as styleConstants.
   */
  public static void injectApiClient(ChooseStoreFragment instance,
      StyleConfig apiClient) {
    instance.styleConstants = apiClient;
  }
}
