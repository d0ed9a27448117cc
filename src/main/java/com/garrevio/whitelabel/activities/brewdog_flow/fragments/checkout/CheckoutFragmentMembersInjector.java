/*
 * Fills six fields of an OrderMethodFragment from Dagger providers. injectMembers calls each
 * provider's get() in a fixed order and hands the value to a public static setter that writes one
 * field without checks. The providers are final and read only during injection, so one injector
 * can serve many fragments.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout;

import androidx.lifecycle.ViewModelProvider;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CheckoutFragmentMembersInjector implements MembersInjector<OrderMethodFragment> {
  /**
   * This provides the factory the fragment stores in viewModelFactory. The injector itself never
   * creates a view model.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<BusinessSettings> businessProfileProvider;
  private final Provider<TitleStack> sessionProvider;
  private final Provider<MemberSession> storeSessionProvider;
  private final Provider<StoreManager> userProfileProvider;
  private final Provider<FulfilmentScheduler> fragmentProvider;

  public CheckoutFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<TitleStack> sessionProvider,
      Provider<MemberSession> storeSessionProvider,
      Provider<StoreManager> userProfileProvider,
      Provider<FulfilmentScheduler> fragmentProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.businessProfileProvider = businessProfileProvider;
    this.sessionProvider = sessionProvider;
    this.storeSessionProvider = storeSessionProvider;
    this.userProfileProvider = userProfileProvider;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public void injectMembers(OrderMethodFragment instance) {
    // If a provider throws, the fields after it stay unset. A null result is stored unchanged.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectSession(instance, sessionProvider.get());
    injectStoreSession(instance, storeSessionProvider.get());
    injectUserProfile(instance, userProfileProvider.get());
    injectFragment(instance, fragmentProvider.get());
  }

  public static void injectViewModelFactory(OrderMethodFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectBusinessProfile(OrderMethodFragment instance,
      BusinessSettings businessProfile) {
    instance.businessSettings = businessProfile;
  }

  public static void injectSession(OrderMethodFragment instance,
      TitleStack session) {
    instance.titleStack = session;
  }

  public static void injectStoreSession(OrderMethodFragment instance,
      MemberSession storeSession) {
    // The parameter names do not match the fields. The MemberSession goes into memberSession, and
    // in the next setter the StoreManager goes into storeManager.
    instance.memberSession = storeSession;
  }

  public static void injectUserProfile(OrderMethodFragment instance,
      StoreManager userProfile) {
    instance.storeManager = userProfile;
  }

  public static void injectFragment(OrderMethodFragment instance,
      FulfilmentScheduler fragment) {
    // The FulfilmentScheduler passed as fragment is stored in fulfilmentScheduler.
    instance.fulfilmentScheduler = fragment;
  }
}
