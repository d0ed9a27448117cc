package com.garrevio.whitelabel.fragments.loyalty;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

import dagger.MembersInjector;

/**
 * Sets the injected fields of LoyaltyCircles directly, which is why those fields are
 * package-private rather than private.
 */
public final class LoyaltyCirclesMembersInjector implements MembersInjector<LoyaltyCircles> {
  public static void injectBusiness(LoyaltyCircles instance, BusinessSettings business) {
    instance.business = business;
  }

  public static void injectLoyaltyRepository(LoyaltyCircles instance,
      StoreManager loyaltyRepository) {
    instance.loyaltyRepository = loyaltyRepository;
  }
}
