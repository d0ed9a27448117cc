package com.garrevio.whitelabel.fragments.refer;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.refer.UCCheckMobileVerificationCode;
import com.garrevio.whitelabel.logic.usecases.refer.UCRequestVerificationCode;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;

import dagger.MembersInjector;

public final class ReferFriendVerifierInjector implements MembersInjector<ReferFriendVerifier> {
    /**
     * Each setter below assigns one field and does no null check, so a null binding leaves that
     * field null.
     */
    public static void injectReferralState(ReferFriendVerifier instance, MemberSession referralState) {
        instance.referralState = referralState;
    }

    public static void injectProgressDialog(ReferFriendVerifier instance, TitleStack progressDialog) {
        instance.progressDialog = progressDialog;
    }

    public static void injectRequestVerificationCodeUseCase(ReferFriendVerifier instance, UCRequestVerificationCode requestVerificationCodeUseCase) {
        instance.requestVerificationCodeUseCase = requestVerificationCodeUseCase;
    }

    public static void injectCheckVerificationCodeUseCase(ReferFriendVerifier instance, UCCheckMobileVerificationCode checkVerificationCodeUseCase) {
        instance.checkVerificationCodeUseCase = checkVerificationCodeUseCase;
    }

    public static void injectReferralBalance(ReferFriendVerifier instance, MemberSummarySubject referralBalance) {
        instance.referralBalance = referralBalance;
    }

    public static void injectBasketGetUseCase(ReferFriendVerifier instance, UCBasketGet basketGetUseCase) {
        instance.basketGetUseCase = basketGetUseCase;
    }
}
