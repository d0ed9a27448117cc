/*
 * Dagger members injector for ForgotPasswordPresenter. Each injectMembers call takes one
 * UCUserSendPasswordResetCode and one TitleStack from its providers. It writes them into the
 * presenter's package-visible sendResetCodeUseCase and progressController fields.
 */
package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSendPasswordResetCode;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ForgotPasswordPresenterInjector implements MembersInjector<ForgotPasswordPresenter> {
    private final Provider<UCUserSendPasswordResetCode> sendResetCodeUseCaseProvider;
    private final Provider<TitleStack> progressControllerProvider;

    public ForgotPasswordPresenterInjector(Provider<UCUserSendPasswordResetCode> sendResetCodeUseCaseProvider,
            Provider<TitleStack> progressControllerProvider) {
        this.sendResetCodeUseCaseProvider = sendResetCodeUseCaseProvider;
        this.progressControllerProvider = progressControllerProvider;
    }

    @Override
    public void injectMembers(ForgotPasswordPresenter instance) {
        setSendResetCodeUseCase(instance, sendResetCodeUseCaseProvider.get());
        setProgressController(instance, progressControllerProvider.get());
    }

    /**
     * Static setter that assigns one field without using the providers.
     */
    public static void setSendResetCodeUseCase(ForgotPasswordPresenter instance,
            UCUserSendPasswordResetCode sendResetCodeUseCase) {
        instance.sendResetCodeUseCase = sendResetCodeUseCase;
    }

    public static void setProgressController(ForgotPasswordPresenter instance,
            TitleStack progressController) {
        instance.progressController = progressController;
    }
}
