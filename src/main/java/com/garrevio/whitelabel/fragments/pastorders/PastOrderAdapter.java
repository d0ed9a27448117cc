/*
 * Shows past orders as a RecyclerView list, one PastOrderViewHolder per order, all using a single
 * view type. The adapter takes the orders array from a shared PastOrdersSubject only when reload
 * is called. The owner must therefore call reload after that subject's orders change, and the list
 * is empty until the first reload.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.models.orders.PastOrder;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import uk.co.hungrrr.edwardsbarinverurie.R;

final class PastOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created lazily from the first parent's context and reused for every later row.
     */
    private LayoutInflater inflater;
    private final PastOrderClickListener listener;
    private final PastOrdersSubject pastOrderList;
    private PastOrder[] orders;

    public PastOrderAdapter(PastOrdersSubject pastOrderList, PastOrderClickListener listener) {
        this.pastOrderList = pastOrderList;
        this.listener = listener;
    }

    /**
     * Takes the array reference the subject holds right now and redraws every row. If the
     * subject's array is replaced afterwards, the change is not seen until the next reload.
     */
    public void reload() {
        this.orders = this.pastOrderList.orders;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(parent.getContext());
        }
        return new PastOrderViewHolder(this.inflater.inflate(R.layout.past_order_view_holder, parent, false), this.listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PastOrder order = getOrder(position);
        // A null entry in the array skips bind, so the recycled holder keeps whatever it last
        // showed.
        if (order != null) {
            ((PastOrderViewHolder) holder).bind(order, position);
        }
    }

    private PastOrder getOrder(int pos) {
        return this.orders[pos];
    }

    @Override
    public int getItemCount() {
        // A null array, as before the first reload, yields zero rows, so onBindViewHolder is never
        // reached without an array.
        return this.orders != null ? this.orders.length : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a constant view type is enough.
        return 1;
    }
}
