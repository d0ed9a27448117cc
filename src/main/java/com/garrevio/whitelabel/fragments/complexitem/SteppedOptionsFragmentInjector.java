/*
 * Fills the injected fields of SteppedOptionsFragment from Dagger providers. injectMembers calls
 * each provider's get once, in a fixed order, and hands the result to a static setter. The static
 * setters can also be called on their own to set a single field. Several setters write to fields
 * whose names differ from the provider's name, so the mapping is listed at each setter.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class SteppedOptionsFragmentInjector implements dagger.MembersInjector<SteppedOptionsFragment> {
  private final Provider<TitleStack> titleStackProvider;
  /**
   * Supplies an Analytics instance despite the provider's name. It is written to the fragment's
   * settings field.
   */
  private final Provider<Analytics> appContextProvider;
  private final Provider<CategoryCache> categoryCacheProvider;
  private final Provider<Basket> basketProvider;
  /**
   * Supplies a StoreManager, which is written to the fragment's sessionManager field.
   */
  private final Provider<StoreManager> appSettingsProvider;
  private final Provider<BusinessSettings> businessProvider;
  private final Provider<MemberSession> memberSessionProvider;
  private final Provider<UCItemGetItem> getItemUseCaseProvider;

  public SteppedOptionsFragmentInjector(Provider<TitleStack> titleStackProvider,
      Provider<Analytics> appContextProvider,
      Provider<CategoryCache> categoryCacheProvider,
      Provider<Basket> basketProvider,
      Provider<StoreManager> appSettingsProvider,
      Provider<BusinessSettings> businessProvider,
      Provider<MemberSession> memberSessionProvider,
      Provider<UCItemGetItem> getItemUseCaseProvider) {
    this.titleStackProvider = titleStackProvider;
    this.appContextProvider = appContextProvider;
    this.categoryCacheProvider = categoryCacheProvider;
    this.basketProvider = basketProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.businessProvider = businessProvider;
    this.memberSessionProvider = memberSessionProvider;
    this.getItemUseCaseProvider = getItemUseCaseProvider;
  }

  /**
   * Calls get on each provider once per injection, so a provider that is not scoped hands this
   * fragment its own fresh instance.
   */
  @Override
  public void injectMembers(SteppedOptionsFragment instance) {
    injectTitleStack(instance, titleStackProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectCategoryCache(instance, categoryCacheProvider.get());
    injectBasket(instance, basketProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectBusiness(instance, businessProvider.get());
    injectMemberSession(instance, memberSessionProvider.get());
    injectGetItemUseCase(instance, getItemUseCaseProvider.get());
  }

  /**
   * Writes the TitleStack to the fragment's dataManager field.
   */
  public static void injectTitleStack(SteppedOptionsFragment instance, TitleStack titleStack) {
    instance.dataManager = titleStack;
  }

  /**
   * Writes the Analytics instance to the fragment's settings field.
   */
  public static void injectAppContext(SteppedOptionsFragment instance, Analytics appContext) {
    instance.settings = appContext;
  }

  /**
   * Writes the CategoryCache to the fragment's itemCatalog field.
   */
  public static void injectCategoryCache(SteppedOptionsFragment instance, CategoryCache categoryCache) {
    instance.itemCatalog = categoryCache;
  }

  /**
   * Writes the Basket to the fragment's menuState field.
   */
  public static void injectBasket(SteppedOptionsFragment instance, Basket basket) {
    instance.menuState = basket;
  }

  /**
   * Writes the StoreManager to the fragment's sessionManager field.
   */
  public static void injectAppSettings(SteppedOptionsFragment instance, StoreManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * Writes the BusinessSettings to the fragment's businessConfig field.
   */
  public static void injectBusiness(SteppedOptionsFragment instance, BusinessSettings businessConfig) {
    instance.businessConfig = businessConfig;
  }

  public static void injectMemberSession(SteppedOptionsFragment instance, MemberSession memberSession) {
    instance.memberSession = memberSession;
  }

  /**
   * Writes the item-lookup use case to the fragment's getItemUseCase field.
   */
  public static void injectGetItemUseCase(SteppedOptionsFragment instance,
      UCItemGetItem getItemUseCase) {
    instance.getItemUseCase = getItemUseCase;
  }
}
