/*
 * Fills CuisinePickerFragment's four dependency fields from Dagger providers, calling each
 * provider once per injectMembers call. The static setters can also set a single field on their
 * own.
 */
package com.garrevio.whitelabel.fragments.cuisinepicker;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class CuisinePickerFragmentInjector implements dagger.MembersInjector<CuisinePickerFragment> {
  private final Provider<BusinessSettings> businessProvider;
  /**
   * Supplies the StoreManager that the fragment reads store names, stores and favourites from.
   */
  private final Provider<StoreManager> cuisineRepositoryProvider;
  private final Provider<StyleConfig> themeProvider;
  private final Provider<FulfilmentScheduler> availabilityCheckerProvider;

  public CuisinePickerFragmentInjector(Provider<BusinessSettings> businessProvider,
      Provider<StoreManager> cuisineRepositoryProvider,
      Provider<StyleConfig> themeProvider,
      Provider<FulfilmentScheduler> availabilityCheckerProvider) {
    this.businessProvider = businessProvider;
    this.cuisineRepositoryProvider = cuisineRepositoryProvider;
    this.themeProvider = themeProvider;
    this.availabilityCheckerProvider = availabilityCheckerProvider;
  }

  /**
   * The fragment calls this through the app component in onViewCreated, before it reads the theme
   * or any store data.
   */
  @Override
  public void injectMembers(CuisinePickerFragment instance) {
    injectBusiness(instance, businessProvider.get());
    injectCuisineRepository(instance, cuisineRepositoryProvider.get());
    injectTheme(instance, themeProvider.get());
    injectAvailabilityChecker(instance, availabilityCheckerProvider.get());
  }

  /**
   * Writes the BusinessSettings to the fragment's store field.
   */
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

  /**
   * Sets the scheduler that buildCuisineList asks whether a store has an order slot now.
   */
  public static void injectAvailabilityChecker(CuisinePickerFragment instance,
      FulfilmentScheduler availabilityChecker) {
    instance.availabilityChecker = availabilityChecker;
  }
}
