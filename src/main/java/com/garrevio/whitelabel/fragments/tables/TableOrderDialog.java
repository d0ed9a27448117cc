/*
 * Shows a dialog where the user picks a table and calls for service, acting as the TableView that
 * TablesPresenter drives. onCreateDialog inflates and binds the layout, injects the presenter,
 * preferences and store manager, then attaches itself and asks the presenter for tables. The
 * presenter answers through showTables, showEmptyState and showTableStatus. The chosen table is
 * held in selectedTable, and the time of the last successful call is kept in SharedPreferences and
 * sent back with the next request.
 */
package com.garrevio.whitelabel.fragments.tables;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.fragments.tables.view.TableView;
import com.garrevio.whitelabel.fragments.tables.presenter.TablesPresenter;
import com.garrevio.whitelabel.fragments.tables.view.GifImageView;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.views.TextViewStyled;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class TableOrderDialog extends DialogFragment implements TableView {

    /**
     * Preferences key for the wall-clock time in milliseconds written by showTableStatus; it is
     * read back as -1 when nothing has been stored yet.
     */
    private static String callForBeerTimeKey = "KEY_CALL_FOR_BEER_TIME";
    @BindView(R.id.spinner_tables)
    Spinner spinnerTables;
    @BindView(R.id.btn_call_for_beer)
    Button btnCallForBeer;
    @BindView(R.id.on_way)
    TextView onWay;
    @BindView(R.id.ivCross)
    ImageView ivCross;
    @BindView(R.id.waiting_image)
    GifImageView waitingImage;
    @BindView(R.id.ll_select_table)
    LinearLayout llSelectTable;
    @BindView(R.id.subtitle)
    TextViewStyled subtitle;

    TablesPresenter presenter;

    SharedPreferences preferences;

    StoreManager businessManager;

    private String selectedTable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so selectedTable and the
        // injected fields survive a rotation.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_table, null);
        ButterKnife.bind(this, v);
        // Injection must come before the presenter calls below, because presenter, preferences and
        // businessManager stay null until it runs.
        AppComponentHolder.getComponent().inject(this);

        presenter.attachView(this);
        presenter.loadTables();
        presenter.showEmptyTables();

        builder.setView(v);
        Store store = businessManager.getSelectedStore();
        // The layout's own subtitle stays unless the selected store has a non-empty custom text.
        if (store != null && store.pushForBeerText != null && !store.pushForBeerText.isEmpty()) {
            subtitle.setText(store.pushForBeerText);
        }
        return builder.create();
    }

    @Override
    public void showTables(final List<String> tables) {
        // Skips the update when the dialog is no longer attached, because the adapter needs a
        // context.
        if (getContext() == null) return;
        // The first table is preselected so a confirm without touching the spinner still sends a
        // table; an empty list leaves no table selected.
        selectedTable = tables.isEmpty() ? null : tables.get(0);
        final String[] tableNames = tables.toArray(new String[tables.size()]);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, tableNames);
        spinnerTables.setAdapter(adapter);
        spinnerTables.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                // The position indexes the same array that was handed to the adapter, so it maps
                // straight to a table name.
                selectedTable = tableNames[i];
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {

            }
        });


    }

    @Override
    public void showEmptyState() {
        // These listeners are set only here, so the button and the cross do nothing until the
        // presenter calls showEmptyState.
        btnCallForBeer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String ok = getContext().getString(R.string.confirm_table_service);
                // The button text doubles as the dialog's state. While it reads the confirm label,
                // a tap sends the request; after showTableStatus changes it to the close label, a
                // tap dismisses the dialog through the cross.
                if (btnCallForBeer.getText().toString().equalsIgnoreCase(ok)){
                    // No request is sent while no table is selected, for example after showTables
                    // received an empty list.
                    if (selectedTable != null) presenter.selectTable(preferences.getLong(callForBeerTimeKey,-1),selectedTable);
                }
                else ivCross.performClick();

            }
        });

        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showTableStatus(int status) {
        // Records the time of this call so that the next selectTable request can pass it on.
        preferences.edit().putLong(callForBeerTimeKey, System.currentTimeMillis()).apply();
        llSelectTable.setVisibility(View.GONE);
        onWay.setVisibility(View.VISIBLE);
        showWaitingImage(status);
        btnCallForBeer.setText(R.string.carousel_dialog_close);
    }

    private void showWaitingImage(final int status) {
        int resourceId;
        // Status 0 shows one animation; any other value shows the other.
        if (status == 0)
            resourceId = R.drawable.brewdog_boy;
        else resourceId = R.drawable.brewdog_girl;
        waitingImage.setGifImageResource(resourceId);
        waitingImage.setVisibility(View.VISIBLE);
    }
}
