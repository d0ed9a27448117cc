/*
 * Sends the user to this app's Google Play listing, either directly or through an update dialog.
 * createUpdateDialogProvider returns a DialogRequest whose dialog opens the listing and finishes
 * the activity when confirmed, and finishes the activity when cancelled. Whenever that dialog
 * closes, it also releases the PendingDialog. openStoreListing builds the store intent from the
 * package name.
 */
package com.garrevio.whitelabel.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.dialog.PendingDialog;
import com.garrevio.whitelabel.views.DialogHelper;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Tool to provide links to the Google Play store
 */
public final class AppStoreHelper {

    /**
     * @return dialog request asking the user to switch to the Google Play store App page
     */
    public static DialogRequest createUpdateDialogProvider() {
        return new DialogRequest() {
            @Override
            public Dialog createDialog(final BaseActivity activity, final PendingDialog request) {
                // show() both displays the dialog and returns it, so the caller receives a dialog
                // that is already on screen.
                return DialogHelper.buildDialogBuilder(activity)
                        .title(R.string.update_check_title)
                        .content(R.string.update_check_message)
                        .positiveText(R.string.update_check_button)
                        .onPositive((dialogInterface, action) -> onUpdatePositive(activity, dialogInterface, action))
                        .cancelListener((DialogInterface.OnCancelListener) dialogInterface -> onUpdateCancelled(activity, dialogInterface))
                        .dismissListener((DialogInterface.OnDismissListener) dialog -> onUpdateDismissed(request, dialog))
                        .show();
            }

            private void onUpdatePositive(BaseActivity activity, MaterialDialog dialogInterface, DialogAction action) {
                openStoreListing(activity);
                dialogInterface.dismiss();
                // Confirming and cancelling both finish the activity, so the dialog offers no path
                // that keeps this screen open.
                finishActivity(activity);
            }

            private void onUpdateCancelled(BaseActivity activity, DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                finishActivity(activity);
            }

            private void onUpdateDismissed(PendingDialog request, DialogInterface dialog) {
                if (request != null) {
                    request.dismiss();
                }
            }
        };
    }

    private static void finishActivity(Context context) {
        // Only an Activity can be finished; any other context is ignored.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Launch Google Play store
     * @param context used to start the store page
     */
    public static void openStoreListing(Context context) {
        if (context != null) {
            String appPackageName = context.getPackageName();
            // The package name becomes the id query parameter, so the listing shown is this app's
            // own.
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // The store opens as a separate document task and is not kept in the back stack once
            // the user leaves it.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }
}
