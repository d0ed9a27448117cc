/*
 * Sets TimeSlotPresenter's package-private slotsUseCase field from a provider, so the presenter
 * can send its slot requests.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime.dates;

import com.garrevio.whitelabel.logic.usecases.UCGetStoreTimeSlots;
import javax.inject.Provider;

public final class TimeSlotPresenterMembersInjector implements dagger.MembersInjector<TimeSlotPresenter> {
  private final Provider<UCGetStoreTimeSlots> slotsUseCaseProvider;

  public TimeSlotPresenterMembersInjector(Provider<UCGetStoreTimeSlots> slotsUseCaseProvider) {
    this.slotsUseCaseProvider = slotsUseCaseProvider;
  }

  @Override
  public void injectMembers(TimeSlotPresenter instance) {
    // Calls the provider once per injection; the presenter keeps whatever use-case instance it
    // returns.
    injectSlotsUseCase(instance, slotsUseCaseProvider.get());
  }

  public static void injectSlotsUseCase(
      TimeSlotPresenter instance, UCGetStoreTimeSlots slotsUseCase) {
    instance.slotsUseCase = slotsUseCase;
  }
}
