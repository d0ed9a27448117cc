/*
 * Dagger members injector that copies a provided BusinessSettings into the fragment's
 * package-private config field. The static injectConfig does the same assignment with a value the
 * caller already has.
 */
package com.garrevio.whitelabel.fragments.appupdate;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class AppUpdateFragmentInjector implements MembersInjector<AppUpdateFragment> {
    private final Provider<BusinessSettings> configProvider;

    public AppUpdateFragmentInjector(Provider<BusinessSettings> configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public void injectMembers(AppUpdateFragment instance) {
        // Asks the provider for a value on every injection.
        injectConfig(instance, configProvider.get());
    }

    public static void injectConfig(AppUpdateFragment instance, BusinessSettings config) {
        instance.config = config;
    }
}
