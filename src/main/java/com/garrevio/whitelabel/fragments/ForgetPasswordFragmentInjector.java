/*
 * Dagger members injector for ForgetPasswordFragment. It holds seven providers, and on each
 * injectMembers call it takes one value from each and writes it into a package-visible field of
 * the fragment. The setter names follow the providers, while the fields have their own names:
 * Analytics goes to analytics, TitleStack to progressHelper, MemberSession to user, StyleConfig to
 * appTheme, AppStyleStore to appStyle, Picasso to picasso and UCUserPasswordReset to
 * resetPasswordUseCase.
 */
package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPasswordReset;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.cache.MemberSession;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ForgetPasswordFragmentInjector implements MembersInjector<ForgetPasswordFragment> {
    private final Provider<Analytics> appComponentProvider;
    private final Provider<TitleStack> progressControllerProvider;
    private final Provider<MemberSession> userSessionProvider;
    private final Provider<StyleConfig> trackerProvider;
    private final Provider<AppStyleStore> appStyleProvider;
    private final Provider<Picasso> picassoProvider;
    private final Provider<UCUserPasswordReset> passwordResetUseCaseProvider;

    /**
     * The providers are stored as given, and none is queried until injectMembers runs.
     */
    public ForgetPasswordFragmentInjector(Provider<Analytics> appComponentProvider,
            Provider<TitleStack> progressControllerProvider,
            Provider<MemberSession> userSessionProvider,
            Provider<StyleConfig> trackerProvider,
            Provider<AppStyleStore> appStyleProvider,
            Provider<Picasso> picassoProvider,
            Provider<UCUserPasswordReset> passwordResetUseCaseProvider) {
        this.appComponentProvider = appComponentProvider;
        this.progressControllerProvider = progressControllerProvider;
        this.userSessionProvider = userSessionProvider;
        this.trackerProvider = trackerProvider;
        this.appStyleProvider = appStyleProvider;
        this.picassoProvider = picassoProvider;
        this.passwordResetUseCaseProvider = passwordResetUseCaseProvider;
    }

    @Override
    public void injectMembers(ForgetPasswordFragment instance) {
        // Fields are set in this fixed order. Each provider is asked once per call, so an unscoped
        // binding yields a new instance for every injection.
        setAppComponent(instance, appComponentProvider.get());
        setProgressController(instance, progressControllerProvider.get());
        setUserSession(instance, userSessionProvider.get());
        setTracker(instance, trackerProvider.get());
        setAppStyle(instance, appStyleProvider.get());
        setPicasso(instance, picassoProvider.get());
        setPasswordResetUseCase(instance, passwordResetUseCaseProvider.get());
    }

    /**
     * The static setters let a single field be assigned without building the injector.
     */
    public static void setAppComponent(ForgetPasswordFragment instance, Analytics appComponent) {
        instance.analytics = appComponent;
    }

    public static void setProgressController(ForgetPasswordFragment instance,
            TitleStack progressController) {
        instance.progressHelper = progressController;
    }

    public static void setUserSession(ForgetPasswordFragment instance, MemberSession userSession) {
        instance.user = userSession;
    }

    public static void setTracker(ForgetPasswordFragment instance, StyleConfig tracker) {
        instance.appTheme = tracker;
    }

    public static void setAppStyle(ForgetPasswordFragment instance, AppStyleStore appStyle) {
        instance.appStyle = appStyle;
    }

    public static void setPicasso(ForgetPasswordFragment instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static void setPasswordResetUseCase(ForgetPasswordFragment instance,
            UCUserPasswordReset passwordResetUseCase) {
        instance.resetPasswordUseCase = passwordResetUseCase;
    }
}
