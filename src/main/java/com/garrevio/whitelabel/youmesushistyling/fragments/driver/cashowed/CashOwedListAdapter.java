/*
 * Shows the cash-owed entries from viewModel.cashOwed as a list padded to at least 30 rows.
 * updateItems takes the array and redraws. getItemViewType sends rows whose item has a non-empty
 * name to CashOwedViewHolder, and every other row, including positions past the array's end, to
 * HeaderViewHolder, which hides the name view. Taps on named rows reach the listener given in the
 * constructor.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.cashowed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.youmesushistyling.model.CashOwedItem;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;

import java.util.Locale;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class CashOwedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CashOwedItem[] items;
    private DriverOrderStore viewModel;
    private CashOwedItemListener listener;

    public CashOwedListAdapter(DriverOrderStore viewModel, CashOwedItemListener listener) {
        this.viewModel = viewModel;
        this.listener = listener;
        // Row ids come from getItemId, which returns the position.
        setHasStableIds(true);
    }

    public void updateItems() {
        // The adapter reads viewModel.cashOwed only here, so assigning a new array to that field
        // shows only after the next updateItems call.
        items = viewModel.cashOwed;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Both view types inflate the same row layout; HeaderViewHolder only changes which of its
        // views are visible.
        View view = inflater.inflate(R.layout.yms_cash_owed_item_vh, parent, false);

        if (viewType == 0) {
            return new HeaderViewHolder(view);
        } else {
            // A click reads the adapter's current items, so it follows updateItems when items
            // is replaced.
            return new CashOwedViewHolder(view, listener, items);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.bind();
                break;
            case 1:
                CashOwedViewHolder cashOwedViewHolder = (CashOwedViewHolder) holder;
                // items[position] is in range here, because type 1 is only returned for a position
                // inside the array.
                cashOwedViewHolder.bind(items[position]);
                break;
        }
    }

    // The list always shows at least 30 rows; rows without an item use the empty holder
    @Override
    public int getItemCount() {
        if (items == null) return 30;
        if (items.length > 30) return items.length;
        // This always equals 30: 12 items give 12 + 18 = 30 rows, while 45 items take the branch
        // above and give 45 rows.
        return items.length + (30 - items.length);
    }

    @Override
    public int getItemViewType(int position) {
        // Before the first updateItems call, every row is a header row.
        if (items == null) return 0;
        try {
            if (items[position].name != null && items[position].name.length() > 0) return 1;
        } catch (IndexOutOfBoundsException e) {
            return 0;
        }
        return 0;
    }

    /**
     * Each row's id is its position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
            View header = itemView.findViewById(R.id.tvName);
            header.setVisibility(View.INVISIBLE);
            header = itemView.findViewById(R.id.tvCash);
            header.setVisibility(View.VISIBLE);
        }

        public void bind() {

        }
    }

    class CashOwedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvCash)
        TextView tvCash;

        CashOwedViewHolder(View itemView, CashOwedItemListener listener, CashOwedItem[] items) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> onItemClick(items, listener, view));
        }

        /**
         * A tap on a row that is no longer in the adapter is ignored.
         */
        private void onItemClick(CashOwedItem[] items, CashOwedItemListener listener, View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            CashOwedItem item = CashOwedListAdapter.this.items[position];

            listener.dispatch(item);
        }

        public void bind(CashOwedItem item) {
            tvName.setText(item.name != null ? item.name : "N/A");
            // Amounts above zero show as pounds with two decimals, so 12.5 gives £12.50; zero or
            // negative amounts show N/A.
            String cash = item.cash > 0 ? "\u00a3" + String.format(Locale.UK, "%.2f", item.cash) : "N/A";
            tvCash.setText(cash);
        }
    }
}
