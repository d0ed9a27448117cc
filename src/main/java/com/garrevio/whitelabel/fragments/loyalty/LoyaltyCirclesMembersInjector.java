/*
 * Fills the two @Inject fields of a LoyaltyCircles. injectMembers takes the business settings from
 * its provider first and the store manager second, and assigns each through a static helper.
 */
package com.garrevio.whitelabel.fragments.loyalty;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoyaltyCirclesMembersInjector implements MembersInjector<LoyaltyCircles> {
  private final Provider<BusinessSettings> businessProvider;
  private final Provider<StoreManager> loyaltyRepositoryProvider;

  public LoyaltyCirclesMembersInjector(Provider<BusinessSettings> businessProvider,
      Provider<StoreManager> loyaltyRepositoryProvider) {
    this.businessProvider = businessProvider;
    this.loyaltyRepositoryProvider = loyaltyRepositoryProvider;
  }

  @Override
  public void injectMembers(LoyaltyCircles instance) {
    injectBusiness(instance, businessProvider.get());
    injectLoyaltyRepository(instance, loyaltyRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so LoyaltyCircles must keep business and loyaltyRepository
   * non-private, and the same holds for the helper below.
   */
  public static void injectBusiness(LoyaltyCircles instance, BusinessSettings business) {
    instance.business = business;
  }

  public static void injectLoyaltyRepository(LoyaltyCircles instance,
      StoreManager loyaltyRepository) {
    instance.loyaltyRepository = loyaltyRepository;
  }
}
