/*
 * Dagger member injector that sets the presenter's driver field to the MemberSession from its
 * provider, with one get() per injectMembers call.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.MemberSession;
import javax.inject.Provider;

public final class DriverToolbarPresenter_MembersInjector implements MembersInjector<DriverToolbarPresenter> {
    private final Provider<MemberSession> driverProvider;

    public DriverToolbarPresenter_MembersInjector(Provider<MemberSession> driverProvider) {
        this.driverProvider = driverProvider;
    }

    @Override
    public void injectMembers(DriverToolbarPresenter instance) {
        injectDriver(instance, driverProvider.get());
    }

    /**
     * Static setter for the single field; it overwrites any earlier value.
     */
    public static void injectDriver(DriverToolbarPresenter instance, MemberSession driver) {
        instance.driver = driver;
    }
}
