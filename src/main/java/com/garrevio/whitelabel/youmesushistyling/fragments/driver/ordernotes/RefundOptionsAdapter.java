/*
 * Lists RefundOption entries as buttons and passes the RefundReason of the tapped one to a
 * listener. Each holder's click handler is wired once in onCreateViewHolder and reads the holder's
 * position only at click time. Because of this, a recycled holder reports the option currently
 * bound to it, not the one it was created for.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.youmesushistyling.model.RefundReason;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class RefundOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RefundOption> options;
    private OnRefundOptionClickListener listener;


    /**
     * options is kept by reference, and nothing here notifies the adapter if that list changes.
     */
    public RefundOptionsAdapter(List<RefundOption> options, OnRefundOptionClickListener listener) {
        this.options = options;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_order_notes_refund_options_dialog_button_vh, parent, false);
        // The click handler is attached to the button, not to the whole row view.
        Button btnAction = view.findViewById(R.id.btnRefundOptionAction);
        final RefundOptionButtonVH vh = new RefundOptionButtonVH(view);
        btnAction.setOnClickListener((v) -> onOptionClicked(vh, v));
        return vh;
    }

    private void onOptionClicked(RefundOptionButtonVH vh, View v) {
        // The position is read at click time. A holder that is no longer in the adapter returns
        // -1, and the tap is then ignored.
        int pos = vh.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        RefundOption option = options.get(pos);
        // With no listener, taps are ignored after the position check. A null reason, which is the
        // cancel choice, is still passed on.
        if (listener != null) {
            listener.onOptionSelected(option.getReason());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RefundOptionButtonVH.
        RefundOption option = options.get(position);
        RefundOptionButtonVH vh = (RefundOptionButtonVH)holder;
        vh.bind(option);
    }

    @Override
    public int getItemCount() {
        return (options != null) ? options.size() : 0;
    }

    public interface OnRefundOptionClickListener {
        void onOptionSelected(RefundReason reason);
    }
}
