/*
 * Builds and shows a dialog that asks for an email address and hands it to a command supplied by
 * the caller. The positive button starts disabled, and a text watcher enables it only while the
 * field holds a valid address. The dialog is built with autoDismiss off, so the cancel handler
 * closes it explicitly.
 */
package com.garrevio.whitelabel.fragments;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.views.DialogHelper;

import rx.functions.Action1;
import uk.co.hungrrr.edwardsbarinverurie.R;

public class EmailCaptureDialog {

    public static MaterialDialog createEmailCaptureDialog(Context context, String emptyTitle, final Action1<String> sendEmailCommand) {
        final LinearLayout v = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.coming_soon_dialog, null);

        final TextView tvContent = v.findViewById(R.id.tvContent);
        final EditText etEmail = v.findViewById(R.id.etEmailAddress);
        // A null title keeps the layout's own text.
        if (emptyTitle != null)
            tvContent.setText(emptyTitle);

        // With autoDismiss(false), button presses do not close the dialog on their own. Only the
        // negative handler cancels it, and pressing send leaves it showing.
        MaterialDialog.Builder dialogBuilder = DialogHelper.buildDialogBuilder(context)
                .customView(v, true)
                .title(R.string.start_new_stores_capture_title)
                .negativeText(R.string.cancel).onNegative((materialDialog, dialogAction) -> dismissDialog(materialDialog,dialogAction))
                .positiveText(R.string.start_new_stores_capture_send).onPositive((materialDialog, dialogAction) -> onSendClicked(etEmail, sendEmailCommand, materialDialog, dialogAction))
                .autoDismiss(false);

        final MaterialDialog dialog = dialogBuilder.show();

        // Starts disabled because the field starts empty.
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked after every edit, so deleting a character can disable the button
                // again.
                if (isValidEmail(s.toString())) {
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                } else {
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                }
            }
        });

        return dialog;
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    private static void onSendClicked(EditText etEmailAddress, Action1<String> sendEmailCommand, MaterialDialog materialDialog, DialogAction action) {
        final String emailAddress = etEmailAddress.getText().toString();
        // Skips a null command or empty text; since the button is gated by isValidEmail, the text
        // is normally a valid address here.
        if (sendEmailCommand != null && !emailAddress.isEmpty()) {
            sendEmailCommand.call(emailAddress);
        }
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
