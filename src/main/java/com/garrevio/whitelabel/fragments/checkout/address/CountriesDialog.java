/*
 * Shows a country picker: it inflates a dialog layout, fills its RecyclerView with an
 * RVCountriesAdapter that reports taps to the caller's listener, and wraps it in a MaterialDialog
 * with one cancel button. The adapter builds its whole country list when it is constructed, so the
 * rows are ready before the dialog appears. Picking a country does not close the dialog here, so
 * the caller keeps the returned dialog to close it.
 */
package com.garrevio.whitelabel.fragments.checkout.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.views.DialogHelper;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class CountriesDialog {

    public static MaterialDialog show(Context context, RVCountriesAdapter.OnCountryClickListener listener) {

        // we create the current layout
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.countries_results_dialog, null);

        // create adapter and get the RecyclerView
        RVCountriesAdapter adapter = new RVCountriesAdapter(listener);
        RecyclerView rvAddresses = layout.findViewById(R.id.rvAddresses);
        // configure recycler view
        rvAddresses.setLayoutManager(new LinearLayoutManager(context));
        rvAddresses.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rvAddresses.setAdapter(adapter);

        MaterialDialog.Builder builder = DialogHelper.buildDialogBuilder(context);
        builder.customView(layout, true)
                .negativeText(R.string.complex_item_markers_dialog_cancel)
                .onNegative((materialDialog, dialogAction) -> {
                    // Cancel goes through dismissDialog, which cancels rather than dismisses, and
                    // does nothing if the dialog is null.
                    dismissDialog(materialDialog, dialogAction);
                });

        return builder.show();
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        if (dialog != null) {
            dialog.cancel();
        }
    }

}
