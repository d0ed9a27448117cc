/*
 * Fills the four package-visible dependency fields of an UpdateRealexCardFragment from providers
 * handed in at construction. injectMembers pulls one value from each provider and passes it to a
 * static setter, so each setter can also be called on its own without building the injector. The
 * provider names do not match the target fields: the appState provider feeds analytics, business
 * feeds regionResolver and settings feeds loadingIndicator.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCard;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class UpdateRealexCardMembersInjector implements dagger.MembersInjector<UpdateRealexCardFragment> {
  private final Provider<Analytics> appStateProvider;
  private final Provider<BusinessSettings> businessProvider;
  private final Provider<TitleStack> settingsProvider;
  private final Provider<UCRealexAddCard> addCardUseCaseProvider;

  public UpdateRealexCardMembersInjector(Provider<Analytics> appStateProvider,
      Provider<BusinessSettings> businessProvider,
      Provider<TitleStack> settingsProvider,
      Provider<UCRealexAddCard> addCardUseCaseProvider) {
    this.appStateProvider = appStateProvider;
    this.businessProvider = businessProvider;
    this.settingsProvider = settingsProvider;
    this.addCardUseCaseProvider = addCardUseCaseProvider;
  }

  @Override
  public void injectMembers(UpdateRealexCardFragment instance) {
    injectAppState(instance, appStateProvider.get());
    injectBusiness(instance, businessProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectAddCardUseCase(instance, addCardUseCaseProvider.get());
  }

  public static void injectAppState(UpdateRealexCardFragment instance, Analytics appState) {
    instance.analytics = appState;
  }

  public static void injectBusiness(UpdateRealexCardFragment instance, BusinessSettings business) {
    instance.regionResolver = business;
  }

  public static void injectSettings(UpdateRealexCardFragment instance, TitleStack settings) {
    instance.loadingIndicator = settings;
  }

  public static void injectAddCardUseCase(UpdateRealexCardFragment instance,
      UCRealexAddCard addCardUseCase) {
    instance.addCardUseCase = addCardUseCase;
  }
}
