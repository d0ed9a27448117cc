/*
 * Shows a non-cancelable alert dialog built from a custom layout, whose confirm button notifies an
 * optional listener and then dismisses the dialog. The listener is set only through newInstance.
 * View binding and dependency injection both run each time the dialog is created.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DriverEnRouteWarningDialog extends DialogFragment {
    BusinessSettings business;
    private OnConfirmListener listener;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * Stores the listener directly on the instance, not in the arguments bundle, so it lives only
     * as long as this fragment object. setRetainInstance in onCreate keeps that object across
     * configuration changes.
     */
    public static DriverEnRouteWarningDialog newInstance(OnConfirmListener listener) {
        DriverEnRouteWarningDialog dialog = new DriverEnRouteWarningDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Back press and outside taps cannot close the dialog, so the confirm button's dismiss is
        // the way out shown here.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.driver_en_route_warning_dialog, null);
        // Binding must run before the button color is set below, since btnConfirm stays null until
        // then.
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);

        btnConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.green));

        builder.setView(view);
        return builder.create();
    }

    @OnClick
    public void onConfirm() {
        // A null listener is allowed; the dialog still dismisses.
        if (listener != null)
            listener.onConfirm();

        dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
