package com.garrevio.whitelabel.fragments.checkout.ordertime.dates;

import com.garrevio.whitelabel.logic.usecases.UCGetStoreTimeSlots;

/**
 * Sets slotsUseCase, which requestTimeSlots needs; it runs from the inject call in the
 * constructor.
 */
public final class TimeSlotPresenterMembersInjector implements a.b_2<TimeSlotPresenter> {
  public static void injectSlotsUseCase(
      TimeSlotPresenter instance, UCGetStoreTimeSlots slotsUseCase) {
    instance.slotsUseCase = slotsUseCase;
  }
}
