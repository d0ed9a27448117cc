package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

/**
 * Static setters for the view holder; each only assigns one field and does no null check.
 */
public final class SteppedOptionsInstanceViewHolderInjector implements a.b_2<SteppedOptionsInstanceViewHolder> {

  public static void injectBusiness(SteppedOptionsInstanceViewHolder instance,
      BusinessSettings businessConfig) {
    instance.businessConfig = businessConfig;
  }

  /**
   * Despite the name, this stores the StoreManager in sessionManager.
   */
  public static void injectCuisineRepository(SteppedOptionsInstanceViewHolder instance,
      StoreManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
