/*
 * Drives the SMS mobile-verification flow for refer-a-friend. It listens to two session streams,
 * requests a code when none has been sent, and opens either a code-entry dialog or a plain message
 * dialog chosen by an integer status. Submitting a code in the entry dialog calls the check use
 * case: success stores the returned balance in both the summary subject and the session, clears
 * the not-validated flag and refreshes the basket, while a failed check reopens the entry dialog
 * in its incorrect-code form. Each network call pushes a tagged progress entry and removes it by
 * the same tag in both its success and error callbacks.
 */
package com.garrevio.whitelabel.fragments.refer;

import android.content.res.Resources;

import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.refer.UCCheckMobileVerificationCode;
import com.garrevio.whitelabel.logic.usecases.refer.UCRequestVerificationCode;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.cache.VerificationCodeState;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;
import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * A helper for event subscriptions and dialogs in refer-a-friend section
 */
@SuppressWarnings("WeakerAccess")
public class ReferFriendVerifier {
    /**
     * Taken once from the host activity and used to build every dialog title and message.
     */
    private Resources resources;
    private BaseActivity hostActivity;

    /**
     * Session state: read for validation state, telephone and invite flag, written after a
     * successful check, and the source of both status streams.
     */
    @Inject MemberSession referralState;
    /**
     * Progress stack keyed by string tags; every push below has a remove with the same tag on both
     * success and error, otherwise the indicator would stay up.
     */
    @Inject TitleStack progressDialog;
    @Inject UCRequestVerificationCode requestVerificationCodeUseCase;
    @Inject UCCheckMobileVerificationCode checkVerificationCodeUseCase;
    @Inject MemberSummarySubject referralBalance;
    @Inject UCBasketGet basketGetUseCase;

    public ReferFriendVerifier(BaseActivity hostActivity) {
        // Injection runs first so the fields are set before subscribeEvents or any handler can
        // touch them.
        AppComponentHolder.getComponent().inject(this);
        this.hostActivity = hostActivity;
        this.resources = hostActivity.getResources();
    }

    /**
     * The caller owns the composite, so unsubscribing it stops both handlers.
     */
    public void subscribeEvents(CompositeSubscription subscription) {
        subscription.add(referralState.observeSmsStatus().subscribe(this::onErrorState));
        subscription.add(referralState.observeSmsReset().subscribe(this::onCodeStateChanged));
    }

    /**
     * Any SMS status is routed through showDialog with codeSent false: 1 or 2 opens the entry
     * dialog, 4 the not-sent message, and anything else the send-error message.
     */
    private void onErrorState(Integer statusCode) {
        showDialog(statusCode, false);
    }

    private void onCodeStateChanged(Integer statusCode) {
        // Only reset status 1 acts; other values are ignored.
        if (statusCode == 1) {
            requestCodeIfNeeded();
        }
    }

    private void requestCodeIfNeeded() {
        // With no code sent yet, a code is requested and only the progress entry is shown, without
        // opening the entry dialog; otherwise, if the invite is unvalidated or a code is already
        // out, the entry dialog opens directly as status 1.
        if (referralState.getMobileValidationState() == VerificationCodeState.CODE_NOT_SENT) {
            progressDialog.pushResource(R.string.progress_sending_code, "sendcode");
            requestVerificationCodeUseCase.requestAsync(null).subscribe(
                this::onCodeSent, true, this::onCodeSendError
            );
        }
        else if (referralState.isInviteNotValidated() || referralState.getMobileValidationState() == VerificationCodeState.CODE_SENT) {
            showDialog(1, false);
        }
    }

    /**
     * The success value is not inspected; only the progress entry is cleared.
     */
    private void onCodeSent(Boolean success) {
        progressDialog.remove("sendcode");
    }

    private void onCodeSendError() {
        progressDialog.remove("sendcode");
    }

    private void showDialog(int statusCode, boolean codeSent) {
        showVerificationDialog(statusCode, codeSent, false, false, false);
    }

    /**
     * Statuses 1 and 2 build the entry dialog with flag precedence invalidCode, then
     * connectionError, then codeSent or status 2, then the default. For example, status 2 with no
     * flags gives the just-registered title with instructions. Status 4 and all other values use
     * the plain request dialog.
     */
    private void showVerificationDialog(int statusCode, boolean codeSent, boolean codePurposeCheck, boolean connectionError, boolean invalidCode) {
        String title, message;
        if (statusCode == 1 || statusCode == 2) {
            if (invalidCode) { //user entered incorrect code
                title = resources.getString(R.string.refer_a_friend_incorrect_code_title);
                message = resources.getString(R.string.refer_a_friend_verify_invalid_code_instructions_message, referralState.getTelephone());
            }
            else if (connectionError) {
                title = resources.getString(R.string.internet_connection_error_dialog_title);
                message = resources.getString(R.string.refer_a_friend_verify_connection_error_message);
            }
            else if (codeSent || statusCode == 2) {
                title = resources.getString(R.string.refer_a_friend_just_registered_title);
                message = resources.getString(R.string.refer_a_friend_verify_instructions_message, referralState.getTelephone());
            }
            else {
                title = resources.getString(R.string.refer_a_friend_verify_title);
                message = resources.getString(R.string.refer_a_friend_verify_instructions_message, referralState.getTelephone());
            }
            // The return keeps entry-dialog cases from also reaching the plain dialog below.
            showInviteDialog(title, message);
            return;
        }
        else if (statusCode == 4) {
            title = resources.getString(R.string.refer_a_friend_just_registered_title);
            message = resources.getString(R.string.refer_a_friend_just_registered_SMS_not_sent_message, referralState.getTelephone());
        }
        else {
            title = resources.getString(R.string.refer_a_friend_verify_title);
            message = resources.getString(R.string.refer_a_friend_verify_send_error_message);
        }

        hostActivity.showRequestDialog(title, message, null, null);
    }

    private void showInviteDialog(String title, String message) {
        // Inside this anonymous listener, the this:: references resolve to its own private
        // callbacks, not to the outer class.
        InviteVerificationDialog notValidatedInviteDialog = InviteVerificationDialog.newInstance(title, message, new InviteVerificationDialog.Listener() {
            @Override
            public void submitCode(String code) {
                progressDialog.pushResource(R.string.progress_verifying_code, "verifycode");
                checkVerificationCodeUseCase.requestAsync(UCCheckMobileVerificationCode.createRequest(code)).subscribe(
                    this::onVerificationResponse, true, this::onVerifyError
                );
            }

            private void onVerificationResponse(UCCheckMobileVerificationCode.Response response) {
                progressDialog.remove("verifycode");
                // A null response, a null result or a false status are all treated as a wrong code
                // and reopen the entry dialog.
                if (response == null || response.result == null || !response.result.status) {
                    showIncorrectCode();
                }
                else {
                    // The balance is only written when present, and the same value goes to both
                    // the subject and the session so they agree.
                    if (response.result.referFriendBalance != null) {
                        referralBalance.setReferFriendBalance(response.result.referFriendBalance.doubleValue());
                        referralState.setReferFriendBalance(response.result.referFriendBalance.doubleValue());
                    }
                    showVerificationComplete(response.result.verificationMessage);
                }
            }

            // A failed check only clears progress; no dialog is reopened.
            private void onVerifyError() {
                progressDialog.remove("verifycode");
            }

            @Override
            public void resendCode() {
                // Resend always requests a new code, without the validation-state check used by
                // requestCodeIfNeeded.
                progressDialog.pushResource(R.string.progress_resending_code, "resendcode");
                requestVerificationCodeUseCase.requestAsync(null).subscribe(
                    this::onResendResponse, true, this::onResendError
                );

            }

            private void onResendResponse(Boolean response) {
                progressDialog.remove("resendcode");
            }

            private void onResendError() {
                progressDialog.remove("resendcode");
            }

            @Override
            public void cancel() {
                // Cancel shows a hint dialog with no title.
                hostActivity.showRequestDialog(null, resources.getString(R.string.refer_a_friend_try_later_hint), null, null);
            }

            public void showVerificationComplete(String verificationMessage) {
                String title = resources.getString(R.string.refer_a_friend_verification_complete_title);
                // The server message is preferred; a null or empty one falls back to the stock
                // text.
                String message = verificationMessage == null || verificationMessage.isEmpty() ? resources.getString(R.string.refer_a_friend_verification_complete_message) : verificationMessage;
                hostActivity.showRequestDialog(title, message, null, null);
                referralState.setInviteNotValidated(false);
                // The validation state is reset through fromApiValue with a null input.
                referralState.setMobileValidationState(VerificationCodeState.fromApiValue(null));
                referralBalance.notifyOrdersChanged();

                // The basket is refreshed and its result discarded through ignoreResult, with no
                // error handler.
                basketGetUseCase.requestAsync(null).subscribe(ReferFriendVerifier::ignoreResult, false, null);
            }

            public void showIncorrectCode()  {
                // Reopens the entry dialog as status 1 with invalidCode set, giving the
                // incorrect-code title and a message with the telephone.
                showVerificationDialog(1, false, false, false, true);
            }
        });

        // The dialog is tagged with its simple class name in the activity's fragment manager.
        notValidatedInviteDialog.show(hostActivity.getSupportFragmentManager(), InviteVerificationDialog.class.getSimpleName());
    }

    private static void ignoreResult(Boolean result) {

    }

    /**
     * Returns the selected store's exclusion flag when a store is selected, otherwise the
     * business-wide flag for having excluded stores.
     */
    public static boolean shouldShowReferFriend(StoreManager storeManager, BusinessSettings settings) {
        Store selectedStore = storeManager.getSelectedStore();
        if (selectedStore != null) {
            return selectedStore.excludeFromReferLoyaltySystem;
        }
        return settings.hasExcludedReferLoyaltySystemStores;
    }
}
