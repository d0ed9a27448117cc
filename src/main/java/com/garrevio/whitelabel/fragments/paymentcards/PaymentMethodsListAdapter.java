/*
 * Shows stored payment methods in a RecyclerView, one inflated row per method. setItems copies the
 * given array and selected id, then redraws every row. Each row is bound from that list, and the
 * basket's subscription flag decides how the expiry date and the selection mark look. A tap passes
 * the row's method to the listener for navigation, and a long press passes it as a card to delete.
 * Before setItems runs, the list is null and the item count is zero.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.payment.PaymentMethod2;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class PaymentMethodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PaymentMethod2> items;

    private Basket basket;
    private PaymentCardListener listener;
    /**
     * Id of the chosen method; rows compare against it only when the basket has a subscription.
     */
    private String selectedId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPaymentMethodViewHolder(parent, viewType);
    }

    public PaymentMethodsListAdapter(Basket basket, PaymentCardListener listener) {
        this.basket = basket;
        this.listener = listener;
    }

    public void setItems(PaymentMethod2[] items, String selectedId) {
        if (items != null && items.length > 0) {
            // Copying into a new ArrayList keeps later changes to the caller's array out of the
            // adapter; null or empty input gives an empty list, not null.
            this.items = new ArrayList<>(Arrays.asList(items));
        } else {
            this.items = new ArrayList<>();
        }
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public PaymentMethodViewHolder createPaymentMethodViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_card_item, parent, false);
        PaymentMethodViewHolder vh = new PaymentMethodViewHolder(root);

        // Listeners are set once per created holder and read the holder's current position on each
        // event, so a recycled row reports the item it now shows.
        root.setOnClickListener((View v) -> onItemClick(vh, v));
        root.setOnLongClickListener((View v) -> onItemLongClick(vh, v));

        return vh;
    }

    private void onItemClick(PaymentMethodViewHolder vh, View v) {
        int adapterPosition = vh.getAdapterPosition();
        // With no valid position the event is dropped; the long-click version returns false so the
        // press is not consumed.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        PaymentMethod2 paymentMethod = items.get(adapterPosition);

        this.listener.dispatchNavigation(paymentMethod);
    }

    private boolean onItemLongClick(PaymentMethodViewHolder vh, View v) {
        int adapterPosition = vh.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        PaymentMethod2 paymentMethod = items.get(adapterPosition);

        this.listener.onCardDeleted(paymentMethod);
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaymentMethod2 paymentMethod = items.get(position);

        if (holder instanceof PaymentMethodViewHolder) {
            ((PaymentMethodViewHolder) holder).bind(paymentMethod, basket.hasSubscription, selectedId);
        }
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
        View root;
        @BindView(R.id.tvCardLabel)
        TextView tvCardLabel;
        @BindView(R.id.tvExpiryDate)
        TextView tvExpiryDate;
        @BindView(R.id.ivSelectedMark)
        ImageView ivSelectedMark;

        PaymentMethodViewHolder(View root) {
            super(root);
            this.root = root;
            ButterKnife.bind(this, root);
        }

        public void bind(PaymentMethod2 po, boolean isSubscription, String selectedId) {
            String cardBrand = (po.getBrand() != null) ? po.getBrand().toUpperCase() : "";
            String cardNumber = (po.getLastDigits() != null) ? po.getLastDigits() : "";
            // The month is zero-padded, so 3 becomes "03"; a zero or negative month or year leaves
            // that part blank.
            String month = (po.getExpiryMonth() > 0) ? String.format("%02d", po.getExpiryMonth()) : "";
            String year = (po.getExpiryYear() > 0) ? String.valueOf(po.getExpiryYear()) : "";
            // show only the last two digits of the year
            if (year.length() > 2) {
                // For example, 2027 becomes "27", while a year of two digits or fewer is kept as
                // it is.
                year = year.substring(2);
            }
            tvCardLabel.setText(root.getResources().getString(R.string.stored_payment_cards_fragment_card_vh_label, cardBrand, cardNumber));
            // Subscription baskets use a different expiry string resource, and both take month
            // then year as format arguments.
            int resId = (isSubscription) ?
                    R.string.stored_payment_cards_fragment_card_vh_expiry_date_n :
                    R.string.stored_payment_cards_fragment_card_vh_expiry_date;
            tvExpiryDate.setText(root.getResources().getString(resId, month, year));
            // With a subscription, INVISIBLE keeps the mark's space so rows line up and only the
            // selected method shows it; otherwise GONE removes it from the layout.
            if (isSubscription) {
                if (po.matchesId(selectedId)) {
                    ivSelectedMark.setVisibility(View.VISIBLE);
                } else {
                    ivSelectedMark.setVisibility(View.INVISIBLE);
                }
            } else {
                ivSelectedMark.setVisibility(View.GONE);
            }
        }
    }
}
