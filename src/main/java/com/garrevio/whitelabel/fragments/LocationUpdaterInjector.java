package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.cache.MemberSession;

import dagger.MembersInjector;

public final class LocationUpdaterInjector implements MembersInjector<LocationUpdater> {
    /**
     * Static setters that copy the injected use cases and session into the updater's fields.
     */
    public static void setBusinessProfileUseCase(LocationUpdater instance,
            UCGetBusinessProfile businessProfileUseCase) {
        instance.businessProfileUseCase = businessProfileUseCase;
    }

    public static void setLocationUseCase(LocationUpdater instance,
            UCUserSetLocation setLocationUseCase) {
        instance.setLocationUseCase = setLocationUseCase;
    }

    /**
     * The session supplies the postcode and cached coordinates used when the location is updated.
     */
    public static void setUserSession(LocationUpdater instance, MemberSession userSession) {
        instance.userSession = userSession;
    }
}
