/*
 * Shows a two-button dialog for a past order, one button to view the driver's location and one to
 * view the order. It reports the choice to a listener and then closes. The listener is set only
 * through newInstance and kept in a field, not in the arguments bundle.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class PastOrderOptionsDialog extends DialogFragment {
    @BindView(R.id.btnViewDriverLocation)
    Button btnViewDriverLocation;
    @BindView(R.id.btnViewOrder)
    Button btnViewOrder;
    /**
     * Filled by the component's inject call in onCreateDialog.
     */
    BusinessSettings business;
    private PastOrderOptionsListener listener;

    public interface PastOrderOptionsListener {
        void onDriverLocationRequested();

        void onOrderRequested();
    }

    /**
     * Use this rather than the constructor; otherwise listener stays null and button taps only
     * dismiss the dialog.
     */
    public static PastOrderOptionsDialog newInstance(PastOrderOptionsListener listener) {
        PastOrderOptionsDialog dialog = new PastOrderOptionsDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes. That is what keeps the listener field
        // alive, since the listener is never saved to the bundle.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null root because the AlertDialog supplies the parent once setView is
        // applied.
        View view = getActivity().getLayoutInflater().inflate(R.layout.past_order_options_dialog, null);
        // Binds the button fields and attaches their click handlers before the view is handed to
        // the builder.
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);
        builder.setView(view);
        return builder.create();
    }

    @OnClick(R.id.btnViewDriverLocation)
    public void onViewDriverLocation() {
        // A null listener skips the callback, but the dialog still dismisses.
        if (this.listener != null) {
            this.listener.onDriverLocationRequested();
        }
        dismiss();
    }

    @OnClick(R.id.btnViewOrder)
    public void onViewOrder() {
        if (this.listener != null) {
            this.listener.onOrderRequested();
        }
        dismiss();
    }
}
