/*
 * Shows a list of OrderItemRow entries, one inflated row per item, and reports a tap on a row to a
 * listener. setItems replaces the list and redraws everything. onBindViewHolder passes the item at
 * a position to ViewHolder.bind, which fills four texts and picks the background colour from the
 * item's edit state. A click is turned into an item by looking up the holder's current adapter
 * position in the adapter's items field, so whichever list is set at click time decides the item
 * reported.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.youmesushistyling.model.OrderItemRow;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class RVAdapterOrderItemNotes extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener listener;
    private List<OrderItemRow> items;
    /**
     * Used only in ViewHolder.bind to resolve the row background colours.
     */
    private Context context;

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvItemName)
        TextView tvItemName;

        @BindView(R.id.tvItemQuantity)
        TextView tvItemQuantity;

        @BindView(R.id.tvItemCost)
        TextView tvItemCost;

        @BindView(R.id.tvItemNotes)
        TextView tvItemNotes;


        ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener captured here is the one the adapter held when this holder was created.
            itemView.setOnClickListener((view) -> notifyItemClicked(listener, view));
        }

        private void notifyItemClicked(OnItemClickListener listener, View view) {
            // The position is looked up at click time. If the row is being removed it can be
            // NO_POSITION (-1), and the click is then ignored.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // items is read from the enclosing adapter, so a click after setItems takes the row at
            // that position from the new list.
            OrderItemRow item = items.get(pos);
            listener.onItemClick(item);
        }

        /**
         * Title goes to tvItemName, subtitle to tvItemQuantity, detail text to tvItemCost and
         * price text to tvItemNotes.
         */
        public void bind(OrderItemRow item) {
            tvItemName.setText(item.getTitleText());
            tvItemQuantity.setText(item.getSubtitleText());
            tvItemCost.setText(item.getDetailText());
            // Example: a null or "" price text hides tvItemNotes with GONE, so it takes no space;
            // any other text shows it. Both branches set the visibility because a recycled row
            // keeps the state left by its previous item.
            if(item.getPriceText() != null && item.getPriceText().length() > 0) {
                tvItemNotes.setVisibility(View.VISIBLE);
                tvItemNotes.setText(item.getPriceText());
            } else {
                tvItemNotes.setVisibility(View.GONE);
            }
            int colour;
            // getEditState() must not return null, because a switch on a null enum throws
            // NullPointerException. Any state other than CANNOT_EDIT or UNSAVED_CHANGE gets the
            // editable colour.
            switch(item.getEditState()) {
                case CANNOT_EDIT:
                    colour = ContextCompat.getColor(context, R.color.driver_note_cell_uneditable);
                    break;
                case UNSAVED_CHANGE:
                    colour = ContextCompat.getColor(context, R.color.driver_note_cell_unsaved);
                    break;
                default:
                    colour = ContextCompat.getColor(context, R.color.driver_note_cell_editable);
            }
            itemView.setBackgroundColor(colour);
        }
    }

    public RVAdapterOrderItemNotes(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the list by reference, not a copy. Changing it later without a notify call leaves the
     * rows on screen out of date.
     */
    public void setItems(List<OrderItemRow> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public List<OrderItemRow> getItems() {
        return items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_driver_order_notes_item, parent, false);
        return new ViewHolder(itemView, this.listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder from onCreateViewHolder is a ViewHolder, so this check only guards the
        // cast.
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder)holder;
            vh.bind(this.items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Before setItems, or after setItems(null), the list shows no rows.
        return (items != null) ? items.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(OrderItemRow item);
    }
}
