package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSendPasswordResetCode;

import dagger.MembersInjector;

public final class ForgotPasswordPresenterInjector implements MembersInjector<ForgotPasswordPresenter> {
    /**
     * Static setters that copy the injected use case and progress controller into the presenter's
     * fields.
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
