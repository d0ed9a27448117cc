package com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout;

import androidx.lifecycle.at;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;

import dagger.MembersInjector;

/**
 * Writes the dependencies that OrderMethodFragment needs into its fields after Dagger creates it.
 */
public final class CheckoutFragmentMembersInjector implements MembersInjector<OrderMethodFragment> {
  /**
   * This setter stores the factory used to obtain the fragment's view model.
   */
  public static void injectViewModelFactory(OrderMethodFragment instance,
      at.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectBusinessProfile(OrderMethodFragment instance,
      BusinessSettings businessProfile) {
    instance.businessSettings = businessProfile;
  }

  /**
   * The TitleStack is stored in titleStack.
   */
  public static void injectSession(OrderMethodFragment instance,
      TitleStack session) {
    instance.titleStack = session;
  }

  public static void injectStoreSession(OrderMethodFragment instance,
      MemberSession storeSession) {
    instance.memberSession = storeSession;
  }

  public static void injectUserProfile(OrderMethodFragment instance,
      StoreManager userProfile) {
    instance.storeManager = userProfile;
  }

  /**
   * The FulfilmentScheduler is stored in fulfilmentScheduler.
   */
  public static void injectFragment(OrderMethodFragment instance,
      FulfilmentScheduler fragment) {
    instance.fulfilmentScheduler = fragment;
  }
}
