/*
 * Handles a forgotten-password request for a fragment. It either opens a configured reset link in
 * a browser, shows a dialog for an empty or invalid email, or sends a reset code and shows
 * progress until the reply arrives. The constructor injects its use case and progress stack from
 * the app component, and a successful reply runs the caller's onSuccess action.
 */
package com.garrevio.whitelabel.fragments;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSendPasswordResetCode;
import com.garrevio.whitelabel.util.UiUtils;

import rx.functions.Action0;
import uk.co.hungrrr.edwardsbarinverurie.R;

public final class ForgotPasswordPresenter {

    private final Action0 onSuccess;
    private final BaseTabFragment fragment;

    UCUserSendPasswordResetCode sendResetCodeUseCase;
    TitleStack progressController;

    public ForgotPasswordPresenter(BaseTabFragment fragment, Action0 onSuccess) {
        this.fragment = fragment;
        this.onSuccess = onSuccess;

        // Fills sendResetCodeUseCase and progressController, which onResetRequested and the
        // callbacks rely on.
        AppComponentHolder.getComponent().inject(this);
    }

    /**
     * A non-empty forgottenPasswordLink takes priority over the email field entirely. The link
     * branch uses the fragment passed in, while the email dialogs use the one given to the
     * constructor.
     */
    public void onResetRequested(BaseTabFragment fragment, BusinessSettings businessSettings, EditText etEmail) {
        if (businessSettings.forgottenPasswordLink != null && !businessSettings.forgottenPasswordLink.isEmpty()) {
            final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(businessSettings.forgottenPasswordLink));
            try {
                fragment.startActivity(browserIntent);
            } catch (Exception e) {
                timber.log.Timber.e(e);
                fragment.showDialog(R.string.error_general_header, R.string.error_general_body);
            }
        } else if (etEmail.length() == 0) {
            this.fragment.showDialog(R.string.forgot_password_empty_email_title, R.string.forgot_password_empty_email_body);
        } else if (!UiUtils.isValidEmail(etEmail.getText())) {
            this.fragment.showDialog(R.string.forgot_password_email_invalid_title, R.string.forgot_password_email_invalid_body);
        } else {
            sendResetCodeUseCase.requestAsync(etEmail.getText().toString()).subscribe(this::onResetCodeResult, true, this::onResetCodeError);
            // The "sendingCode" key pairs this progress entry with the remove calls in both
            // callbacks.
            progressController.pushResource(R.string.progress_sending_reset_code, "sendingCode");
        }
    }

    private void onResetCodeResult(Boolean success) {
        progressController.remove("sendingCode");
        // A false result only clears the progress, and no message is shown.
        if (success) {
            onSuccess.call();
        }
    }

    private void onResetCodeError() {
        progressController.remove("sendingCode");
    }
}
