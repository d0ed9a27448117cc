/*
 * Fills a SteppedOptionsInstanceViewHolder's businessConfig and sessionManager fields from two
 * Dagger providers, calling each provider once per injection.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class SteppedOptionsInstanceViewHolderInjector implements dagger.MembersInjector<SteppedOptionsInstanceViewHolder> {
  private final Provider<BusinessSettings> businessProvider;
  /**
   * Supplies the StoreManager that injectSessionManager writes to the holder's sessionManager
   * field.
   */
  private final Provider<StoreManager> cuisineRepositoryProvider;

  public SteppedOptionsInstanceViewHolderInjector(Provider<BusinessSettings> businessProvider,
      Provider<StoreManager> cuisineRepositoryProvider) {
    this.businessProvider = businessProvider;
    this.cuisineRepositoryProvider = cuisineRepositoryProvider;
  }

  @Override
  public void injectMembers(SteppedOptionsInstanceViewHolder instance) {
    injectBusiness(instance, businessProvider.get());
    injectSessionManager(instance, cuisineRepositoryProvider.get());
  }

  public static void injectBusiness(SteppedOptionsInstanceViewHolder instance,
      BusinessSettings businessConfig) {
    instance.businessConfig = businessConfig;
  }

  public static void injectSessionManager(SteppedOptionsInstanceViewHolder instance,
      StoreManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
