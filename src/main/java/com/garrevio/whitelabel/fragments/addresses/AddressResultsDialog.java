/*
 * Shows a dialog listing lookup results. Its custom view holds a vertical RecyclerView with
 * dividers that uses the caller's adapter. create returns the shown dialog so the caller can close
 * it when a row is picked, and the Cancel button only cancels.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.views.DialogHelper;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Builds and displays the address finder results dialog.
 */
public class AddressResultsDialog {

    public static com.afollestad.materialdialogs.MaterialDialog create(Context context, AddressesLookupAdapter adapter) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent; the cast requires the layout's root to be a LinearLayout.
        LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.address_results_dialog, null);

        RecyclerView addressList = dialogLayout.findViewById(R.id.rvAddresses);
        addressList.setLayoutManager(new LinearLayoutManager(context));
        addressList.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        // The adapter is the caller's own, so any rows it already holds appear at once.
        addressList.setAdapter(adapter);

        com.afollestad.materialdialogs.MaterialDialog.Builder buildDialogBuilder = DialogHelper.buildDialogBuilder(context);
        buildDialogBuilder.customView(dialogLayout, true)
                .negativeText(R.string.complex_item_markers_dialog_cancel)
                .onNegative((dialog, which) -> onDialogCancelled(dialog, which));
        // show() both builds and displays the dialog before returning it.
        return buildDialogBuilder.show();
    }

    private static void onDialogCancelled(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        if ((dialog != null)){
            dialog.cancel();
        }
    }
}
