/*
 * Fills the five injected fields of a DriverTipPresenter from Dagger providers.
 * injectMembers(instance) takes one value from each provider and routes it through the
 * type-specific static overload, each of which assigns exactly one field and can be called alone.
 */
package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCSetDriverTip;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class DriverTipPresenterMembersInjector implements dagger.MembersInjector<DriverTipPresenter> {
  private final Provider<BusinessSettings> businessConfigProvider;
  private final Provider<StoreManager> apiClientProvider;
  private final Provider<Basket> basketModelProvider;
  /**
   * The TitleStack provider is held as progressIndicatorProvider, but its value is written to the
   * titleStack field.
   */
  private final Provider<TitleStack> progressIndicatorProvider;
  private final Provider<UCSetDriverTip> setDriverTipUseCaseProvider;

  /**
   * Providers are only stored here, so no dependency is created until injectMembers runs.
   */
  public DriverTipPresenterMembersInjector(Provider<BusinessSettings> businessConfigProvider,
      Provider<StoreManager> apiClientProvider,
      Provider<Basket> basketModelProvider,
      Provider<TitleStack> progressIndicatorProvider,
      Provider<UCSetDriverTip> setDriverTipUseCaseProvider) {
    this.businessConfigProvider = businessConfigProvider;
    this.apiClientProvider = apiClientProvider;
    this.basketModelProvider = basketModelProvider;
    this.progressIndicatorProvider = progressIndicatorProvider;
    this.setDriverTipUseCaseProvider = setDriverTipUseCaseProvider;
  }

  @Override
  public void injectMembers(DriverTipPresenter instance) {
    // Values are fetched in declaration order, business settings first and the driver tip use case
    // last; a provider that throws stops injection, leaving earlier fields set and later ones
    // untouched.
    injectMembers(instance, businessConfigProvider.get());
    injectMembers(instance, apiClientProvider.get());
    injectMembers(instance, basketModelProvider.get());
    injectMembers(instance, progressIndicatorProvider.get());
    injectMembers(instance, setDriverTipUseCaseProvider.get());
  }

  public static void injectMembers(DriverTipPresenter instance, BusinessSettings obj) {
    instance.businessConfig = obj;
  }

  public static void injectMembers(DriverTipPresenter instance, StoreManager obj) {
    instance.apiClient = obj;
  }

  public static void injectMembers(DriverTipPresenter instance, Basket obj) {
    instance.basketModel = obj;
  }

  public static void injectMembers(DriverTipPresenter instance, TitleStack obj) {
    instance.titleStack = obj;
  }

  public static void injectMembers(DriverTipPresenter instance, UCSetDriverTip obj) {
    instance.setDriverTipUseCase = obj;
  }
}
