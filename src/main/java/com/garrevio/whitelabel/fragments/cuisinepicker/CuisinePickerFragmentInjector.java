package com.garrevio.whitelabel.fragments.cuisinepicker;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

/**
 * Static setters that fill the picker's injected fields; none check for null.
 */
public final class CuisinePickerFragmentInjector implements a.b_2<CuisinePickerFragment> {

  public static void injectBusiness(CuisinePickerFragment instance, BusinessSettings store) {
    instance.store = store;
  }

  public static void injectCuisineRepository(CuisinePickerFragment instance,
      StoreManager cuisineRepository) {
    instance.cuisineRepository = cuisineRepository;
  }

  public static void injectTheme(CuisinePickerFragment instance, StyleConfig theme) {
    instance.theme = theme;
  }

  public static void injectAvailabilityChecker(CuisinePickerFragment instance,
      FulfilmentScheduler availabilityChecker) {
    instance.availabilityChecker = availabilityChecker;
  }
}
