/*
 * Fills six fields of SubscriptionsFragment: the subscriptions use case, business settings,
 * progress stack, analytics, store manager and style config. injectMembers pulls one value from
 * each provider and assigns them in a fixed order, while each static method sets a single field
 * and can be used alone. Several provider and method names differ from the fields they fill, so
 * the assignments below are the reliable mapping.
 */
package com.garrevio.whitelabel.fragments.subscriptions;

import dagger.MembersInjector;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.UCGetSubscriptions;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class SubscriptionsFragmentInjector implements MembersInjector<SubscriptionsFragment> {
  private final Provider<UCGetSubscriptions> getSubscriptionsProvider;
  private final Provider<BusinessSettings> businessProfileProvider;
  private final Provider<TitleStack> progressStackProvider;
  /**
   * Despite its name, this provider supplies Analytics, which goes into the fragment's analytics
   * field.
   */
  private final Provider<Analytics> appActivityHelperProvider;
  private final Provider<StoreManager> storeCacheProvider;
  /**
   * Despite its name, this provider supplies StyleConfig, which goes into styleConstants.
   */
  private final Provider<StyleConfig> appComponentProvider;

  public SubscriptionsFragmentInjector(Provider<UCGetSubscriptions> getSubscriptionsProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<TitleStack> progressStackProvider,
      Provider<Analytics> appActivityHelperProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<StyleConfig> appComponentProvider) {
    this.getSubscriptionsProvider = getSubscriptionsProvider;
    this.businessProfileProvider = businessProfileProvider;
    this.progressStackProvider = progressStackProvider;
    this.appActivityHelperProvider = appActivityHelperProvider;
    this.storeCacheProvider = storeCacheProvider;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public void injectMembers(SubscriptionsFragment instance) {
    // get() is called on every injection, so each fragment receives whatever its provider returns
    // at that moment.
    injectGetSubscriptions(instance, getSubscriptionsProvider.get());
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectProgressStack(instance, progressStackProvider.get());
    injectAppActivityHelper(instance, appActivityHelperProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
    injectAppComponent(instance, appComponentProvider.get());
  }

  public static void injectGetSubscriptions(SubscriptionsFragment instance,
      UCGetSubscriptions getSubscriptions) {
    // The field that receives the use case is named ucGetSubscriptions.
    instance.ucGetSubscriptions = getSubscriptions;
  }

  public static void injectBusinessProfile(SubscriptionsFragment instance,
      BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectProgressStack(SubscriptionsFragment instance, TitleStack progressStack) {
    instance.progressStack = progressStack;
  }

  public static void injectAppActivityHelper(SubscriptionsFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectStoreCache(SubscriptionsFragment instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }

  public static void injectAppComponent(SubscriptionsFragment instance, StyleConfig styleConstants) {
    // The field that receives StyleConfig is styleConstants, not a field named after this method.
    instance.styleConstants = styleConstants;
  }
}
