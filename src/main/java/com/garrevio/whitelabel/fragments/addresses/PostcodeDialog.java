/*
 * Shows a titled postcode prompt with Cancel and Search buttons and returns nothing, so the result
 * reaches the caller only through PostcodeSubmitListener. The text field is prefilled from
 * existingCode. Search forwards the field's text as it stands at the moment of the click.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garrevio.whitelabel.views.DialogHelper;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Builds and displays the postcode input dialog
 */
public class PostcodeDialog {

    /**
     *
     * @param context Context the dialog is built with.
     * @param existingCode Postcode to prefill, or null.
     * @param submitListener  Receiver for the submission result
     */
    public static void showPostcodeDialog(Context context, String existingCode, PostcodeSubmitListener submitListener){

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.postcode_dialog, null);

        EditText etPostcode = dialogLayout.findViewById(R.id.etPostcode);
        // append leaves the cursor after the prefilled code; with null the field starts empty.
        if (existingCode != null) {etPostcode.append(existingCode);}

        com.afollestad.materialdialogs.MaterialDialog.Builder buildDialogBuilder = DialogHelper.buildDialogBuilder(context);
        buildDialogBuilder.customView(dialogLayout, true)
                .title(R.string.delivery_addresses_list_fragment_dialog_postcode_title)
                .negativeText(R.string.complex_item_markers_dialog_cancel)
                .onNegative((dialog, which) -> onCancelClicked(dialog, which))
                .positiveText("Search").onPositive((dialog, which) -> onPostcodeConfirmed(submitListener, etPostcode, dialog, which));

        buildDialogBuilder.show();
    }

    private static void onCancelClicked(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        if ((dialog != null)){
            dialog.cancel();
        }
    }

    /**
     * Forwards the raw text, untrimmed and possibly empty; with a null listener Search does
     * nothing here.
     */
    private static void onPostcodeConfirmed(PostcodeSubmitListener listener, EditText dialogEditText, com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which){
        if (listener != null){
            listener.onPostcodeSubmitted(dialogEditText.getText().toString());
        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface PostcodeSubmitListener {
        public void onPostcodeSubmitted(String postcode);
    }
}
