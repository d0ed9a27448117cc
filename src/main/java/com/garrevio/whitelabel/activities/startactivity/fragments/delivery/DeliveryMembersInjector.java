package com.garrevio.whitelabel.activities.startactivity.fragments.delivery;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.AddressLookup;
import com.garrevio.whitelabel.util.StoreViewModelFactory;

/**
 * Field injector for StoreListFlowFragment. Several setter names differ from what they set, so
 * match on parameter types: setBasketState sets the adapter, setAnalytics sets the AddressLookup,
 * and setNavigator sets the StyleConfig.
 */
public final class DeliveryMembersInjector implements a.b_2<StoreListFlowFragment> {
  public static void setAppConfig(StoreListFlowFragment instance, StoreManager storeManager) {
    instance.storeManager = storeManager;
  }

  public static void setPresenter(StoreListFlowFragment instance,
      StoreViewModelFactory storeViewModelFactory) {
    instance.storeViewModelFactory = storeViewModelFactory;
  }

  /**
   * Puts the StoreListAdapter into the fragment, so the adapter comes from the injector rather
   * than being created by the fragment.
   */
  public static void setBasketState(StoreListFlowFragment instance,
      StoreListAdapter storeListAdapter) {
    instance.storeListAdapter = storeListAdapter;
  }

  public static void setAnalytics(StoreListFlowFragment instance, AddressLookup addressLookup) {
    instance.addressLookup = addressLookup;
  }

  public static void setTitleStack(StoreListFlowFragment instance, TitleStack titleStack) {
    instance.titleStack = titleStack;
  }

  public static void setLocationUseCase(StoreListFlowFragment instance,
      UCUserSetLocation setLocationUseCase) {
    instance.setLocationUseCase = setLocationUseCase;
  }

  public static void setBusiness(StoreListFlowFragment instance, BusinessSettings businessSettings) {
    instance.businessSettings = businessSettings;
  }

  public static void setMemberSession(StoreListFlowFragment instance, MemberSession memberSession) {
    instance.memberSession = memberSession;
  }

  public static void setNavigator(StoreListFlowFragment instance, StyleConfig styleConstants) {
    instance.styleConstants = styleConstants;
  }
}
