/*
 * Dagger members injector for ReferFriendVerifier. It holds one Provider per injected field, and
 * when injectMembers runs it pulls a value from each provider and assigns it straight to the
 * matching field. The static inject methods set single fields on a given instance and are what
 * injectMembers delegates to, so both paths write the same fields the same way. Whether a provider
 * returns a new or a shared object depends on its binding scope, not on this class.
 */
package com.garrevio.whitelabel.fragments.refer;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.refer.UCCheckMobileVerificationCode;
import com.garrevio.whitelabel.logic.usecases.refer.UCRequestVerificationCode;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReferFriendVerifierInjector implements MembersInjector<ReferFriendVerifier> {
    /**
     * Providers are kept instead of values so each injectMembers call resolves its dependencies
     * afresh according to their bindings.
     */
    private final Provider<MemberSession> referralStateProvider;
    private final Provider<TitleStack> progressDialogProvider;
    private final Provider<UCRequestVerificationCode> requestVerificationCodeUseCaseProvider;
    private final Provider<UCCheckMobileVerificationCode> checkVerificationCodeUseCaseProvider;
    private final Provider<MemberSummarySubject> referralBalanceProvider;
    private final Provider<UCBasketGet> basketGetUseCaseProvider;

    /**
     * Parameter order mirrors the field order; each provider is stored as given with no null
     * check.
     */
    public ReferFriendVerifierInjector(Provider<MemberSession> referralStateProvider,
            Provider<TitleStack> progressDialogProvider,
            Provider<UCRequestVerificationCode> requestVerificationCodeUseCaseProvider,
            Provider<UCCheckMobileVerificationCode> checkVerificationCodeUseCaseProvider,
            Provider<MemberSummarySubject> referralBalanceProvider,
            Provider<UCBasketGet> basketGetUseCaseProvider) {
        this.referralStateProvider = referralStateProvider;
        this.progressDialogProvider = progressDialogProvider;
        this.requestVerificationCodeUseCaseProvider = requestVerificationCodeUseCaseProvider;
        this.checkVerificationCodeUseCaseProvider = checkVerificationCodeUseCaseProvider;
        this.referralBalanceProvider = referralBalanceProvider;
        this.basketGetUseCaseProvider = basketGetUseCaseProvider;
    }

    @Override
    public void injectMembers(ReferFriendVerifier instance) {
        // Calls follow the field declaration order; each assignment is independent, so order does
        // not affect the result.
        injectReferralState(instance, referralStateProvider.get());
        injectProgressDialog(instance, progressDialogProvider.get());
        injectRequestVerificationCodeUseCase(instance, requestVerificationCodeUseCaseProvider.get());
        injectCheckVerificationCodeUseCase(instance, checkVerificationCodeUseCaseProvider.get());
        injectReferralBalance(instance, referralBalanceProvider.get());
        injectBasketGetUseCase(instance, basketGetUseCaseProvider.get());
    }

    /**
     * Each static setter overwrites its field unconditionally and performs no validation of the
     * value.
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
