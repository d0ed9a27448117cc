package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.MemberSession;

/**
 * Provides the driver session the presenter reads in its constructor.
 */
public final class DriverToolbarPresenter_MembersInjector implements MembersInjector<DriverToolbarPresenter> {
    public static void injectDriver(DriverToolbarPresenter instance, MemberSession driver) {
        instance.driver = driver;
    }
}
