package com.garrevio.whitelabel.fragments.checkout.ordertime.dates;

import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.business.BusinessSettings;

public final class TimeSlotPickerInjector
implements a.b_2<TimeSlotPicker> {
    public static void injectOrderConfig(TimeSlotPicker picker, BusinessSettings businessSettings) {
        picker.orderConfig = businessSettings;
    }

    public static void injectFragment(TimeSlotPicker picker, FulfilmentScheduler fulfilmentScheduler) {
        picker.fragment = fulfilmentScheduler;
    }
}
