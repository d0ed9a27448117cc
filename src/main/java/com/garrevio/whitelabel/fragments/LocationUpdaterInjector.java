/*
 * Dagger members injector for LocationUpdater. It holds providers for UCGetBusinessProfile,
 * UCUserSetLocation and MemberSession. Each injectMembers call takes one value from each and
 * writes it into the updater's package-visible fields.
 */
package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.cache.MemberSession;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocationUpdaterInjector implements MembersInjector<LocationUpdater> {
    private final Provider<UCGetBusinessProfile> businessProfileUseCaseProvider;
    private final Provider<UCUserSetLocation> locationUseCaseProvider;
    private final Provider<MemberSession> userSessionProvider;

    public LocationUpdaterInjector(Provider<UCGetBusinessProfile> businessProfileUseCaseProvider,
            Provider<UCUserSetLocation> locationUseCaseProvider,
            Provider<MemberSession> userSessionProvider) {
        this.businessProfileUseCaseProvider = businessProfileUseCaseProvider;
        this.locationUseCaseProvider = locationUseCaseProvider;
        this.userSessionProvider = userSessionProvider;
    }

    /**
     * LocationUpdater reads these three fields only when a refresh or location update runs, so all
     * must be set before the first refresh.
     */
    @Override
    public void injectMembers(LocationUpdater instance) {
        setBusinessProfileUseCase(instance, businessProfileUseCaseProvider.get());
        setLocationUseCase(instance, locationUseCaseProvider.get());
        setUserSession(instance, userSessionProvider.get());
    }

    public static void setBusinessProfileUseCase(LocationUpdater instance,
            UCGetBusinessProfile businessProfileUseCase) {
        instance.businessProfileUseCase = businessProfileUseCase;
    }

    /**
     * Writes the setLocationUseCase field, which is fed by the provider field named
     * locationUseCaseProvider.
     */
    public static void setLocationUseCase(LocationUpdater instance,
            UCUserSetLocation setLocationUseCase) {
        instance.setLocationUseCase = setLocationUseCase;
    }

    public static void setUserSession(LocationUpdater instance, MemberSession userSession) {
        instance.userSession = userSession;
    }
}
