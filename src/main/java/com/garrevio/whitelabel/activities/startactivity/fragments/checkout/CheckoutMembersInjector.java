/*
 * Fills six dependency fields of a PostcodeSearchFragment from injected providers. The constructor
 * only keeps one Provider per dependency. injectMembers then takes one value from each provider in
 * a fixed order and passes it to a matching static setter, which writes the fragment field
 * directly. The setters are public and static, so a caller can also set a single field without
 * going through the providers.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.checkout;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class CheckoutMembersInjector implements dagger.MembersInjector<PostcodeSearchFragment> {
  private final Provider<Analytics> appContextProvider;
  private final Provider<AppConfig> trackerProvider;
  private final Provider<BusinessSettings> businessProvider;
  private final Provider<MemberSession> basketStateProvider;
  private final Provider<StoreManager> storeSettingsProvider;
  private final Provider<FulfilmentScheduler> fragmentHostProvider;

  public CheckoutMembersInjector(Provider<Analytics> appContextProvider,
      Provider<AppConfig> trackerProvider,
      Provider<BusinessSettings> businessProvider,
      Provider<MemberSession> basketStateProvider,
      Provider<StoreManager> storeSettingsProvider,
      Provider<FulfilmentScheduler> fragmentHostProvider) {
    this.appContextProvider = appContextProvider;
    this.trackerProvider = trackerProvider;
    this.businessProvider = businessProvider;
    this.basketStateProvider = basketStateProvider;
    this.storeSettingsProvider = storeSettingsProvider;
    this.fragmentHostProvider = fragmentHostProvider;
  }

  @Override
  public void injectMembers(PostcodeSearchFragment instance) {
    // Each get() runs just before its setter. If a provider throws, the fields set by earlier
    // lines stay set and the later ones are left as they were. Setter names do not match the
    // fields they write: here an Analytics value goes into appComponent, and on the next line an
    // AppConfig goes into constants.
    setAppContext(instance, appContextProvider.get());
    setTracker(instance, trackerProvider.get());
    setBusiness(instance, businessProvider.get());
    setBasketState(instance, basketStateProvider.get());
    setStoreSettings(instance, storeSettingsProvider.get());
    setFragmentHost(instance, fragmentHostProvider.get());
  }

  public static void setAppContext(PostcodeSearchFragment instance, Analytics appComponent) {
    instance.appComponent = appComponent;
  }

  public static void setTracker(PostcodeSearchFragment instance, AppConfig constants) {
    instance.constants = constants;
  }

  public static void setBusiness(PostcodeSearchFragment instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  /**
   * There is no null check. Whatever the provider or caller passes, including null, is stored as
   * is; here a MemberSession goes into the field storeConfig.
   */
  public static void setBasketState(PostcodeSearchFragment instance, MemberSession storeConfig) {
    instance.storeConfig = storeConfig;
  }

  public static void setStoreSettings(PostcodeSearchFragment instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }

  public static void setFragmentHost(PostcodeSearchFragment instance,
      FulfilmentScheduler storeHelper) {
    instance.storeHelper = storeHelper;
  }
}
