/*
 * A Dagger members injector that fills TimeSlotPicker's two @Inject fields, orderConfig and
 * fragment, from their providers. The static setters write the package-private fields directly, so
 * code in this package can also set them one at a time.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime.dates;

import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class TimeSlotPickerInjector
implements dagger.MembersInjector<TimeSlotPicker> {
    private final Provider<BusinessSettings> orderConfigProvider;
    private final Provider<FulfilmentScheduler> fragmentProvider;

    public TimeSlotPickerInjector(Provider<BusinessSettings> orderConfigProvider,
            Provider<FulfilmentScheduler> fragmentProvider) {
        this.orderConfigProvider = orderConfigProvider;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public void injectMembers(TimeSlotPicker instance) {
        // Each call asks both providers again, so what a picker gets depends on the providers'
        // scoping.
        injectOrderConfig(instance, orderConfigProvider.get());
        injectFragment(instance, fragmentProvider.get());
    }

    public static void injectOrderConfig(TimeSlotPicker picker, BusinessSettings businessSettings) {
        picker.orderConfig = businessSettings;
    }

    public static void injectFragment(TimeSlotPicker picker, FulfilmentScheduler fulfilmentScheduler) {
        picker.fragment = fulfilmentScheduler;
    }
}
