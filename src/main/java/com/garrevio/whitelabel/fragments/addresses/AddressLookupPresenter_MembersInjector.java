package com.garrevio.whitelabel.fragments.addresses;

import dagger.MembersInjector;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.models.business.BusinessSettings;

/**
 * Sets the three injected fields of AddressLookupPresenter; these must stay package-visible for
 * the assignments to compile.
 */
public final class AddressLookupPresenter_MembersInjector implements MembersInjector<com.garrevio.whitelabel.fragments.addresses.AddressLookupPresenter> {
    public static void injectProgress(com.garrevio.whitelabel.fragments.addresses.AddressLookupPresenter instance, TitleStack progress) {
        instance.progress = progress;
    }

    public static void injectLookUpUseCase(com.garrevio.whitelabel.fragments.addresses.AddressLookupPresenter instance, UCAddressLookUp addressLookUp) {
        instance.addressLookUp = addressLookUp;
    }

    public static void injectBusiness(com.garrevio.whitelabel.fragments.addresses.AddressLookupPresenter instance, BusinessSettings business) {
        instance.business = business;
    }
}
