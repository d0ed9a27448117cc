package com.garrevio.whitelabel.fragments.paymentcards;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCard;
import com.garrevio.whitelabel.models.business.BusinessSettings;

/**
 * Each static method writes one injected dependency straight into a package-visible field of the
 * fragment; the parameter names do not always match the field they fill, so go by the assignment.
 */
public final class UpdateRealexCardMembersInjector implements a.b_2<UpdateRealexCardFragment> {
  public static void injectAppState(UpdateRealexCardFragment instance, Analytics appState) {
    instance.analytics = appState;
  }

  public static void injectBusiness(UpdateRealexCardFragment instance, BusinessSettings business) {
    // The business settings land in the field named regionResolver.
    instance.regionResolver = business;
  }

  public static void injectSettings(UpdateRealexCardFragment instance, TitleStack settings) {
    // The TitleStack lands in the field named loadingIndicator.
    instance.loadingIndicator = settings;
  }

  public static void injectAddCardUseCase(UpdateRealexCardFragment instance,
      UCRealexAddCard addCardUseCase) {
    instance.addCardUseCase = addCardUseCase;
  }
}
